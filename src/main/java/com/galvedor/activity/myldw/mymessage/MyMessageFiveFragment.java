/*
 * Shows the settlement-account step of the message screens: account name, bank number and
 * encrypted account from a CustSettleDTO. The caller must pass the DTOs and the isdea flag through
 * the setters before the view is created, because onCreateView reads them then. Next, back and
 * goBack each build a fresh fragment, copy over the DTO references and the flag where needed, and
 * swap it in with changeToFragment, so no history is kept. Back leads to MyMessageTwoFragment when
 * isdea is true and to MyMessageFourFragment otherwise.
 */
package com.galvedor.activity.myldw.mymessage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvedor.R;
import com.galvedor.base.BaseFragment;
import com.galvedor.gateway.client.dto.CustInfoDTO;
import com.galvedor.gateway.client.dto.CustSettleDTO;
import com.galvedor.gateway.client.dto.StaffInfoDTO;

public class MyMessageFiveFragment extends BaseFragment {
	
	private StaffInfoDTO staffInfo;
	private StaffInfoDTO dealerInfo;
	private CustSettleDTO custSettle;
	private CustInfoDTO custInfo;
	/**
	 * Unboxed in each if test, so setIsdea must not be given null.
	 */
	private Boolean isdea = false;
	
	public Boolean getIsdea() {
		return isdea;
	}
	public void setIsdea(Boolean isdea) {
		this.isdea = isdea;
	}
	public StaffInfoDTO getStaffInfo() {
		return staffInfo;
	}
	public void setStaffInfo(StaffInfoDTO staffInfo) {
		this.staffInfo = staffInfo;
	}
	public StaffInfoDTO getDealerInfo() {
		return dealerInfo;
	}
	public void setDealerInfo(StaffInfoDTO dealerInfo) {
		this.dealerInfo = dealerInfo;
	}
	public CustSettleDTO getCustSettle() {
		return custSettle;
	}
	public void setCustSettle(CustSettleDTO custSettle) {
		this.custSettle = custSettle;
	}
	public CustInfoDTO getCustInfo() {
		return custInfo;
	}
	public void setCustInfo(CustInfoDTO custInfo) {
		this.custInfo = custInfo;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.my_message_five, container, false);
		// The @Bind fields stay null until this call fills them from rootView.
		ButterKnife.bind(this,rootView);
		// With isdea set, the next arrow is GONE, which makes this the last step; its listener
		// below cannot be reached then.
		if(getIsdea()){
			next.setVisibility(View.GONE);
		}
		// custSettle is absent when the system recreates the fragment; a null custSettle or field
		// leaves the layout's own text in place.
		if(custSettle != null && custSettle.getAccountName() != null){
			accountName.setText(custSettle.getAccountName());
		}
		if(custSettle != null && custSettle.getBankNo() != null){
			bankNo.setText(custSettle.getBankNo());
		}
		if(custSettle != null && custSettle.getEncryptAccount() != null){
			encryptAccount.setText(custSettle.getEncryptAccount());
		}
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setters, not arguments, carry the state, so the next screen shares these same
				// objects.
				MyMessageSixFragment mt = new MyMessageSixFragment();
				mt.setCustInfo(custInfo);
				mt.setCustSettle(custSettle);
				mt.setStaffInfo(staffInfo);
				mt.setDealerInfo(dealerInfo);
				mt.setIsdea(getIsdea());
				mainActivity.changeToFragment(mt.setMain(mainActivity));
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(getIsdea()){
					MyMessageTwoFragment mt = new MyMessageTwoFragment();
					mt.setCustInfo(custInfo);
					mt.setCustSettle(custSettle);
					mt.setStaffInfo(staffInfo);
					mt.setIsdea(getIsdea());
					mainActivity.changeToFragment(mt.setMain(mainActivity));
				}else{
					MyMessageFourFragment mt = new MyMessageFourFragment();
					mt.setCustInfo(custInfo);
					mt.setCustSettle(custSettle);
					mt.setStaffInfo(staffInfo);
					mt.setDealerInfo(dealerInfo);
					mt.setIsdea(getIsdea());
					mainActivity.changeToFragment(mt.setMain(mainActivity));
				}
			}
		});
		ImageView goBack = (ImageView) rootView.findViewById(R.id.goBack);
		goBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// goBack restarts at the first screen and carries no data over.
				MyMessageOneFragment mo = new MyMessageOneFragment();
				mainActivity.changeToFragment(mo.setMain(mainActivity));
			}
		});
		return rootView;
	}
	
	/**
	 * Left package-private so the binder class in this package can assign them.
	 */
	@Bind(R.id.accountName) TextView accountName;
	@Bind(R.id.bankNo) TextView bankNo;
	@Bind(R.id.encryptAccount) TextView encryptAccount;
	@Bind(R.id.next) ImageView next;
	@Bind(R.id.back) ImageView back;
	
	
}

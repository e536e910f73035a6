/*
 * Shows the dealer's user name, certificate number and phone from dealerInfo, and moves between
 * neighbouring steps. Callers set the four records and isdea before the view is created, since
 * onCreateView reads dealerInfo once. next and back each build a new fragment,
 * MyMessageFourFragment or MyMessageTwoFragment, and pass it the same four records and isdea, so
 * the data travels along the chain. goBack instead opens a fresh MyMessageOneFragment with none.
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

/**
 * Dealer details step. dealerInfo is absent when the system recreates the fragment; an empty one
 * then leaves the layout's own text in place.
 */
public class MyMessageThreeFragment extends BaseFragment {

	@Bind(R.id.userName)
	TextView userName;
	@Bind(R.id.certificateEncryptNumber)
	TextView certificateEncryptNumber;
	@Bind(R.id.telNo)
	TextView telNo;
	@Bind(R.id.next)
	ImageView next;
	@Bind(R.id.back)
	ImageView back;
	private CustInfoDTO custInfo;
	private CustSettleDTO custSettle;
	private StaffInfoDTO staffInfo;
	private StaffInfoDTO dealerInfo;
	private Boolean isdea=false;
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.my_message_three, container,
				false);
		ButterKnife.bind(this, rootView);

		// The empty placeholder is kept in dealerInfo, so next and back pass it on instead of
		// null.
		if(dealerInfo == null){
			dealerInfo = new StaffInfoDTO();
		}
		if(dealerInfo.getUserName()!=null){
			userName.setText(dealerInfo.getUserName());
		}
		if(dealerInfo.getCertificateEncryptNumber()!=null){
		certificateEncryptNumber.setText(dealerInfo.getCertificateEncryptNumber());
		}
		if(dealerInfo.getTelNo()!=null){
		telNo.setText(dealerInfo.getTelNo());
		}
		// The records are read at click time, so any setter calls made after creation change what
		// is passed on.
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MyMessageFourFragment mt =	new MyMessageFourFragment();
				mt.setCustInfo(custInfo);
				mt.setCustSettle(custSettle);
				mt.setStaffInfo(staffInfo);
				mt.setDealerInfo(dealerInfo);
				mt.setIsdea(getIsdea());
				mainActivity.changeToFragment(mt.setMain(mainActivity));
			}
		});
		// back mirrors next but opens MyMessageTwoFragment.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MyMessageTwoFragment mt =	new MyMessageTwoFragment();
				mt.setCustInfo(custInfo);
				mt.setCustSettle(custSettle);
				mt.setStaffInfo(staffInfo);
				mt.setDealerInfo(dealerInfo);
				mt.setIsdea(getIsdea());
				mainActivity.changeToFragment(mt.setMain(mainActivity));
			}
		});
		
		// goBack is looked up by id instead of bound, so the layout needs that id or
		// setOnClickListener below throws.
		ImageView goBack = (ImageView) rootView.findViewById(R.id.goBack);
		goBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				// The first step starts without records and fetches them again.
				MyMessageOneFragment mo = new MyMessageOneFragment();
				mainActivity.changeToFragment(mo.setMain(mainActivity));
			}
		});

		return rootView;
	}

}

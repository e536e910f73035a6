/*
 * Shows the corporation step of the message screens: corporation name, encrypted certificate
 * number and two phone numbers from a CustInfoDTO. The DTOs and the isdea flag come in through the
 * setters and must be set before the view is created. Next moves to MyMessageFiveFragment, back to
 * MyMessageThreeFragment and goBack to MyMessageOneFragment. Each builds a fresh fragment and
 * swaps it in with changeToFragment, so no history is kept.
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

public class MyMessageFourFragment extends BaseFragment {
	
	private StaffInfoDTO staffInfo;
	private StaffInfoDTO dealerInfo;
	private CustSettleDTO custSettle;
	private CustInfoDTO custInfo;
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
		View rootView = inflater.inflate(R.layout.my_message_four, container, false);
		// This must run before the text fields below are used, since bind is what fills them.
		ButterKnife.bind(this,rootView);
		
		// custInfo is absent when the system recreates the fragment; an empty one, like a null
		// field, leaves the layout's own text unchanged.
		if(custInfo == null){
			// The empty DTO is kept in the field, so next and back pass a non-null custInfo
			// onward.
			custInfo = new CustInfoDTO();
		}
		// Each field is checked on its own; a null one keeps the layout's text while the others
		// are still filled.
		if(custInfo.getCorporation() != null){
			corporation.setText(custInfo.getCorporation());
		}
		if(custInfo.getEncryptCertificateNumber() != null){
			encryptCertificateNumber.setText(custInfo.getEncryptCertificateNumber());
		}
		if(custInfo.getCorporationPhone() != null){
			corporationPhone.setText(custInfo.getCorporationPhone());
		}
		if(custInfo.getCorporationTel() != null){
			corporationTel.setText(custInfo.getCorporationTel());
		}
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is copied forward so MyMessageFiveFragment can hide its next arrow and
				// choose its back target.
				MyMessageFiveFragment mt = new MyMessageFiveFragment();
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
				MyMessageThreeFragment mt = new MyMessageThreeFragment();
				mt.setCustInfo(custInfo);
				mt.setCustSettle(custSettle);
				mt.setStaffInfo(staffInfo);
				mt.setDealerInfo(dealerInfo);
				mainActivity.changeToFragment(mt.setMain(mainActivity));
			}
		});
		ImageView goBack = (ImageView) rootView.findViewById(R.id.goBack);
		goBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No data is passed; the first screen starts without it.
				MyMessageOneFragment mo = new MyMessageOneFragment();
				mainActivity.changeToFragment(mo.setMain(mainActivity));
			}
		});
		return rootView;
	}
	
	/**
	 * Package-private so the binder in this package can assign them; they stay null until
	 * ButterKnife.bind runs.
	 */
	@Bind(R.id.corporation) TextView corporation;
	@Bind(R.id.encryptCertificateNumber) TextView encryptCertificateNumber;
	@Bind(R.id.corporationPhone) TextView corporationPhone;
	@Bind(R.id.corporationTel) TextView corporationTel;
	@Bind(R.id.next) ImageView next;
	@Bind(R.id.back) ImageView back;
	
	
}

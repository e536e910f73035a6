/*
 * Shows the customer's business license, organization code, fax and credit code from custInfo, and
 * links back to the fifth step or the first. Callers set the four records and isdea before the
 * view is created, because onCreateView reads custInfo once to fill the texts and pick which rows
 * are visible. The back listener passes the same records and isdea into a new
 * MyMessageFiveFragment. goBack starts a fresh MyMessageOneFragment without them.
 */
package com.galvedor.activity.myldw.mymessage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvedor.R;
import com.galvedor.base.BaseFragment;
import com.galvedor.gateway.client.dto.CustInfoDTO;
import com.galvedor.gateway.client.dto.CustSettleDTO;
import com.galvedor.gateway.client.dto.StaffInfoDTO;

/**
 * Company certificate step. custInfo is absent when the system recreates the fragment; an empty
 * one then reads as a blank business license.
 */
public class MyMessageSixFragment extends BaseFragment {
	@Bind(R.id.businessLicense)
	TextView businessLicense;
	@Bind(R.id.organizationCode)
	TextView organizationCode;
	@Bind(R.id.creditCode)
	TextView creditCode;
	@Bind(R.id.faxNo)
	TextView faxNo;
	@Bind(R.id.back)
	ImageView back;
	@Bind(R.id.one_ll)
	LinearLayout one_ll;
	@Bind(R.id.two_ll)
	LinearLayout two_ll;
	@Bind(R.id.three_ll)
	LinearLayout three_ll;
	@Bind(R.id.four_ll)
	LinearLayout four_ll;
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

	public CustSettleDTO getCustSettle() {
		return custSettle;
	}

	public void setCustSettle(CustSettleDTO custSettle) {
		this.custSettle = custSettle;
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

	public CustInfoDTO getCustInfo() {
		return custInfo;
	}

	public void setCustInfo(CustInfoDTO custInfo) {
		this.custInfo = custInfo;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.my_message_six, container,
				false);
		ButterKnife.bind(this, rootView);
		
		if(custInfo == null){
			custInfo = new CustInfoDTO();
		}
		// A null or whitespace-only license hides rows one to three and leaves row four with the
		// credit code. For example, "  " trims to "" and counts as blank. Any other value hides
		// row four instead.
		if(custInfo.getBusinessLicense()==null||"".equals(custInfo.getBusinessLicense().trim())){
			one_ll.setVisibility(View.GONE);
			two_ll.setVisibility(View.GONE);
			three_ll.setVisibility(View.GONE);
			if(custInfo.getCreditCode()!=null){
				creditCode.setText(custInfo.getCreditCode());
			}
		}else{
			four_ll.setVisibility(View.GONE);	
		}
		// This runs in both cases, so a whitespace license is still written into its hidden row.
		if(custInfo.getBusinessLicense()!=null){
			businessLicense.setText(custInfo.getBusinessLicense());
		}
		if(custInfo.getOrganizationCode()!=null){
			organizationCode.setText(custInfo.getOrganizationCode());
		}
	
		if(custInfo.getFaxNo()!=null){
			faxNo.setText(custInfo.getFaxNo());
		}
		// The listener reads the fields when clicked, not when it is created.
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyMessageFiveFragment mt =new MyMessageFiveFragment();
				mt.setCustInfo(custInfo);
				mt.setCustSettle(custSettle);
				mt.setStaffInfo(staffInfo);
				mt.setDealerInfo(dealerInfo);
				mt.setIsdea(getIsdea());
				mainActivity.changeToFragment(mt.setMain(mainActivity));
			}
		});
		
		// goBack is not a bound field but is looked up here, so the layout must contain that id or
		// the next line throws.
		ImageView goBack = (ImageView) rootView.findViewById(R.id.goBack);
		goBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				// The new first step holds no records; its own request loads them again.
				MyMessageOneFragment mo = new MyMessageOneFragment();
				mainActivity.changeToFragment(mo.setMain(mainActivity));
			}
		});


		return rootView;
	}

}

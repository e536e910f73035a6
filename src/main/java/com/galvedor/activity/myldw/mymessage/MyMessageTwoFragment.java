/*
 * Shows a customer's address and contact details on one step of a multi-screen flow, then passes
 * the carried data on to the next step. A caller fills the fragment through the setters before it
 * is shown. onCreateView inflates the layout, binds views through the generated ViewBinder, hides
 * three rows when isdea is true and copies each non-null customer field into its TextView. The
 * next button builds either MyMessageFiveFragment or MyMessageThreeFragment from the same data,
 * and the back button opens a fresh MyMessageOneFragment.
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

public class MyMessageTwoFragment extends BaseFragment{
	
	@Bind(R.id.custName) TextView custName;
	@Bind(R.id.registAddr) TextView registAddr;
	@Bind(R.id.address) TextView address;
	@Bind(R.id.postcode) TextView postcode;
	@Bind(R.id.contactPhone) TextView contactPhone;
	@Bind(R.id.fax) TextView fax;
	@Bind(R.id.email) TextView email;
	@Bind(R.id.recCode) TextView recCode;
	@Bind(R.id.next) ImageView next;
	
	@Bind(R.id.ll1) LinearLayout ll1;
	@Bind(R.id.ll2) LinearLayout ll2;
	@Bind(R.id.ll3) LinearLayout ll3;
	
	
	/**
	 * custInfo, custSettle, staffInfo and dealerInfo are carried here to be handed to the next
	 * fragment; of these, only custInfo is read for display.
	 */
	private CustInfoDTO custInfo;
	
	private CustSettleDTO custSettle;
	
	private StaffInfoDTO staffInfo;
	
	private StaffInfoDTO dealerInfo;
	
	/**
	 * Defaults to false, so unless setIsdea is called, all rows stay visible and next leads to
	 * MyMessageThreeFragment.
	 */
	private Boolean isdea=false;
	
	
	public Boolean getIsdea() {
		return isdea;
	}

	public void setIsdea(Boolean isdea) {
		this.isdea = isdea;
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

	public StaffInfoDTO getStaffInfo() {
		return staffInfo;
	}

	public void setStaffInfo(StaffInfoDTO staffInfo) {
		this.staffInfo = staffInfo;
	}

	public CustInfoDTO getCustInfo() {
		return custInfo;
	}

	public void setCustInfo(CustInfoDTO custInfo) {
		this.custInfo = custInfo;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.my_message_two, container, false);
		// Binding has to come before any use of ll1 to ll3 or the text fields, which stay null
		// until the binder fills them.
		ButterKnife.bind(this, rootView);
		
		// isdea is read only here and in the next click handler, so setIsdea must be called before
		// the view is created for the rows to be hidden.
		if(getIsdea()){
			ll1.setVisibility(View.GONE);
			ll2.setVisibility(View.GONE);
			ll3.setVisibility(View.GONE);
		}
		
		
		// custInfo is absent when the system recreates the fragment; an empty one, like a null
		// field, leaves the layout's own text in place.
		if(custInfo == null){
			custInfo = new CustInfoDTO();
		}
		if(custInfo.getCustName()!=null){
			custName.setText(custInfo.getCustName());
		}
		
		if(custInfo.getRegistAddr()!=null){
			registAddr.setText(custInfo.getRegistAddr());
		}
		
		if(custInfo.getAddress()!=null){
			address.setText(custInfo.getAddress());
		}
		
		if(custInfo.getPostcode()!=null){
			postcode.setText(custInfo.getPostcode());
		}
		
		if(custInfo.getContactPhone()!=null){
			contactPhone.setText(custInfo.getContactPhone());
		}
		
		if(custInfo.getFax()!=null){
			fax.setText(custInfo.getFax());
		}
		
		if(custInfo.getEmail()!=null){
			email.setText(custInfo.getEmail());
		}
		
		if(custInfo.getRecCode()!=null){
			recCode.setText(custInfo.getRecCode());
		}
		
		next.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				// The isdea branch passes customer, settlement and staff data plus the flag; the
				// other branch also passes dealerInfo. Both read the fields at click time, so
				// setter calls made after creation still reach the next screen.
				if(getIsdea()){
					MyMessageFiveFragment mt=new MyMessageFiveFragment();
					mt.setCustInfo(custInfo);
					mt.setCustSettle(custSettle);
					mt.setStaffInfo(staffInfo);
					mt.setIsdea(getIsdea());
					mainActivity.changeToFragment(mt.setMain(mainActivity));
				}else{
					MyMessageThreeFragment mt=new MyMessageThreeFragment();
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
			public void onClick(View view) {
				// Back builds a new first-step fragment rather than returning to an earlier one,
				// so no data from this screen goes with it.
				MyMessageOneFragment mo = new MyMessageOneFragment();
				mainActivity.changeToFragment(mo.setMain(mainActivity));

			}
		});
		
		return rootView;
	}
	

}

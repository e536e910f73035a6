/*
 * Renders one waiting-list row by copying the bean's fields into its text views. The whole row is
 * made clickable once in onAfterInitial, and a click posts the bean with its query code.
 */
package com.example.nframe.beanview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.WaitListBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WaitListBeanView extends BeanView<WaitListBean> implements View.OnClickListener {
	
	@AutoResId("custName")
	private TextView custName;
	@AutoResId("binningPlace")
	private TextView binningPlace;
	@AutoResId("tallyAmount")
	private TextView tallyAmount;
	@AutoResId("tallyConNO")
	private TextView tallyConNO;
	@AutoResId("tallyItem")
	private TextView tallyItem;
	@AutoResId("tallySignDate")
	private TextView tallySignDate;
	@AutoResId("tallyCompany")
	private TextView tallyCompany;
	@AutoResId("tallyBigVariety")
	private TextView tallyBigVariety;
	@AutoResId("transportTypeName")
	private TextView transportTypeName;

	@Override
	protected View getBeanView(ViewGroup parent) {
		return AttrGet.inflate(parent, R.layout.beanview_wait_list_item);
	}

	@Override
	protected void onAfterInitial() {
		baseView.setOnClickListener(this);
	}

	@Override
	public void replaceView(View view) {
		tallyCompany.setText(baseBean.getTallyCompany());
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date tstBeginTime = baseBean.getTstBeginTime();
		// A null start time clears the field instead of skipping it, so a reused row never shows
		// the previous bean's time. Otherwise the time is printed as date plus 24-hour time with
		// seconds.
		if(tstBeginTime!=null){
			String strTime=fmt.format(tstBeginTime);
			tallySignDate.setText(strTime);
		}else {
			tallySignDate.setText("");
		}


		binningPlace.setText(baseBean.getBinningPlace());
		custName.setText(baseBean.getCustName());
		// The mapping crosses names: the goods name goes to tallyItem, and the item name goes to
		// tallyBigVariety.
		tallyItem.setText(baseBean.getGoodName());
		tallyBigVariety.setText(baseBean.getTallyItemName());
		// The amount gets the ton unit appended, so an amount of 12.5 shows as "12.5吨".
		tallyAmount.setText(baseBean.getTallyAmount()+"吨");
		tallyConNO.setText(baseBean.getServiceConNo());
		transportTypeName.setText(baseBean.getTransportTypeName());

		
	}

	@Override
	public void onClick(View v) {
		postQueryCode(baseBean.getQueryCode(), baseBean);
	}

}

/*
 * Shows the signed-in staff member's own details and fetches the customer, staff, dealer and
 * settlement records that MyMessageTwoFragment receives. onCreateView binds the views, posts a
 * portal_queryCustInfo request keyed by the staffNo saved at login, and attaches the next
 * listener. The response arrives later in the handler, which fills the text views and sets Pass
 * and message. The listener reads that shared state on each click, so a tap before the response
 * arrives finds Pass still null.
 */
package com.galvedor.activity.myldw.mymessage;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bigkoo.alertview.AlertView;
import com.galvedor.R;
import com.galvedor.base.BaseFragment;
import com.galvedor.common.handler.TextHttpResponseMaskHandler;
import com.galvedor.gateway.client.dto.CustInfoDTO;
import com.galvedor.gateway.client.dto.CustSettleDTO;
import com.galvedor.gateway.client.dto.StaffInfoDTO;
import com.galvedor.service.MyMessageService;
import com.galvedor.util.GalvedorHttpUtils;
import com.galvedor.util.ReqNoUtil;
import com.galvedor.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class MyMessageOneFragment extends BaseFragment {
	@Bind(R.id.userId_txt)
	TextView userId_txt;
	@Bind(R.id.userName_txt)
	TextView userName_txt;
	@Bind(R.id.telNo_txt)
	TextView telNo_txt;
	@Bind(R.id.next)
	TextView next;
	@Bind(R.id.auditStatus_txt)
	TextView auditStatus_txt;

	private MyMessageService myMessageService = new MyMessageService();
	private StaffInfoDTO staffInfo = new StaffInfoDTO();
	private StaffInfoDTO dealerInfo;
	/**
	 * Three-state outcome of the query: null until a success or notpass response is handled, true
	 * on success, false on notpass.
	 */
	private Boolean Pass=null;
	private String message=null;
	private CustInfoDTO custInfo;
	private CustSettleDTO custSettle;
	/**
	 * Set to true only when a success response has no dealerInfo, and passed on to
	 * MyMessageTwoFragment with the records.
	 */
	private Boolean isdea=false;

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

	public CustSettleDTO getCustSettle() {
		return custSettle;
	}

	public void setCustSettle(CustSettleDTO custSettle) {
		this.custSettle = custSettle;
	}

	// 成员访问
	public StaffInfoDTO getStaffInfo() {
		return staffInfo;
	}

	public void setStaffInfo(StaffInfoDTO staffInfo) {
		this.staffInfo = staffInfo;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.my_message_one, container,
				false);
		ButterKnife.bind(this, rootView);


		// The staffInfo saved under loginInfo supplies the staffNo sent below, so this screen
		// expects an earlier login to have stored it.
		StaffInfoDTO staffInfoDTO = SharedPreferencesUtil
				.getSharedPreferences(getActivity(), "loginInfo", "staffInfo",
						StaffInfoDTO.class);
		
		// 创建HTTP请求参数
		Map<String, String> param = new HashMap<String, String>();
		param.put("service", "portal_queryCustInfo");
		param.put("version", "3.0.0-PRD");
		param.put("reqNo", ReqNoUtil.getReqNo());
		param.put("staffNo", staffInfoDTO.getStaffNo());
		// HTTP请求
		GalvedorHttpUtils.post(context, param, new TextHttpResponseMaskHandler(
				context, true) {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Log.e("login error", "login error");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				HashMap<String, Object> result = JSON.parseObject(
						responseString, HashMap.class);

				if (result != null
						&& "success".equals(result.get("result").toString())) {
					// The nested objects come back as generic JSON values, so each one is written
					// back to a JSON string and parsed into its DTO.
					custInfo = JSON.parseObject(
							JSON.toJSONString(result.get("custInfo")),
							CustInfoDTO.class);
					staffInfo = JSON.parseObject(
							JSON.toJSONString(result.get("staffInfo")),
							StaffInfoDTO.class);

					// Without dealerInfo the field keeps its earlier value, which is null on a new
					// fragment, and isdea records the absence.
					if(result.get("dealerInfo")!=null){
						dealerInfo = JSON.parseObject(
								JSON.toJSONString(result.get("dealerInfo")),
								StaffInfoDTO.class);
					}else{
						isdea=true;
					}
					custSettle = JSON.parseObject(
							JSON.toJSONString(result.get("custSettleInfo")),
							CustSettleDTO.class);
					// A null value leaves the layout's own text in place rather than clearing it.
					if (staffInfo.getUserId() != null) {
						userId_txt.setText(staffInfo.getUserId());
					}
					if (staffInfo.getUserName() != null) {
						userName_txt.setText(staffInfo.getUserName());
					}
					if (staffInfo.getTelNo() != null) {
						telNo_txt.setText(staffInfo.getTelNo());
					}
					if (custInfo.getAuditStatus() != null) {
						auditStatus_txt.setText(custInfo.getAuditStatus());
					}
					Pass=true;
				} else if (result != null
						&& "notpass".equals(result.get("result").toString())) {
					// On notpass only custInfo and staffInfo are refreshed, and the server message
					// is kept for the next click. custSettle and dealerInfo are left as they were.
					custInfo = JSON.parseObject(
							JSON.toJSONString(result.get("custInfo")),
							CustInfoDTO.class);
					staffInfo = JSON.parseObject(
							JSON.toJSONString(result.get("staffInfo")),
							StaffInfoDTO.class);
					if (staffInfo.getUserId() != null) {
						userId_txt.setText(staffInfo.getUserId());
					}
					if (staffInfo.getUserName() != null) {
						userName_txt.setText(staffInfo.getUserName());
					}
					if (staffInfo.getTelNo() != null) {
						telNo_txt.setText(staffInfo.getTelNo());
					}
					Pass=false;
					message=result.get("message").toString();
				} else if (result == null) {
					// Pass stays null here and in the branch below, so a later click on next shows
					// the fetch-failed dialog.
					showDialog("提示", "数据获取失败");
				} else {
					showDialog("提示", result.get("message").toString());
				}
			}
		});

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Pass!=null is checked first because unboxing a null Boolean would throw.
				if(Pass!=null &&Pass){
				// The four records and isdea are set on the new fragment before it is handed to
				// mainActivity.
				MyMessageTwoFragment mt = new MyMessageTwoFragment();
				mt.setCustInfo(custInfo);
				mt.setCustSettle(custSettle);
				mt.setStaffInfo(staffInfo);
				mt.setIsdea(isdea);
				mt.setDealerInfo(dealerInfo);
				mainActivity.jumpToFragment(mt.setMain(mainActivity));}
				else if(Pass!=null && ! Pass){
					
					showDialog("提示",message);
				}
				else{
					// 未获取到数据
					showDialog("提示","数据获取失败");
				}

			}

		});

		return rootView;
	}
	/**
	 * Shows a modal alert with the given title and text and a single 确定 button, with no listener
	 * attached.
	 */
	public void showDialog(String title,String msg){
		new AlertView(title, msg, null, new String[]{"确定"}, null, getActivity(), AlertView.Style.Alert, null).show();
	}

}

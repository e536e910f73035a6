/*
 * Builds the signed-in user's home screen. It greets the user and fills a settings list whose
 * entries depend on the staff role, using the staff and customer records saved under "loginInfo";
 * with no saved staff record it switches the host activity to a login fragment instead. Every list
 * entry uses this fragment as its click listener, and onClick picks the activity to start by
 * matching the entry's title text. The "完善客户信息" entry instead posts a portal_getUpdateStep
 * request, whose reply either shows a dialog or opens the registration activity at the returned
 * step. onCreateView loads custInfoDTO before it calls getSettingList, which reads that field.
 */
package com.galvedor.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.nframe.EntrustActivity;
import com.example.nframe.MyCollectionActivity;
import com.example.nframe.MyOrderActivity;
import com.example.nframe.NFrameActivity;
import com.galvedor.R;
import com.galvedor.activity.NormalRegisterActivity;
import com.galvedor.activity.myldw.MyMerchentAccountActivity;
import com.galvedor.activity.myldw.NewsCenterActivity;
import com.galvedor.activity.myldw.mymessage.MyMessageActivity;
import com.galvedor.activitys.ReleasedListActivity;
import com.galvedor.activitys.SealActivity;
import com.galvedor.activitys.SettingsActivity;
import com.galvedor.base.BaseFragment;
import com.galvedor.beiliang.view.BListViewItem;
import com.galvedor.beiliang.view.UserPhoto;
import com.galvedor.bottommenu.ListViewItem;
import com.galvedor.bottommenu.SettingListView;
import com.galvedor.common.handler.TextHttpResponseMaskHandler;
import com.galvedor.gateway.client.dto.CustInfoDTO;
import com.galvedor.gateway.client.dto.ResultDTO;
import com.galvedor.gateway.client.dto.StaffInfoDTO;
import com.galvedor.service.RegisterService;
import com.galvedor.util.GalvedorHttpUtils;
import com.galvedor.util.ReqNoUtil;
import com.galvedor.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class UserHome extends BaseFragment implements View.OnClickListener{
	private RegisterService registerService=new RegisterService();
	/**
	 * Set in onCreateView before getSettingList runs, which reads its industry type code for the
	 * dealer1000 and logistics1000 roles.
	 */
	private CustInfoDTO custInfoDTO;
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated with attachToRoot false because the fragment returns it and the
		// framework attaches it to the container.
		View userInfo = inflater.inflate(R.layout.userinfo, container, false);
		// 显示图片
				UserPhoto userPhoto = (UserPhoto) userInfo.findViewById(R.id.userPhoto);
				// The bundled head drawable is decoded and always shown as the avatar; no
				// user-specific picture is loaded here.
				Bitmap bit = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.head);
				userPhoto.setBitmap(bit);
		TextView welcomeText=(TextView)userInfo.findViewById(R.id.welcome);
		// Both records come from the same "loginInfo" preferences under separate keys; only the
		// staff record decides whether the list or the login screen is shown.
		StaffInfoDTO staffInfoDTO=SharedPreferencesUtil.getSharedPreferences(getActivity(), "loginInfo", "staffInfo",StaffInfoDTO.class);
		custInfoDTO=SharedPreferencesUtil.getSharedPreferences(getActivity(), "loginInfo", "custInfo",CustInfoDTO.class);
		if (staffInfoDTO!=null){
			welcomeText.setText("欢迎您，"+staffInfoDTO.getUserName());
			
			SettingListView settingListView=(SettingListView) userInfo.findViewById(R.id.settingListView);
			settingListView.setData(getSettingList(staffInfoDTO));
		}else {
			// The inflated view is still returned below, but without a list, while the host
			// switches to the login fragment.
			mainActivity.changeToFragment(new LoginFragment().setMain(mainActivity));
			
			
		}
		return userInfo;

	}
	
	/**
	 * All eleven items are built up front with text size 20, a pointer and this fragment as click
	 * listener, and a subset is then added by role ID; each role check is a separate if, but the
	 * role IDs are distinct strings, so at most one block runs. For example, dealer1000 with
	 * industry code "08" gives message, publist, order, favorite, account, ssss, IKEY and setting,
	 * eight entries.
	 */
	private List<ListViewItem> getSettingList(StaffInfoDTO staffInfoDTO){
		List<ListViewItem> listBasic1 = new ArrayList<ListViewItem>();
		Log.d("ll++", staffInfoDTO.getRoleId());
		BListViewItem message=new BListViewItem();
		message.setResource(R.drawable.beiliang_userhome_icon6);
		message.setTextSize(20);
		// Titles double as dispatch keys in onClick, so a title changed here must be changed there
		// too or the entry stops responding.
		message.setTitle("通知消息");
		message.setShowPointer(true);
		message.setClickListener(this);
		
		BListViewItem publist=new BListViewItem();
		publist.setResource(R.drawable.yifabu);
		publist.setTextSize(20);
		publist.setTitle("已发布信息");
		publist.setShowPointer(true);
		publist.setClickListener(this);

		BListViewItem order=new BListViewItem();
		order.setResource(R.drawable.beiliang_userhome_icon3);
		order.setTextSize(20);
		order.setTitle("我的交易");
		order.setShowPointer(true);
		order.setClickListener(this);
		
		BListViewItem preview=new BListViewItem();
		preview.setResource(R.drawable.beiliang_userhome_icon4);
		preview.setTitle("账户预览");
		preview.setShowPointer(true);
		// This entry alone gets a colour, given in ARGB as opaque orange-red.
		preview.setTextColor(0xffff4400);
		preview.setTextSize(20);
		preview.setClickListener(this);

		BListViewItem favorite = new BListViewItem();
		favorite.setResource(R.drawable.beiliang_userhome_icon2);
		favorite.setTextSize(20);
		favorite.setTitle("我的收藏");
		favorite.setShowPointer(true);
		favorite.setClickListener(this);
		
		
		BListViewItem pc = new BListViewItem();
		pc.setResource(R.drawable.beiliang_userhome_icon5);
		pc.setTextSize(20);
		pc.setTitle("完善客户信息");
		pc.setShowPointer(true);
		pc.setClickListener(this);
		
		
		BListViewItem account = new BListViewItem();
		account.setResource(R.drawable.beiliang_userhome_icon1);
		account.setTextSize(20);
		account.setTitle("查看个人信息");
		account.setShowPointer(true);
		account.setClickListener(this);
		
		BListViewItem ssss = new BListViewItem();
		ssss.setResource(R.drawable.tjms);
		ssss.setTextSize(20);
		ssss.setTitle("我的理货");
		ssss.setShowPointer(true);
		ssss.setClickListener(this);
		
		
		BListViewItem IKEY = new BListViewItem();
		IKEY.setResource(R.drawable.ikey);
		IKEY.setTextSize(20);
		IKEY.setTitle("签章资质");
		IKEY.setShowPointer(true);
		IKEY.setClickListener(this);
		
		
		BListViewItem wuliu = new BListViewItem();
		wuliu.setResource(R.drawable.wuliu_01);
		wuliu.setTextSize(20);
		wuliu.setTitle("物流实况");
		wuliu.setShowPointer(true);
		wuliu.setClickListener(this);
		
		
		BListViewItem setting = new BListViewItem();
		setting.setResource(R.drawable.setting);
		setting.setTextSize(20);
		setting.setTitle("系统设置");
		setting.setShowPointer(true);
		setting.setClickListener(this);
		

		/*游客 */
		if(staffInfoDTO.getRoleId().equals("guest1000")){
		listBasic1.add(message);
		listBasic1.add(favorite);
		listBasic1.add(pc);
		// Guests see the personal-info entry only once the staff record carries a customer number.
		if(staffInfoDTO.getCustNo()!=null)
			listBasic1.add(account);
		}
		/* 财务 */
		if(staffInfoDTO.getRoleId().equals("treasurer1000")){
			listBasic1.add(message);
			listBasic1.add(order);
			listBasic1.add(preview);
			listBasic1.add(favorite);
			listBasic1.add(account);
		}
		/* Dealer*/
		if(staffInfoDTO.getRoleId().equals("dealer1000")){
			listBasic1.add(message);
			listBasic1.add(publist);
			listBasic1.add(order);
			listBasic1.add(favorite);
			listBasic1.add(account);
			// Putting the constant first keeps a null industry type code from throwing; the
			// brace-less if guards only the next line.
			if("08".equals(custInfoDTO.getIndustryTypeCode()))
			listBasic1.add(ssss);
		}
		/*签章账户*/
		if(staffInfoDTO.getRoleId().equals("seal1000")){
			listBasic1.add(message);
			listBasic1.add(order);
			listBasic1.add(preview);
			listBasic1.add(account);
		}
		/*运输账户*/
		if(staffInfoDTO.getRoleId().equals("logistics1000")){
			listBasic1.add(message);
			listBasic1.add(order);
			listBasic1.add(favorite);
			listBasic1.add(account);
			if("08".equals(custInfoDTO.getIndustryTypeCode()))
			listBasic1.add(ssss);
			// Added for every logistics1000 user, whatever the industry code, since the if above
			// covers only ssss.
			listBasic1.add(wuliu);
		}
		/*管理员*/
		if(staffInfoDTO.getRoleId().equals("manager1000")){
			listBasic1.add(message);
			listBasic1.add(order);
			listBasic1.add(favorite);
			listBasic1.add(account);
		}
		/*MEPS账户*/
		if(staffInfoDTO.getRoleId().equals("meps1000")){
			listBasic1.add(message);
			listBasic1.add(publist);
			listBasic1.add(order);
			listBasic1.add(preview);
			listBasic1.add(favorite);
			listBasic1.add(account);
			listBasic1.add(wuliu);
		}
		
		/*个人用户*/
		if(staffInfoDTO.getRoleId().equals("indiv1000")){
			listBasic1.add(message);
			listBasic1.add(publist);
			listBasic1.add(order);
			listBasic1.add(preview);
			listBasic1.add(favorite);
			listBasic1.add(account);
			listBasic1.add(wuliu);
		}
		// These two entries end the list for every role, so even an unrecognised role ID yields a
		// two-entry list.
		listBasic1.add(IKEY);
		listBasic1.add(setting);
		return  listBasic1;
	}
	
	
	
	// 构造挂单类型信息
	private List<String> getGuadanTypes() {
		List<String> types = new ArrayList<String>();
		types.add("全部");
		types.add("已发布");
		types.add("未发布");
		return types;
	}


	@Override
	public void onClick(View v) {
		// The clicked view's tag must hold the ListViewItem; its title selects the branch, and a
		// title with no branch does nothing.
		ListViewItem listViewItem=(ListViewItem)v.getTag();
		if(listViewItem.getTitle().equals("账户预览")){
			Intent it = new Intent(this.getActivity(),
					MyMerchentAccountActivity.class);
			startActivity(it);
		}else if(listViewItem.getTitle().equals("已发布信息")){
			Intent  it = new Intent(this.getActivity(), ReleasedListActivity.class);
			startActivity(it);
		}else if(listViewItem.getTitle().equals("我的交易")){
			Intent it = new Intent(this.getActivity(),
					MyOrderActivity.class);
			startActivity(it);
		}else if(listViewItem.getTitle().equals("我的收藏")){
			Intent it = new Intent(this.getActivity(),
					MyCollectionActivity.class);
			startActivity(it);
		}else if(listViewItem.getTitle().equals("查看个人信息")){
			Intent it = new Intent(this.getActivity(),
					MyMessageActivity.class);
			startActivity(it);
		}else if(listViewItem.getTitle().equals("通知消息")){
			Intent it = new Intent(this.getActivity(),
					NewsCenterActivity.class);
			startActivity(it);
		}else if(listViewItem.getTitle().equals("物流实况")){
			Intent it = new Intent(this.getActivity(),
					EntrustActivity.class);
			startActivity(it);
		}else if(listViewItem.getTitle().equals("我的理货")){
			Intent it = new Intent(this.getActivity(),
					NFrameActivity.class);
			startActivity(it);
		}else if(listViewItem.getTitle().equals("签章资质")){
			Intent it = new Intent(this.getActivity(),
					SealActivity.class);
			startActivity(it);
		}else if(listViewItem.getTitle().equals("完善客户信息")){
			// Rather than opening a screen directly, the server is asked which registration step
			// the user is at.
			GetStep();
		}else if(listViewItem.getTitle().equals("系统设置")){
			Intent it = new Intent(this.getActivity(),
					SettingsActivity.class);
			startActivity(it);
		}
				
	}
	 /**
	  * Re-reads the staff record from preferences instead of reusing the one from onCreateView,
	  * and sends its staff number together with the service name, version and a fresh request
	  * number from ReqNoUtil.
	  */
	 public void GetStep(){
			StaffInfoDTO staffInfoDTO=SharedPreferencesUtil.getSharedPreferences(super.getActivity(), "loginInfo", "staffInfo",StaffInfoDTO.class);
			
			Map<String, String> param=new HashMap<String, String>();
			param.put("service","portal_getUpdateStep");
			param.put("version", "3.0.0-PRD");
			param.put("reqNo", ReqNoUtil.getReqNo());
			param.put("staffNo", staffInfoDTO.getStaffNo());
		
			GalvedorHttpUtils.post(super.getActivity(),param, new TextHttpResponseMaskHandler(super.getActivity(), true){
				
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString,
						Throwable throwable) {
					// A failed request is only logged; the user sees no dialog.
					Log.e("login error", "login error");
				}
					
				@SuppressWarnings("unchecked")
				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseStr) {
					// The reply is parsed twice: first into a raw ResultDTO, then its responseInfo
					// is serialised back to JSON and parsed as StaffInfoDTO to get typed fields
					// such as the registration step.
					ResultDTO<JSONObject> resultDTO=JSON.parseObject(responseStr, ResultDTO.class);
					StaffInfoDTO varietyMobileDTO=JSON.parseObject(
							JSON.toJSONString(resultDTO.getResponseInfo()), StaffInfoDTO.class);
					// A null or empty result string leads to no dialog and no navigation.
					if(resultDTO.getResult()!=null&&!"".equals(resultDTO.getResult()))
					{
					if(resultDTO.getResult().equals("success"))
					{
						
						// A missing step or step "8" only shows a notice; any other value, e.g.
						// "3", starts NormalRegisterActivity with a bundle {"step": "3"} under the
						// extra key "bundle".
						if(varietyMobileDTO.getRegistStep()==null||"8".equals(varietyMobileDTO.getRegistStep().toString()))
						{
							showDialog("提示：", "信息暂时不需要完善");
							
						}else{
						Intent it = new Intent(UserHome.super.getActivity(), NormalRegisterActivity.class);
						Bundle b = new Bundle();
						b.putString("step",varietyMobileDTO.getRegistStep().toString());
						it.putExtra("bundle", b);
						startActivity(it);
						// Finishing the host activity means leaving the registration screen does
						// not return here.
						UserHome.super.getActivity().finish();
						}
					}
					else
					{
						// For a non-success result the server's message is shown only when one is
						// present.
						if(resultDTO.getMessage()!=null)
							showDialog("提示：",resultDTO.getMessage().toString());
					}
				} 
			}
					
	});}
	 /**
	  * One builder is kept across calls so the two buttons are set once; each show() builds a new
	  * dialog from the builder's current title and message.
	  */
	 private AlertDialog.Builder mAlert=null;
	 public void showDialog(String title, String msg)
	 {
		 if(mAlert==null)
		 {
			 mAlert=new AlertDialog.Builder(getActivity());
			 mAlert.setPositiveButton("确定", null);
			 mAlert.setNegativeButton("取消", null);
		 }
		 // If either argument is null, the title is still set and the message becomes the literal
		 // text "null".
		 if(title!=null&&msg!=null)
		 {
		 mAlert.setTitle(title);
		 mAlert.setMessage(msg);
		
		 }
		 else 
		 {
			 mAlert.setTitle(title);
			 mAlert.setMessage("null");	
		 }
		 mAlert.show();
	 }
}

/*
 * Collects a company's registration identifiers for one step of a multi-step registration and
 * posts them to a backend service. A spinner chooses between two input modes: three separate
 * certificate numbers, or a single unified credit code. The choice shows one of two hidden layouts
 * and is remembered in ove. On the next button, Judgment() checks only the fields of the chosen
 * mode into param, and if all pass, Next() adds the service fields and posts. A success reply
 * swaps in RegisterEightFragment, and the back button returns to RegisterSixFragment, passing
 * staffNo along.
 */
package com.galvedor.fragments.myldw.register;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bigkoo.alertview.AlertView;
import com.galvedor.R;
import com.galvedor.activitys.MainActivity;
import com.galvedor.base.BaseFragment;
import com.galvedor.common.handler.TextHttpResponseMaskHandler;
import com.galvedor.gateway.client.dto.ResultDTO;
import com.galvedor.gateway.client.dto.StaffInfoDTO;
import com.galvedor.util.GalvedorHttpUtils;
import com.galvedor.util.MobileValidateUtil;
import com.galvedor.util.ReqNoUtil;
import com.galvedor.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class RegisterSevenFragment extends BaseFragment {
	
	@Bind(R.id.goBack)
	ImageView goBack;
	
	@Bind(R.id.next_seven)
	Button next_seven;
	
	//营业执照注册号
	@Bind(R.id.businessLicensebusinessLicense_ed)
	EditText businessLicensebusinessLicense_ed;
	
	//税务登记号编码
	@Bind(R.id.faxNo_ed)
	EditText faxNo_ed;
	
	@Bind(R.id.sp_register)
	Spinner sp_register;
	
	//组织机构代码证号
	@Bind(R.id.organizationCode_ed)
	EditText organizationCode_ed;
	
	//注册信息退出功能入口
	@Bind(R.id.register_out)
	TextView register_out;
	
	//统一社会信用代码
	@Bind(R.id.creditCode)
	EditText creditCode;
	
	@Bind(R.id.re_1)
	LinearLayout re_1;
	
	@Bind(R.id.re_2)
	LinearLayout re_2;

	/**
	 * Staff number carried between registration steps: the previous step may set it, otherwise
	 * onCreateView reads it from the saved login info.
	 */
	private String staffNo;
	
	public String getStaffNo() {
		return staffNo;
	}

	public void setStaffNo(String staffNo) {
		this.staffNo = staffNo;
	}

	private ArrayAdapter<String> adapter;
	
	/**
	 * The index of each entry matches the case in onItemSelected and the value stored in ove.
	 */
	private String[] options = {"公司三证","统一社会信用代码"};
	
	/**
	 * Selected mode: 0 for the three certificate fields, 1 for the credit code. It starts at 0, so
	 * Judgment() checks the certificate fields until position 1 is selected.
	 */
	private int ove;
	
	/**
	 * This map is cleared at the start of each submit, so only the keys of the current attempt
	 * and branch are posted.
	 */
	Map<String, String> param = new HashMap<String, String>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        //增加布局
	        View rootView = inflater.inflate(R.layout.register_seven, container, false);
	        ButterKnife.bind(this, rootView);
	        
	        //隐藏
	        re_1.setVisibility(View.GONE);
	        re_2.setVisibility(View.GONE);
	        
	        register_out.setOnClickListener(new View.OnClickListener(){
	        	//跳转到我的粮达网
				@Override
				public void onClick(View v) {
					Bundle b = new Bundle();
					// Leaves the flow by opening MainActivity with a nested bundle under the key
					// "bundle" that names the menu to select, then finishes the host activity.
					Intent it = new Intent(context,MainActivity.class);
					b.putString("selectedMenu","我的粮达网");
					it.putExtra("bundle",b);
					startActivity(it);
					//关闭该页面
					getActivity().finish();
					
				}
	        	
	        });

			// Looked up only when no earlier step supplied a staff number, using the StaffInfoDTO
			// stored under "loginInfo" and "staffInfo".
			if(getStaffNo()==null){
			StaffInfoDTO staffInfoDTO=SharedPreferencesUtil.getSharedPreferences(getActivity(),"loginInfo","staffInfo",StaffInfoDTO.class);
			setStaffNo(staffInfoDTO.getStaffNo());
			}

	        adapter=new ArrayAdapter<String>(super.getActivity(), R.layout.spnner_lv,options);
			adapter.setDropDownViewResource(R.layout.spnner_lv);
	        
	        //设置适配器
	        adapter = new ArrayAdapter<String>(context,R.layout.spnner_lv,options);
			adapter.setDropDownViewResource(R.layout.spnner_lv);
			
			//设置提示
			sp_register.setPrompt("请选择");
			sp_register.setAdapter(adapter);
			sp_register.setVisibility(View.VISIBLE);
			
			//spener事件
			sp_register.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				//当某一spneer被选择时，触发
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view,
						int position, long id) {
					// Shows exactly one group: the other is hidden first, then the chosen one is
					// made visible and ove is set to the position. Positions other than 0 and 1
					// change nothing.
					switch (position) {
					case 0:
						if(re_2.getVisibility()!=View.GONE){
							re_2.setVisibility(View.GONE);
						}
						re_1.setVisibility(View.VISIBLE);
						ove=0;
						break;
					case 1:
						if(re_1.getVisibility()!=View.GONE){
							re_1.setVisibility(View.GONE);
						}
						re_2.setVisibility(View.VISIBLE);
						ove=1;
						break;
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {
				}
			});
			
			//下一步
			next_seven.setOnClickListener(new View.OnClickListener() {
				//实现跳转
				@Override
				public void onClick(View v) {
					//进行传值操作
					Judgment();		
				}
			});
			
			goBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					RegisterSixFragment rf = new RegisterSixFragment();

					rf.setStaffNo(getStaffNo());
					// Marks the previous step as a return navigation and hands back the same staff
					// number.
					rf.setIsBack(true);
					mainActivity.changeToFragment(rf.setMain(mainActivity));
				}
			});

			return rootView;
	}
		
	public void Judgment(){
		param.clear();
		String bus;
		String faxNo;
		String organizationCode;
		// Each failed check shows a dialog and breaks out of the switch, so Next() runs only after
		// every field of the mode has passed. param may then hold the fields that passed, which
		// the next call clears.
		switch (ove) {
		case 0:	
			bus=businessLicensebusinessLicense_ed.getText().toString();
			faxNo=faxNo_ed.getText().toString();
			organizationCode=organizationCode_ed.getText().toString();
			//判断营业执照号是否为空
			if(bus==null || "".equals(bus.trim())){
				showDialog("提示：","营业执照注册号不能为空");
				break;
			}else if(bus.length()!=15){
				showDialog("提示","营业执照注册号格式不正确");
				break;
			}else{
				param.put("businessLicense", bus);
			}
			//判断税务登记号是否为空
			if(faxNo==null || "".equals(faxNo.trim())){
				showDialog("提示：","税务登记号不能为空");
				break;
			}else if(faxNo.length()!=15){
				showDialog("提示","税务登记号格式不正确");
				break;
			}else{
				param.put("faxNo", faxNo);
			}
			//判断组织机构代码证号是否为空
			if(organizationCode==null || "".equals(organizationCode.trim())){
				showDialog("提示：","组织机构代码证号不能为空");
				break;
			}else if(!MobileValidateUtil.checkByRegx(organizationCode, "^([0-9A-Z]{8}-)[0-9X]$")){
				showDialog("提示","组织机构代码证号格式不正确");
				break;
			}else{
				param.put("organizationCode", organizationCode);
			}
			//下一步
			Next();
			break;
		case 1:
			String creditcode=creditCode.getText().toString();
			// The credit code is checked only for being non-blank and exactly 18 characters long;
			// its characters are not matched against a pattern.
			if(creditcode == null || "".equals(creditcode.trim())){
				showDialog("提示：","统一社会信用代码不能为空");
				break;
			}else if(creditcode.length()!=18){
				showDialog("提示","统一社会信用代码必须为18位");
				break;
			}else{
				param.put("creditCode", creditcode);
			}	
			//进行下一步操作
			Next();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Adds the fixed service name and version, a fresh reqNo and staffNo to whatever fields
	 * Judgment() stored, then posts. An HTTP failure is logged and shown in a dialog, and the user
	 * stays on this step.
	 */
	public void Next(){
		//增加参数
		param.put("service","portal_updateToMerchentStepSeven");
		param.put("version", "3.0.0-PRD");
		param.put("reqNo", ReqNoUtil.getReqNo());
		param.put("staffNo", staffNo);
		
		GalvedorHttpUtils.post(context, param,
				 new TextHttpResponseMaskHandler(context, true){
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Log.e("login error", "login error");
						showDialog("提示：","网络异常，请稍后重试");
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						ResultDTO result = JSON.parseObject(
								responseString, ResultDTO.class);
						// Only a result of "success" advances, to RegisterEightFragment with the
						// same staff number. Any other result shows the server message when there
						// is one, and otherwise leaves the screen unchanged.
						if ("success".equals(result.getResult())) {						
							//实现跳转
							RegisterEightFragment rf = new RegisterEightFragment();

							rf.setStaffNo(getStaffNo());
							mainActivity.changeToFragment(rf.setMain(mainActivity));
						} else if (result.getMessage() != null) {
							showDialog("提示：",result.getMessage().toString());
						}
					}
				});
	}

	/**
	 * Shows an alert on the host activity with the given title and message, a single confirm
	 * button, no cancel button and no item listener.
	 */
	public void showDialog(String title,String msg) {
		/** 第一个参数为标题，第二个参数为内容，第三个参数为取消按钮 */
		new com.bigkoo.alertview.AlertView(title, msg, null,
				new String[] { "确定" }, null, getActivity(),
				AlertView.Style.Alert, null).show();
	}
}

/*
 * Step five of a registration flow: it collects administrator and legal-person details, validates
 * them in a fixed order and posts them. onCreateView binds the views and takes staffNo from stored
 * login info when none was passed in. When isBack is set, it calls GoBack to prefill the fields
 * from the server. The next button runs Judgment, which fills the shared param map field by field
 * and calls Next only when every check passes. Next posts the map and opens step six on "success";
 * errors surface through showDialog.
 */
package com.galvedor.fragments.myldw.register;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bigkoo.alertview.AlertView;
import com.galvedor.R;
import com.galvedor.activitys.MainActivity;
import com.galvedor.base.BaseFragment;
import com.galvedor.common.handler.TextHttpResponseMaskHandler;
import com.galvedor.gateway.client.dto.CustRegistTmpDTO;
import com.galvedor.gateway.client.dto.ResultDTO;
import com.galvedor.gateway.client.dto.StaffInfoDTO;
import com.galvedor.util.GalvedorHttpUtils;
import com.galvedor.util.MobileValidateUtil;
import com.galvedor.util.ReqNoUtil;
import com.galvedor.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class RegisterFiveFragment extends BaseFragment {
	@Bind(R.id.goBack)
	ImageView goBack;
	@Bind(R.id.dealerName_ed)
	EditText dealerName_ed;
	@Bind(R.id.dealerCertificateNumber_ed)
	EditText dealerCertificateNumber_ed;
	@Bind(R.id.dealerPhone_ed)
	EditText dealerPhone_ed;
	@Bind(R.id.corporation_ed)
	EditText corporation_ed;
	@Bind(R.id.certificateNumber_ed)
	EditText certificateNumber_ed;
	@Bind(R.id.corporationPhone_ed)
	EditText corporationPhone_ed;
	@Bind(R.id.corporationTel_ed)
	EditText corporationTel_ed;
	@Bind(R.id.next_five)
	Button next_five;
	private String staffNo;
	/**
	 * Instance map reused across Judgment calls: each call overwrites the fixed keys, but fields
	 * stored by an earlier attempt stay until overwritten. Next posts exactly this map.
	 */
	Map<String, String> param = new HashMap<String, String>();
	/**
	 * When true, onCreateView calls GoBack to reload previously saved values into the form.
	 */
	private Boolean isBack = false;
	@Bind(R.id.register_out)
	TextView register_out;

	public String getStaffNo() {
		return staffNo;
	}

	public void setStaffNo(String staffNo) {
		this.staffNo = staffNo;
	}

	public Boolean getIsBack() {
		return isBack;
	}

	public void setIsBack(Boolean isBack) {
		this.isBack = isBack;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.register_five, container,
				false);
		// Binding must come before any listener is set, because every annotated field is null
		// until ButterKnife fills it.
		ButterKnife.bind(this, rootView);
		register_out.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b=new Bundle();
				Intent it = new Intent(context, MainActivity.class);
				b.putString("selectedMenu", "我的粮达网");
				it.putExtra("bundle", b);
				startActivity(it);
				getActivity().finish();
			}
		});
		// Falls back to the StaffInfoDTO saved under "loginInfo"/"staffInfo" when the caller did
		// not pass a staffNo.
		if (getStaffNo() == null) {
			StaffInfoDTO staffInfoDTO = SharedPreferencesUtil.getSharedPreferences(getActivity(), "loginInfo", "staffInfo",StaffInfoDTO.class);
			setStaffNo(staffInfoDTO.getStaffNo());
		}

		if (getIsBack()) {

			GoBack();
		}
		next_five.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Judgment();
			}
		});

		// Step four is opened with isBack true and the same staffNo, so navigating back keeps the
		// registration tied to one staff number.
		goBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				RegisterFourFragment rf = new RegisterFourFragment();
				rf.setStaffNo(getStaffNo());
				rf.setIsBack(true);
				mainActivity.changeToFragment(rf.setMain(mainActivity));
			}
		});

		return rootView;
	}

	/**
	 * Posts portal_getUpdateInfo with a fresh reqNo and staffNo. A "success" result fills the
	 * seven edit texts. Any other non-empty result with a message shows that message. A network
	 * failure is only logged.
	 */
	public void GoBack() {
		Map<String, String> p = new HashMap<String, String>();
		p.put("service", "portal_getUpdateInfo");
		p.put("version", "3.0.0-PRD");
		p.put("reqNo", ReqNoUtil.getReqNo());
		p.put("staffNo", staffNo);
		GalvedorHttpUtils.post(context, p, new TextHttpResponseMaskHandler(
				context, true) {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Log.e("login error", "login error");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				// The raw ResultDTO class carries no type for responseInfo, so it is serialized
				// back to JSON and parsed again as CustRegistTmpDTO. This happens before the
				// result is checked.
				ResultDTO<JSONObject> result = (ResultDTO<JSONObject>) JSON
						.parseObject(responseString, ResultDTO.class);
				CustRegistTmpDTO varietyMobileDTO = com.alibaba.fastjson.JSON
						.parseObject(JSON.toJSONString(result.getResponseInfo()),
								CustRegistTmpDTO.class);
				if (result.getResult() != null
						&& !"".equals(result.getResult())) {
					if (result.getResult().equals("success")) {
						dealerName_ed.setText(varietyMobileDTO.getUserName());
						// Both certificate fields are filled from the encrypted-number getters, so
						// the form shows whatever the server returns there.
						dealerCertificateNumber_ed.setText(varietyMobileDTO
								.getCertificateEncryptNumber());
						dealerPhone_ed
								.setText(varietyMobileDTO.getUserTelNo());
						corporation_ed
								.setText(varietyMobileDTO.getCorporation());
						certificateNumber_ed
								.setText(varietyMobileDTO
										.getEncryptCertificateNumber());
						corporationPhone_ed.setText(varietyMobileDTO
								.getCorporationPhone());
						corporationTel_ed
								.setText(varietyMobileDTO.getCorporationTel());
					} else if(result.getMessage()!=null){
                        showDialog("提示：", result.getMessage().toString());
					}
				}
			}
		});

	}

	/**
	 * Posts param. Only "success" moves on to step six, with the same staffNo. Any other result
	 * shows the server's message, if there is one. A failed post shows a dialog.
	 */
	public void Next() {
		GalvedorHttpUtils.post(context, param,
				new TextHttpResponseMaskHandler(context, true) {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Log.e("login error", "login error");
						showDialog("提示：", "提交失败，请稍后重试");
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						ResultDTO result = JSON.parseObject(responseString,
								ResultDTO.class);
						// Comparing from the literal also covers a null result, which falls to the
						// message branch.
						if ("success".equals(result.getResult())) {
							RegisterSixFragment rf = new RegisterSixFragment();
							rf.setStaffNo(getStaffNo());
							mainActivity.changeToFragment(rf.setMain(mainActivity));
						} else if (result.getMessage() != null) {
                            showDialog("提示：", result.getMessage().toString());
						}

					}
				});
	}

	/**
	 * Runs the checks in form order and stops at the first failure with a single dialog. Each
	 * value that passes is put into param before the next check runs. Blank means empty after
	 * trim, but the untrimmed text is what gets stored.
	 */
	public void Judgment() {
		String dealerName = dealerName_ed.getText().toString();
		String dealerCertificateNumber = dealerCertificateNumber_ed.getText()
				.toString();
		String dealerPhone = dealerPhone_ed.getText().toString();
		String corporation = corporation_ed.getText().toString();
		String certificateNumber = certificateNumber_ed.getText().toString();
		String corporationPhone = corporationPhone_ed.getText().toString();
		String corporationTel = corporationTel_ed.getText().toString();
		param.put("service", "portal_updateToMerchentStepFive");
		param.put("version", "3.0.0-PRD");
		param.put("reqNo", ReqNoUtil.getReqNo());
		param.put("staffNo", staffNo);
		if (dealerName == null || "".equals(dealerName.trim())) {
            showDialog("提示：", "授权管理员姓名不能为空");
		} else if (!MobileValidateUtil.checkLength(dealerName, 2, 20)) {
            showDialog("提示：", "授权管理员姓名长度为2到20位");
		} else {
			param.put("dealerName", dealerName);
			// Both certificate numbers are only checked for blank; no format is enforced.
			if (dealerCertificateNumber == null
					|| "".equals(dealerCertificateNumber.trim())) {
                showDialog("提示：", "授权管理员身份证号不能为空");
			} else {
				param.put("dealerCertificateNumber", dealerCertificateNumber);
				if (dealerPhone == null || "".equals(dealerPhone.trim())) {
                    showDialog("提示：", "授权管理员手机号不能为空");
				} else if (!MobileValidateUtil
						.checkByRegx(dealerPhone, "^0?(13|15|17|18|14)[0-9]{9}$")) {
                    showDialog("提示：", "授权管理员手机号格式不正确");
				} else {
					param.put("dealerPhone", dealerPhone);
					if (corporation == null || "".equals(corporation.trim())) {
                        showDialog("提示：", "法人姓名不能为空");
					} else if (!MobileValidateUtil
							.checkLength(corporation, 2, 20)) {
                        showDialog("提示：", "法人姓名长度为2到20位");
					} else {
						param.put("corporation", corporation);
						if (certificateNumber == null
								|| "".equals(certificateNumber.trim())) {
                            showDialog("提示：", "法人身份证号不能为空");

						} else {
							param.put("certificateNumber", certificateNumber);
							if (corporationPhone == null
									|| "".equals(corporationPhone.trim())) {
                                showDialog("提示：", "法人手机号不能为空");
							} else if (!MobileValidateUtil.
									checkByRegx(corporationPhone, "^0?(13|15|17|18|14)[0-9]{9}$")) {
                                showDialog("提示：", "法人手机号格式不正确");
							} else {
								param.put("corporationPhone",
										corporationPhone);
								if (corporationTel == null
										|| "".equals(corporationTel.trim())) {
                                    showDialog("提示：", "法人固话不能为空");
								} else if (!MobileValidateUtil.checkByRegx
										(corporationTel, "^(\\d{3,4}-)?\\d{7,8}$")) {
                                    showDialog("提示：", "法人固话格式不正确");
								} else {
									param.put("corporationTel",
											corporationTel);
									// Next is reached only after all seven fields have passed and
									// been stored in param.
									Next();
								}
							}
						}
					}
				}
			}
		}
	}

    /**
     * Shows a single-button alert on the hosting activity with no cancel text and no click
     * listener, so it only informs and closes.
     */
    public void showDialog(String title, String msg) {
        new AlertView(title, msg, null, new String[]{"确定"}, null, getActivity(), AlertView.Style.Alert,
                null).show();
    }
}

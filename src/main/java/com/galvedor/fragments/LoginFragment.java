/*
 * Login screen. onCreateView wires the login and register buttons. login validates both fields,
 * posts an exg_login request through GalvedorHttpUtils behind a loading mask, and on a good reply
 * writes the session to shared preferences before handing control on. It relies on context and
 * mainActivity inherited from BaseFragment. Every failure, whether an empty field, a reply without
 * a staff record or a network error, ends in the same alert helper.
 */
package com.galvedor.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.galvedor.R;
import com.galvedor.activity.NormalRegisterActivity;
import com.galvedor.base.BaseFragment;
import com.galvedor.common.handler.TextHttpResponseMaskHandler;
import com.galvedor.gateway.client.dto.CustInfoDTO;
import com.galvedor.gateway.client.dto.LoginMessageResultDTO;
import com.galvedor.gateway.client.dto.LoginResultBO;
import com.galvedor.gateway.client.dto.StaffInfoDTO;
import com.galvedor.util.GalvedorHttpUtils;
import com.galvedor.util.ReqNoUtil;
import com.galvedor.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 登录页：用户名和密码交给 exg_login，成功后把 staffInfo、custInfo 和 version 存入 loginInfo，
 * 再交给 OnLoginSuccess（没有时换成用户主页）。
 */
public class LoginFragment extends BaseFragment {

    public interface OnLoginSuccess {
        void loginSuccess();
    }

    private OnLoginSuccess onLoginSuccess;
    private EditText userId;
    private EditText password;

    public LoginFragment setOnLoginSuccess(OnLoginSuccess onLoginSuccess) {
        this.onLoginSuccess = onLoginSuccess;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.login_fragment, container, false);
        userId = (EditText) rootView.findViewById(R.id.userId);
        password = (EditText) rootView.findViewById(R.id.password);
        rootView.findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        rootView.findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NormalRegisterActivity.class));
            }
        });
        return rootView;
    }

    private void login() {
        // The user name is trimmed, but the password is sent exactly as typed, so spaces in it are
        // kept.
        String user = userId.getText().toString().trim();
        String pwd = password.getText().toString();
        // The checks stop at the first empty field and show only that field's message.
        if ("".equals(user)) {
            showDialog("用户名不能为空");
            return;
        }
        if ("".equals(pwd)) {
            showDialog("密码不能为空");
            return;
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("service", "exg_login");
        // This is the request's gateway version, separate from the client version written into
        // loginInfo below.
        param.put("version", "3.0.0-PRD");
        // Each attempt gets a fresh request number from ReqNoUtil.
        param.put("reqNo", ReqNoUtil.getReqNo());
        param.put("userId", user);
        param.put("password", pwd);
        GalvedorHttpUtils.post(context, param, new TextHttpResponseMaskHandler(context, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // onSuccess only means the HTTP call succeeded. A rejected login also arrives here
                // and is detected by a missing LoginResultBO or staff record.
                LoginMessageResultDTO result = JSON.parseObject(responseString, LoginMessageResultDTO.class);
                LoginResultBO bo = result.getLoginResultBO();
                if (bo == null || bo.getStaff() == null) {
                    // Falls back to the generic text when the server gives no failureDetails.
                    showDialog(result.getFailureDetails() != null ? result.getFailureDetails() : "登录失败");
                    return;
                }
                StaffInfoDTO staff = bo.getStaff();
                // The result's roleId is copied into the staff record only when the record has
                // none, so a role already on the staff record is kept.
                if (staff.getRoleId() == null) {
                    staff.setRoleId(bo.getRoleId());
                }
                // custInfo 是“已登录”的标记（主页和 UserInfoMaker 都读它），没有客户的用户也存一份空的。
                CustInfoDTO cust = bo.getCustInfo() != null ? bo.getCustInfo() : new CustInfoDTO();
                // Each object is stored as JSON text under its own key in the loginInfo
                // preferences, and version is the fixed client version string.
                Map<String, String> loginInfo = new HashMap<String, String>();
                loginInfo.put("staffInfo", JSON.toJSONString(staff));
                loginInfo.put("custInfo", JSON.toJSONString(cust));
                loginInfo.put("version", "1.5.0");
                SharedPreferencesUtil.setSharedPreferences(getActivity(), "loginInfo", loginInfo);
                // A callback supplied by the caller takes priority. Otherwise the host shows
                // UserHome through changeToFragment.
                if (onLoginSuccess != null) {
                    onLoginSuccess.loginSuccess();
                } else {
                    mainActivity.changeToFragment(new UserHome().setMain(mainActivity));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Any failed status or transport error ends up here and shows the same message.
                Log.e("login error", "login error");
                showDialog("网络连接失败");
            }
        });
    }

    private void showDialog(String msg) {
        // A null listener on the positive button just dismisses the dialog.
        new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage(msg).setPositiveButton("确定", null).show();
    }
}

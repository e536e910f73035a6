/*
 * Runs the first registration step from one form. The code button asks the phone_check_code
 * service to send a code. The next button checks the fields and posts them to
 * portal_normalRegisterOrg. Both requests go through GalvedorHttpUtils.post with a
 * TextHttpResponseMaskHandler, and fastjson parses each reply. A success reply moves on to
 * PersonalTwoActivity and closes this screen. A blank field or a failure reply is shown in an
 * AlertView through showDialog.
 */
package com.galvedor.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.bigkoo.alertview.AlertView;
import com.galvedor.R;
import com.galvedor.common.handler.TextHttpResponseMaskHandler;
import com.galvedor.gateway.client.dto.PhoneCheckCodeDTO;
import com.galvedor.gateway.client.dto.RegisterResultDTO;
import com.galvedor.gateway.client.dto.ResultDTO;
import com.galvedor.util.GalvedorHttpUtils;
import com.galvedor.util.ReqNoUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 个人交易商注册第一步: the account (user name, password, name) and the mobile number with its
 * check code. portal_normalRegisterOrg creates the account; its staffNo goes on to
 * PersonalTwoActivity in the "bundle" extra.
 */
public class PersonalOneActivity extends Activity {
    /**
     * Looked up once in onCreate; getCode and next read them, so they assume onCreate has run.
     */
    private EditText userId_ed;
    private EditText password_ed;
    private EditText userName_ed;
    private EditText phone_ed;
    private EditText code_ed;
    private Button get_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_one);
        userId_ed = (EditText) findViewById(R.id.userId_ed);
        password_ed = (EditText) findViewById(R.id.password_ed);
        userName_ed = (EditText) findViewById(R.id.userName_ed);
        phone_ed = (EditText) findViewById(R.id.phone_ed);
        code_ed = (EditText) findViewById(R.id.code_ed);
        get_code = (Button) findViewById(R.id.get_code);
        get_code.setOnClickListener(new View.OnClickListener() {//获取验证码
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {//点击下一步
            @Override
            public void onClick(View v) {
                next();
            }
        });
        findViewById(R.id.goBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void getCode() {
        // Only emptiness is checked here; the number's format is left to the server.
        String phone = phone_ed.getText().toString().trim();
        if ("".equals(phone)) {
            showDialog("提示", "手机号码不能为空");
            return;
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("service", "phone_check_code");
        // Each request carries the service name, this version string and a fresh request number
        // from ReqNoUtil.
        param.put("version", "3.0.0-PRD");
        param.put("reqNo", ReqNoUtil.getReqNo());
        param.put("phoneNumber", phone);
        GalvedorHttpUtils.post(this, param, new TextHttpResponseMaskHandler(this, true) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request is only logged, so the user sees nothing and the button stays
                // enabled for another try.
                Log.e("register error", "获取验证码失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                PhoneCheckCodeDTO result = JSON.parseObject(responseString, PhoneCheckCodeDTO.class);
                if (result.getFlag()) {
                    // Once a code is sent, the button is disabled and relabelled, and nothing on
                    // this screen enables it again.
                    get_code.setEnabled(false);
                    get_code.setText("已发送");
                } else {
                    showDialog("提示：", String.valueOf(result.getFailureDetails()));
                }
            }
        });
    }

    public void next() {
        // Each row holds the raw text, the request parameter name and the message shown when the
        // text is blank.
        String[][] fields = {
                {userId_ed.getText().toString(), "userId", "用户名不能为空"},
                {password_ed.getText().toString(), "password", "密码不能为空"},
                {userName_ed.getText().toString(), "userName", "姓名不能为空"},
                {phone_ed.getText().toString(), "telNo", "手机号码不能为空"},
                {code_ed.getText().toString(), "phoneCheckCode", "验证码不能为空"}};
        Map<String, String> param = new HashMap<String, String>();
        param.put("service", "portal_normalRegisterOrg");
        param.put("version", "3.0.0-PRD");
        param.put("reqNo", ReqNoUtil.getReqNo());
        // Fields are checked in table order and the first blank one stops the request, so an empty
        // user name is reported even when all fields are empty.
        for (String[] f : fields) {
            if ("".equals(f[0].trim())) {
                showDialog("提示", f[2]);
                return;
            }
            // Values are sent trimmed, so "  abc " goes out as "abc".
            param.put(f[1], f[0].trim());
        }
        // The phone number goes out under both telNo and phoneNumber.
        param.put("phoneNumber", param.get("telNo"));
        GalvedorHttpUtils.post(this, param, new TextHttpResponseMaskHandler(this, true) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("register error", "个人交易商注册第一步失败");
                showDialog("提示", "个人交易商注册第一步失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ResultDTO result = JSON.parseObject(responseString, ResultDTO.class);
                if ("success".equals(result.getResult())) {
                    // responseInfo is turned back into JSON and parsed again, so its generic
                    // parsed form becomes a RegisterResultDTO.
                    RegisterResultDTO registerResult = JSON.parseObject(
                            JSON.toJSONString(result.getResponseInfo()), RegisterResultDTO.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("staffNo", registerResult.getStaffNo());
                    Intent it = new Intent(PersonalOneActivity.this, PersonalTwoActivity.class);
                    it.putExtra("bundle", bundle);
                    startActivity(it);
                    // finish drops this step, so Back from the second step does not return here.
                    finish();
                } else {
                    // String.valueOf shows a null message as the text "null".
                    showDialog("提示：", String.valueOf(result.getMessage()));
                }
            }
        });
    }

    public void showDialog(String title, String msg) {
        // Shows the title and message with a single 确定 button.
        new AlertView(title, msg, null, new String[]{"确定"}, null, this, AlertView.Style.Alert, null).show();
    }
}

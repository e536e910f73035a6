/*
 * Second registration screen: it pre-fills the device's own line number, requests an SMS
 * verification code from the gateway, and submits the registration. Tapping get_register calls
 * Code, which posts the phone number and, on success, starts a TimeCount that disables the button
 * for the timeout the server returns. An SMS receiver is registered when the view is created and
 * unregistered in onDestroy. It pulls a four-digit code out of incoming messages and hands it to
 * the UI through strContent and handler. Tapping next_two calls Next, which combines the DTO
 * passed in through setNormalRegisterInpuDTO with the phone and code fields and, when the result
 * is success, switches to RegisterThreeFragment.
 */
package com.galvedor.fragments.myldw.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bigkoo.alertview.AlertView;
import com.galvedor.R;
import com.galvedor.base.BaseFragment;
import com.galvedor.common.handler.TextHttpResponseMaskHandler;
import com.galvedor.gateway.client.dto.NormalRegisterInpuDTO;
import com.galvedor.gateway.client.dto.PhoneCheckCodeDTO;
import com.galvedor.gateway.client.dto.RegisterResultDTO;
import com.galvedor.gateway.client.dto.ResultDTO;
import com.galvedor.util.GalvedorHttpUtils;
import com.galvedor.util.ReqNoUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONObject;

public class RegisterTwoFragment extends BaseFragment {

    @Bind(R.id.get_register)
    Button get_register;
    @Bind(R.id.next_two)
    Button next_two;
    @Bind(R.id.phone_register)
    EditText phone_register;
    @Bind(R.id.code_register)
    EditText code_register;
    /**
     * The filter and the receiver are created together in onCreateView, and onDestroy unregisters
     * the same smsReceiver reference.
     */
    private IntentFilter filter2;
    private BroadcastReceiver smsReceiver;
    /**
     * Countdown started by Code after a successful request; it is kept in a field so it outlives
     * the response callback.
     */
    private TimeCount time;
    /**
     * Written by the SMS receiver just before it signals handler, which copies it into
     * code_register.
     */
    private String strContent;//短信中截取的验证码
    private Handler handler;
    private String patternCoder = "(?<!\\d)\\d{4}(?!\\d)";//短信中的验证码，四位连续数字

    private NormalRegisterInpuDTO normalRegisterInpuDTO=new NormalRegisterInpuDTO();

    public NormalRegisterInpuDTO getNormalRegisterInpuDTO() {
        return normalRegisterInpuDTO;
    }

    /**
     * Replaces the DTO whose userId, password, userName and shortName Next sends; if it is never
     * called, the instance created at construction is what gets sent.
     */
    public void setNormalRegisterInpuDTO(NormalRegisterInpuDTO normalRegisterInpuDTO) {
        this.normalRegisterInpuDTO = normalRegisterInpuDTO;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_register_two, container, false);
        ButterKnife.bind(this, rootView);
        // getPhoneNumber returns an empty string instead of null, so startsWith below never meets
        // null.
        String phNum = getPhoneNumber();
        // Numbers starting with a plus and at least 14 characters long lose their first three
        // characters and keep exactly the next 11; e.g. "+9912345678901" becomes "12345678901".
        // Anything else is shown unchanged.
        if(phNum.startsWith("+") && phNum.length() >= 14){
            String phone =  phNum.substring(3, 14);
            phone_register.setText(phone);
        }else{
            phone_register.setText(getPhoneNumber());
        }
        //截取回来的验证码
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Shows whatever strContent the receiver last stored and ignores the message's
                // what value.
                code_register.setText(strContent);
            }
        };
        get_register.setOnClickListener(new View.OnClickListener() {//获取验证码
            @Override
            public void onClick(View view) {
                Code();
            }
        });
        next_two.setOnClickListener(new View.OnClickListener() {//点击下一步
            @Override
            public void onClick(View view) {
                Next();
            }
        });
        filter2 = new IntentFilter();//注册短信广播接收者的对象
        filter2.addAction("android.provider.Telephony.SMS_RECEIVED");
        // The highest priority puts this receiver first among the ordered-broadcast receivers for
        // incoming SMS.
        filter2.setPriority(Integer.MAX_VALUE);
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // Each pdu is one raw SMS part, so a multi-part message arrives as several
                // entries, each parsed and searched separately.
                Object[] objs = (Object[]) intent.getExtras().get("pdus");//一条短信内容的value
                for (Object obj : objs) {
                    byte[] pdu = (byte[]) obj;
                    SmsMessage sms = SmsMessage.createFromPdu(pdu);
                    // 短信的内容
                    String message = sms.getMessageBody();
                    Log.d("logo", "message received");
                    // 短信的发送号码
                    String from = sms.getOriginatingAddress();
                    Log.d("logo", "from     " + from);
                    // A part with no sender is skipped; if several parts contain a code, the last
                    // one parsed wins because each overwrites strContent.
                    if (!TextUtils.isEmpty(from)) {//发送地址不为空
                        String code = patternCode(message);
                        if (!TextUtils.isEmpty(code)) {
                            strContent = code;
                            handler.sendEmptyMessage(1);
                        }
                    }
                }
            }
        };
        // Registered on the activity rather than the fragment, so it has to be paired with the
        // unregisterReceiver call in onDestroy.
        getActivity().registerReceiver(smsReceiver, filter2);

        return rootView;
    }

    /**
     * Reads the SIM's line number and turns null into an empty string for the caller's startsWith
     * check.
     */
    private String getPhoneNumber() {
        TelephonyManager mTelephonyMgr;
        mTelephonyMgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        return mTelephonyMgr.getLine1Number() == null ? "" : mTelephonyMgr.getLine1Number();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(smsReceiver);
    }

    /**
     * Inner class because onTick and onFinish update get_register directly while counting down the
     * code-request cooldown.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕
            get_register.setText("重新获取");
            get_register.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
            // Shows the whole seconds left; e.g. 42500 ms remaining displays as 42 followed by the
            // seconds unit.
            get_register.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * Returns the first run of exactly four digits not touching other digits, or null for empty
     * text or no match; e.g. "code 4821, valid 5 min" gives 4821, while "123456" gives null
     * because every four-digit window touches another digit.
     */
    private String patternCode(String patternContent) {
        String result = null;
        if (!TextUtils.isEmpty(patternContent)) {
            Pattern pattern = Pattern.compile(patternCoder);
            Matcher matcher = pattern.matcher(patternContent);
            if (matcher.find()) {
                result = matcher.group();
            }
        }
        return result;
    }

    //自定义弹框
    public void showDialog(String flag,String flagId) {
        // Modal alert with flag as its title, flagId as its body and one confirm button.
        AlertView alertView = new AlertView(flag, flagId, null,  new String[]{"确定"},  null, getActivity(), AlertView.Style.Alert, null);
        alertView.show();
    }

//获取验证码
    public void Code(){
        // Asks the gateway to send a verification SMS to whatever is currently typed in
        // phone_register; the number is not checked locally.
        Map<String, String> param = new HashMap<String, String>();
        param.put("service", "phone_check_code");
        param.put("version", "3.0.0-PRD");
        param.put("reqNo", ReqNoUtil.getReqNo());
        param.put("phoneNumber",phone_register.getText().toString());
        GalvedorHttpUtils.post(context, param, new TextHttpResponseMaskHandler(context, true) {
            // A failed request is only logged here; the countdown is not started and the button
            // stays enabled.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("login error", "login error");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("responseString99", responseString);
                PhoneCheckCodeDTO result = JSON.parseObject(responseString, PhoneCheckCodeDTO.class);
                // flag is re-serialised to JSON text, so a Boolean true becomes the string "true"
                // that the next line compares against; FailureDetails is serialised the same way
                // before it is shown.
                String flag = JSON.toJSONString(result.getFlag());
                String FailureDetails = JSON.toJSONString(result.getFailureDetails());
                if(flag.equals("true")){
                    // The timeout arrives in seconds and is serialised, then parsed to int; e.g.
                    // 60 starts a 60000 ms countdown that ticks every 1000 ms.
                    int timeOut=Integer.parseInt(JSON.toJSONString(result.getPhoneCheckCodeTimeOut()));
                    time = new TimeCount(timeOut*1000, 1000);
                    time.start();
                    // The button stays disabled until TimeCount.onFinish re-enables it.
                    get_register.setEnabled(false);
                }else {
                    showDialog("提示：",FailureDetails);
                }
            }
        });
    }
//客户普通注册 第二步
    public void Next() {
        // Second step of normal registration: sends the earlier step's account fields plus the
        // phone number and code from this screen.
        Map<String, String> param = new HashMap<String, String>();
        param.put("service", "portal_normalRegisterOrg");
        param.put("version", "3.0.0-PRD");
        param.put("reqNo", ReqNoUtil.getReqNo());
        param.put("userId", normalRegisterInpuDTO.getUserId());
        param.put("password",normalRegisterInpuDTO.getPassword());
        param.put("userName",normalRegisterInpuDTO.getUserName());
        param.put("shortName",normalRegisterInpuDTO.getShortName());
        param.put("telNo",phone_register.getText().toString());
        // A blank or whitespace-only code stops here with a dialog before any request is made; the
        // trimmed text is used only for this check, and the untrimmed text is what gets sent.
        if (!(code_register.getText().toString()!=null&&!"".equals(code_register.getText().toString().trim()))){
            showDialog("提示","验证码不能为空");
            return;
        }
        param.put("phoneCheckCode",code_register.getText().toString());
        GalvedorHttpUtils.post(context, param, new TextHttpResponseMaskHandler(context, true) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("login error", "login error222222222");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("egisterOr+++", responseString);
                // responseInfo is turned back into JSON text and parsed again to convert it into a
                // RegisterResultDTO.
                ResultDTO<JSONObject> result = JSON.parseObject(responseString, ResultDTO.class);
                RegisterResultDTO registerResultDTO = JSON.parseObject(JSON.toJSONString(result.getResponseInfo()), RegisterResultDTO.class);
               // A null or empty result does nothing. Only "success" moves on to the next screen;
               // any other result shows the server message when one is present.
               if(result.getResult()!=null&&!"".equals(result.getResult())) {
                   if (result.getResult().equals("success")) {
                       RegisterThreeFragment rf = new RegisterThreeFragment();
                       rf.setStaffNo(registerResultDTO.getStaffNo());
                       rf.setMasge(result.getMessage());
                       // Hands the new fragment the staff number and the server message, then lets
                       // mainActivity replace this screen with it.
                       mainActivity.changeToFragment(rf.setMain(mainActivity));
                   }else if(result.getMessage()!=null){
                       showDialog("提示：",result.getMessage().toString());
                   }
               }
            }
        });
    }
}

/*
 * Runs the second step of a personal registration form. It loads a list of provinces into one
 * spinner, loads the cities of the chosen province into a second spinner, checks the typed contact
 * fields and posts them together with the chosen province and city. The field map param is shared
 * state: the province and city listeners write their numbers and names into it as selections
 * change, and next() adds the other fields and sends the whole map. Each listener indexes arrays
 * that exist only after the matching reply has arrived. After a success result, the staffNo
 * received from the previous step is handed on to the third step.
 */
package com.galvedor.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.alertview.AlertView;
import com.galvedor.R;
import com.galvedor.activitys.PersonThreeActivity;
import com.galvedor.common.handler.TextHttpResponseMaskHandler;
import com.galvedor.gateway.client.dto.BankCityDTO;
import com.galvedor.gateway.client.dto.BankProvinceDTO;
import com.galvedor.gateway.client.dto.ResultDTO;
import com.galvedor.util.GalvedorHttpUtils;
import com.galvedor.util.MobileValidateUtil;
import com.galvedor.util.ReqNoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class PersonalTwoActivity extends Activity{
    @Bind(R.id.goBack) ImageView goBack;
    @Bind(R.id.next) Button next;
    @Bind(R.id.contactPhone_ed) EditText contactPhone_ed;
    @Bind(R.id.email_ed) EditText email_ed;
    @Bind(R.id.province_sp) Spinner province_sp;
    @Bind(R.id.city_sp) Spinner city_sp;
    @Bind(R.id.address_ed) EditText address_ed;
    @Bind(R.id.recCode_ed) EditText recCode_ed;
    @Bind(R.id.accountManager_ed) EditText accountManager_ed;
    /**
     * Each entry holds one province's provinceNo and provinceName; the list is rebuilt on every
     * province reply.
     */
    private List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();//放省份信息
    private List<HashMap<String, Object>> listCity = new ArrayList<HashMap<String, Object>>();//放城市信息
    private ArrayAdapter<String> adapter;
    private ArrayAdapter<String> adapter1;
    /**
     * n and nmb are parallel arrays: index i holds the name and the number of the same province,
     * matching the province spinner's positions. nCity and nmbCity do the same for cities.
     */
    private String[] n;
    private String[] nmb;
    private String[] nCity;
    private String[] nmbCity;
    private String staffNo;
    /**
     * Request body for the final registration call. The spinner listeners put province and city
     * entries here before next() adds the rest, so values stay in the map across repeated presses
     * of next.
     */
    Map<String,String> param = new HashMap<String,String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_two);
        ButterKnife.bind(this);
        // Requires the starting Intent to carry a Bundle under "bundle" holding a staffNo string;
        // if there is no such bundle, this line throws.
        staffNo = getIntent().getBundleExtra("bundle").getString("staffNo");
        // GetProvinces only starts a request, and GetCity only attaches the province listener, so
        // the listener is already in place when province data reaches the spinner.
        GetProvinces();
        GetCity();
        next.setOnClickListener(new View.OnClickListener() {//点击下一步
            @Override
            public void onClick(View v) {
                next();
            }
        });
        goBack.setOnClickListener(new View.OnClickListener() {//返回上一页
            @Override
            public void onClick(View v) {
                Intent it = new Intent(PersonalTwoActivity.this,PersonalOneActivity.class);
                startActivity(it);
                finish();
            }
        });
        city_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the arrays built from the latest city reply; the spinner has
                // items only after that reply sets its adapter, so nmbCity is filled by then.
                param.put("cityNo",nmbCity[position]);
                param.put("cityCn",nCity[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 得到省份列表
     */
    public void GetProvinces() {
        // A local map, separate from the param field, so the province request adds nothing to the
        // registration body.
        Map<String,String> param = new HashMap<String,String>();
        param.put("service", "portal_initProvinces");
        param.put("version", "3.0.0-PRD");
        param.put("reqNo", ReqNoUtil.getReqNo());
        GalvedorHttpUtils.post(this, param, new TextHttpResponseMaskHandler(this,true) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("login error", "login error");
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                list.clear();
                // Parsing into a generic list, writing it back to JSON and parsing again with a
                // TypeReference turns the reply's JSON objects into typed BankProvinceDTO
                // instances.
                List<JSONObject> t = JSON.parseObject(responseString, List.class);
                List<BankProvinceDTO> provinces = JSON.parseObject(
                        JSON.toJSONString(t), new TypeReference<List<BankProvinceDTO>>() {
                        });
                for (BankProvinceDTO bankProvinceDTO : provinces) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("provinceNo", bankProvinceDTO.getProvinceNo());
                    map.put("provinceName", bankProvinceDTO.getProvinceName());
                    list.add(map);
                }
                n = new String[list.size()];
                nmb =new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    n[i] = list.get(i).get("provinceName").toString();
                    nmb[i]=list.get(i).get("provinceNo").toString();
                }
                // Example: a reply with two provinces gives n = {first name, second name}. The
                // adapter shows n, so choosing position 1 later sends nmb[1] as provinceNo.
                adapter = new ArrayAdapter<String>(PersonalTwoActivity.this, R.layout.spnner_lv, n);
                adapter.setDropDownViewResource(R.layout.spnner_lv);
                province_sp.setPrompt("请选择省份");
                province_sp.setAdapter(adapter);
                province_sp.setVisibility(View.VISIBLE);
            }
        });
    }

    //获取对应省份的城市
    public void GetCity(){
        province_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                // Stores the chosen province in the registration map, then asks for its cities.
                // Each new province choice sends a new request, and its reply replaces the city
                // list.
                param.put("provinceNo",nmb[position]);
                param.put("provinceCn",n[position]);
                Map<String, String> paramCity = new HashMap<String, String>();
                paramCity.put("service", "portal_updateCitys");
                paramCity.put("version", "3.0.0-PRD");
                paramCity.put("reqNo", ReqNoUtil.getReqNo());
                paramCity.put("provinceNo", nmb[position]);
                GalvedorHttpUtils.post(PersonalTwoActivity.this, paramCity, new TextHttpResponseMaskHandler(PersonalTwoActivity.this, true) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Log.e("login error", "login error");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        // Clearing first keeps cities of a previously chosen province out of the
                        // rebuilt arrays.
                        listCity.clear();
                        List<JSONObject> t = JSON.parseObject(responseString, List.class);
                        List<BankCityDTO> bankCityDTOs = JSON.parseObject(
                                JSON.toJSONString(t), new TypeReference<List<BankCityDTO>>() {
                                });
                        for (BankCityDTO bankCity : bankCityDTOs) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("cityNo", bankCity.getCityNo());
                            map.put("cityName", bankCity.getCityName());
                            listCity.add(map);
                        }
                        nCity = new String[listCity.size()];
                        nmbCity = new String[listCity.size()];
                        for (int i = 0; i < listCity.size(); i++) {
                            nCity[i] = listCity.get(i).get("cityName").toString();
                            nmbCity[i] = listCity.get(i).get("cityNo").toString();
                        }
                        adapter1 = new ArrayAdapter<String>(PersonalTwoActivity.this, R.layout.spnner_lv, nCity);
                        adapter1.setDropDownViewResource(R.layout.spnner_lv);
                        city_sp.setPrompt("请选择城市");
                        // A new adapter replaces the city choices; the city listener then records
                        // whichever city is selected.
                        city_sp.setAdapter(adapter1);
                        city_sp.setVisibility(View.VISIBLE);
                    }
                });
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    public void next(){
        String contactPhone = contactPhone_ed.getText().toString();
        String email = email_ed.getText().toString();
        String address = address_ed.getText().toString();
        String recCode = recCode_ed.getText().toString();
        String accountManager = accountManager_ed.getText().toString();
        // service, version and reqNo overwrite the values from any earlier press, so each
        // submission carries a fresh request number.
        param.put("service","portal_registerTwo");
        param.put("version", "3.0.0-PRD");
        param.put("reqNo", ReqNoUtil.getReqNo());
        param.put("staffNo",staffNo);
        // The checks run in order and stop at the first blank field, showing its message. A value
        // of only spaces counts as blank, but the untrimmed text is what gets sent.
        if(contactPhone==null || "".equals(contactPhone.trim())){
            showDialog("提示", "固定电话不能为空");
            return;
        }else{
            param.put("contactPhone",contactPhone);
        }
        if(email==null || "".equals(email.trim())){
            showDialog("提示", "电子邮箱不能为空");
            return;
        }else{
            param.put("email",email);
        }
        if(address==null || "".equals(address.trim())){
            showDialog("提示", "通讯地址不能为空");
            return;
        }else{
            // The address must also pass checkLength with bounds 1 and 80 before it is added.
            if(!MobileValidateUtil.checkLength(address,1,80)){
                showDialog("提示", "通讯地址长度不对");
                return;
            }else{
                param.put("address",address);
            }
        }
        // Referral code and account manager are optional: a blank entry is stored as an explicit
        // null, so no value from an earlier press is left behind.
        if(recCode==null || "".equals(recCode.trim())){
            param.put("recCode",null);
        }else{
            param.put("recCode",recCode);
        }
        if(accountManager==null || "".equals(accountManager.trim())){
            param.put("accountManager",null);
        }else{
            param.put("accountManager",accountManager);
        }
        GalvedorHttpUtils.post(this,param,new TextHttpResponseMaskHandler(this,true) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("login error","个人交易商注册第二步失败");
                showDialog("提示", "个人交易商注册第二步失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("uuueue", responseString);
                ResultDTO result = JSON.parseObject(responseString,ResultDTO.class);
                // Only the exact result string "success" moves on. staffNo is passed in a Bundle
                // under "bundle", the same shape onCreate reads. This activity is not finished and
                // stays behind the next one.
                if("success".equals(result.getResult())){
                    Bundle bundle = new Bundle();
                    Intent it = new Intent(PersonalTwoActivity.this,PersonThreeActivity.class);
                    bundle.putString("staffNo",staffNo);
                    it.putExtra("bundle",bundle);
                    startActivity(it);
                }else if (result.getMessage() != null){
                    showDialog("提示：",result.getMessage().toString());
                }
            }
        });
    }

    /**
     * A one-button alert with no cancel button and no click listener, used for both the field
     * checks and the server's messages.
     */
    public void showDialog(String title,String msg){
        new AlertView(title, msg, null, new String[]{"确定"}, null, PersonalTwoActivity.this,AlertView.Style.Alert, null).show();
    }

    /**
     * Back goes straight to PersonalOneActivity with no extras and closes this screen, the same as
     * the goBack button.
     */
    public void onBackPressed(){
        Intent it = new Intent(this,PersonalOneActivity.class);
        startActivity(it);
        finish();
    }
}

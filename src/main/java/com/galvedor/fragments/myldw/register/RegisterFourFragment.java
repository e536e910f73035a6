/*
 * Runs the fourth registration step, where the user fills in company details, picks a province,
 * city and industry type, and sends them to the server. onCreateView binds the views and finds the
 * staff number, then starts asynchronous requests for industry types and provinces. When isBack is
 * set, it also asks for data saved earlier, and this prefills the form. Picking a province fetches
 * its cities, and the spinner listeners write the chosen codes into the shared map `all`. Judgment
 * checks the text fields one by one and adds each passing value to `all`. Once all checks pass,
 * Next posts that map and opens RegisterFiveFragment.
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
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.alertview.AlertView;
import com.galvedor.R;
import com.galvedor.activitys.MainActivity;
import com.galvedor.base.BaseFragment;
import com.galvedor.common.handler.TextHttpResponseMaskHandler;
import com.galvedor.gateway.client.dto.BankCityDTO;
import com.galvedor.gateway.client.dto.BankProvinceDTO;
import com.galvedor.gateway.client.dto.CustRegistTmpDTO;
import com.galvedor.gateway.client.dto.ResultDTO;
import com.galvedor.gateway.client.dto.StaffInfoDTO;
import com.galvedor.util.GalvedorHttpUtils;
import com.galvedor.util.MobileValidateUtil;
import com.galvedor.util.ReqNoUtil;
import com.galvedor.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * State is shared between asynchronous callbacks: request handlers fill the code and name arrays
 * and the spinners, and the listeners read those arrays by position.
 */
public class RegisterFourFragment extends BaseFragment {

    /**
     * adapter holds provinces, adapter1 holds cities and adapterType holds industry types. GoBack
     * checks whether an adapter is non-null to learn whether the list has already loaded.
     */
    private ArrayAdapter<String> adapter, adapter1, adapterType;
    /**
     * Parallel arrays for provinces: n[i] is the displayed name and nmb[i] is its code. Index i
     * matches the spinner position, so a selected position maps straight to a code.
     */
    private String[] n, nmb;
    /**
     * Parallel city arrays: nCity holds display names and nmbCity holds codes, both rebuilt on
     * each city response.
     */
    private String[] nCity, nmbCity;
    /**
     * Parallel industry arrays: typeName holds display texts and typeNmb holds the ids sent as
     * industryTypeCode.
     */
    private String[] typeName, typeNmb;

    // 获取页面控件
    @Bind(R.id.goBack)
    ImageView goBack;

    @Bind(R.id.sp_register_1)
    Spinner sp_register_1;

    @Bind(R.id.sp_register_2)
    Spinner sp_register_2;

    @Bind(R.id.registAddr_ed)
    EditText registAddr_ed;

    @Bind(R.id.address_ed)
    EditText address_ed;

    @Bind(R.id.postcode_ed)
    EditText postcode_ed;

    @Bind(R.id.contactPhone_ed)
    EditText contactPhone_ed;

    @Bind(R.id.fax_ed)
    EditText fax_ed;

    @Bind(R.id.email_ed)
    EditText email_ed;

    @Bind(R.id.recCode_ed)
    EditText recCode_ed;

    @Bind(R.id.custName_ed)
    EditText custName_ed;

    @Bind(R.id.contacts_ed)
    EditText contacts_ed;

    @Bind(R.id.contactsTelNo_ed)
    EditText contactsTelNo_ed;

    @Bind(R.id.accountManager_ed)
    EditText accountManager_ed;

    @Bind(R.id.register_out)
    TextView register_out;

    @Bind(R.id.next_four)
    Button next_four;

    @Bind(R.id.sp_type)
    Spinner sp_type;

    // 声明接参数据
    Map<String, String> all = new HashMap<String, String>();
    /**
     * Rows parsed from the province, city and type responses. Each is cleared before it is
     * refilled, so a repeated request replaces the old rows instead of adding to them.
     */
    private List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
    private List<HashMap<String, Object>> listCity = new ArrayList<HashMap<String, Object>>();
    private List<HashMap<String, Object>> typeList = new ArrayList<HashMap<String, Object>>();

    //商户号
    private String staffNo;

    /**
     * The staff number goes out with GoBack and Next and is handed on to the next step. It is
     * taken from shared preferences when nothing set it before onCreateView.
     */
    public String getStaffNo() {
        return staffNo;
    }

    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }

    /**
     * Names filled in by GoBack from saved data. When a province or city list loads, the spinner
     * is moved to the entry with that exact name.
     */
    private String backPN = null;// 返回回来的省份名称
    private String backCN = null;// 返回回来的城市名称
    /**
     * Holds the saved industry id at first. GetType then replaces it with the matching display
     * text, because the adapter looks up positions by text.
     */
    private String typeNo = null;// 返回回来的类型NO
    /**
     * Must be set before onCreateView runs, because the check for it happens only there.
     */
    private Boolean isBack = false;

    public Boolean getIsBack() {
        return isBack;
    }

    public void setIsBack(Boolean isBack) {
        this.isBack = isBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching to the container; the fragment host adds the
        // returned view itself.
        View rootView = inflater.inflate(R.layout.register_four, container, false);
        // Must run before any field access below, since every widget field stays null until it is
        // bound.
        ButterKnife.bind(this, rootView);
        //登录跳转
        register_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                Intent it = new Intent(context, MainActivity.class);
                b.putString("selectedMenu", "我的粮达网");
                it.putExtra("bundle", b);
                startActivity(it);
                getActivity().finish();
            }
        });

        // Falls back to the login record stored under "loginInfo"/"staffInfo" when the caller gave
        // no staff number.
        if (getStaffNo() == null) {
            StaffInfoDTO staffInfoDTO = SharedPreferencesUtil.getSharedPreferences(getActivity(), "loginInfo", "staffInfo", StaffInfoDTO.class);
            setStaffNo(staffInfoDTO.getStaffNo());
        }

        // Starts the saved-data request before the list requests. All three are asynchronous, so
        // they may finish in any order; GoBack handles that by reloading lists that have already
        // loaded.
        if (getIsBack()) {
            GoBack();
        }
        // Loads the industry list; its handler selects typeNo if GoBack has already set it.
        GetType();
        //省份名称 -----------------------------------------------------------------
        GetProvinces();

        //城市名称 -----------------------------------------------------------------
        GetCity();

        //企业所属行业
        sp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes typeNmb, which GetType builds in the same order as the adapter,
                // so the chosen row's id is stored as industryTypeCode.
                all.put("industryTypeCode", typeNmb[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //市名称确定
        sp_register_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores both the city code and the city name, taken from the same index of the
                // parallel city arrays.
                all.put("cityNo", nmbCity[position]);
                all.put("cityCn", nCity[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Submission happens only through Judgment, which calls Next after every check passes.
        next_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Judgment();//校验
            }
        });

        //返回登录页面
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                Intent it = new Intent(context, MainActivity.class);
                b.putString("selectedMenu", "我的粮达网");
                it.putExtra("bundle", b);
                startActivity(it);
                getActivity().finish();
            }
        });
        return rootView;
    }

    /**
     * Asks the server for data this staff member saved earlier and puts it back into the form. It
     * fills the text fields directly and keeps the province and city names and the industry id for
     * later selection.
     */
    public void GoBack() {
        Map<String, String> p = new HashMap<>();
        p.put("service", "portal_getUpdateInfo");
        p.put("version", "3.0.0-PRD");
        p.put("reqNo", ReqNoUtil.getReqNo());
        // The request depends on staffNo, which onCreateView sets before calling this method.
        p.put("staffNo", staffNo);
        GalvedorHttpUtils.post(context, p, new TextHttpResponseMaskHandler(context, true) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("login error", "login error");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The response body is parsed twice: once into ResultDTO for the status, then its
                // responseInfo is turned back into JSON and read as CustRegistTmpDTO.
                ResultDTO<JSONObject> result = JSON.parseObject(responseString, ResultDTO.class);
                CustRegistTmpDTO varietyMobileDTO = JSON.parseObject(JSON.toJSONString(result.getResponseInfo()), CustRegistTmpDTO.class);
                // An empty or missing result leaves the form unchanged and shows nothing. Any
                // value other than "success" shows the server's message, if there is one.
                if (result.getResult() != null && !"".equals(result.getResult())) {
                    if (result.getResult().equals("success")) {
                        custName_ed.setText(varietyMobileDTO.getCustName());
                        backPN = varietyMobileDTO.getProvinceCn();
                        backCN = varietyMobileDTO.getCityCn();
                        registAddr_ed.setText(varietyMobileDTO.getRegistAddr());
                        address_ed.setText(varietyMobileDTO.getAddress());
                        postcode_ed.setText(varietyMobileDTO.getPostcode());
                        contactPhone_ed.setText(varietyMobileDTO.getContactPhone());
                        fax_ed.setText(varietyMobileDTO.getFax());
                        email_ed.setText(varietyMobileDTO.getEmail());
                        typeNo = varietyMobileDTO.getIndustryTypeCode();
                        recCode_ed.setText(varietyMobileDTO.getRecCode());
                        contacts_ed.setText(varietyMobileDTO.getContacts());
                        contactsTelNo_ed.setText(varietyMobileDTO.getTelNo());
                        accountManager_ed.setText(varietyMobileDTO.getAccountManager());
                        // A list that has already loaded was built before typeNo or backPN were
                        // known, so it is requested again to apply the selection. A list that has
                        // not loaded yet applies it on its first response.
                        if (adapterType != null) {
                            GetType();
                        }
                        // Reloading provinces also moves the province spinner, which fires its
                        // listener and so fetches cities again; that city response selects backCN.
                        if (adapter != null) {
                            GetProvinces();
                        }
                    } else {
                        if (result.getMessage() != null) {
                            showDialog("提示：", result.getMessage().toString());
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the industry types, rebuilds typeName and typeNmb, installs a new adapter on sp_type
     * and, if a saved type is known, selects it.
     */
    public void GetType() {
        Map<String, String> paramType = new HashMap<String, String>();
        paramType.put("service", "portal_initIndustryType");
        paramType.put("version", "3.0.0-PRD");
        paramType.put("reqNo", ReqNoUtil.getReqNo());
        GalvedorHttpUtils.post(context, paramType, new TextHttpResponseMaskHandler(context, true) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("login error", "login error");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Rows from an earlier call are dropped so that the arrays match only this
                // response.
                typeList.clear();
                // The body is read as a JSON list, then written back to JSON and read again as
                // string maps, so each item can be read by its "id" and "text" keys.
                List<JSONObject> t = JSON.parseObject(responseString, List.class);
                List<HashMap<String, String>> maps = JSON.parseObject(JSON.toJSONString(t),
                        new TypeReference<List<HashMap<String, String>>>() {
                        });
                for (HashMap<String, String> item : maps) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("id", item.get("id").toString());
                    map.put("text", item.get("text").toString());
                    typeList.add(map);
                }
                typeName = new String[typeList.size()];
                typeNmb = new String[typeList.size()];
                for (int i = 0; i < typeList.size(); i++) {
                    typeNmb[i] = typeList.get(i).get("id").toString();
                    typeName[i] = typeList.get(i).get("text").toString();
                    // Swaps the saved id for its text. For example, ids ["01","02"] with texts
                    // ["A","B"] and typeNo "02" turn typeNo into "B", which sits at adapter
                    // position 1.
                    if (typeNo != null && typeNmb[i].equals(typeNo)) {
                        typeNo = typeName[i];
                    }
                }
                adapterType = new ArrayAdapter<String>(context, R.layout.spnner_lv, typeName);
                //设置下拉列表的风格
                adapterType.setDropDownViewResource(R.layout.spnner_lv);
                //设置标题
                sp_type.setPrompt("请选择类型");
                //将adapter 添加到spinner中去
                sp_type.setAdapter(adapterType);
                //返回时显示
                if (typeNo != null) {
                    // getPosition searches by display text, which is why typeNo was changed to a
                    // text above.
                    int posion = adapterType.getPosition(typeNo);
                    sp_type.setSelection(posion, true);
                }
                sp_type.setVisibility(View.VISIBLE);
            }
        });

    }

    // 省 ----------------------------
    public void GetProvinces() {
        // Fetches the provinces and fills sp_register_1. Selecting a province, whether by the user
        // or by setSelection here, runs the listener set in GetCity.
        Map<String, String> param = new HashMap<String, String>();
        param.put("service", "portal_initProvinces");
        param.put("version", "3.0.0-PRD");
        param.put("reqNo", ReqNoUtil.getReqNo());
        GalvedorHttpUtils.post(context, param, new TextHttpResponseMaskHandler(context, true) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("login error", "login error");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Clears the old rows first; otherwise a reload started from GoBack would add a
                // second copy of the province list.
                list.clear();
                List<JSONObject> t = JSON.parseObject(responseString, List.class);
                List<BankProvinceDTO> provinces = JSON.parseObject(JSON.toJSONString(t),
                        new TypeReference<List<BankProvinceDTO>>() {
                        });
                for (BankProvinceDTO item : provinces) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("provinceNo", item.getProvinceNo());
                    map.put("provinceName", item.getProvinceName());
                    list.add(map);
                }
                //创建要绑定的数据
                n = new String[list.size()];
                nmb = new String[list.size()];
                // Builds the name and code arrays at matching indexes, so the listener in GetCity
                // can turn a position into the code sent as provinceNo.
                for (int i = 0; i < list.size(); i++) {
                    n[i] = list.get(i).get("provinceName").toString();
                    nmb[i] = list.get(i).get("provinceNo").toString();
                }
                //创建一个ArrayAdapter 对象，并使用下拉列表的风格显示出来
                adapter = new ArrayAdapter<String>(context, R.layout.spnner_lv, n);
                //设置下拉列表的风格
                adapter.setDropDownViewResource(R.layout.spnner_lv);
                //设置标题
                sp_register_1.setPrompt("请选择省份");
                //将adapter 添加到spinner中去
                sp_register_1.setAdapter(adapter);
                //返回时显示
                if (backPN != null) {
                    // Selects the saved province by exact name match; the listener then loads its
                    // cities.
                    int posion = adapter.getPosition(backPN);
                    sp_register_1.setSelection(posion, true);
                }
                sp_register_1.setVisibility(View.VISIBLE);
            }
        });
    }

    // 城市 ----------------------------
    public void GetCity() {
        // Only installs the province listener; no request is sent until a province is selected.
        // Each selection records the province and asks the server for that province's cities.
        sp_register_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads nmb and n, which GetProvinces sets before it attaches the adapter that can
                // produce a selection.
                all.put("provinceNo", nmb[position]);
                all.put("provinceCn", n[position]);

                Map<String, String> paramCity = new HashMap<String, String>();
                paramCity.put("service", "portal_updateCitys");
                paramCity.put("version", "3.0.0-PRD");
                paramCity.put("reqNo", ReqNoUtil.getReqNo());
                // The selected province code is the only filter on the city request.
                paramCity.put("provinceNo", nmb[position]);
                GalvedorHttpUtils.post(context, paramCity, new TextHttpResponseMaskHandler(context, true) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Log.e("login error", "login error");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        // Each province change replaces the whole city list, so the city arrays
                        // always belong to the most recent response.
                        listCity.clear();
                        List<JSONObject> t = JSON.parseObject(responseString, List.class);
                        List<BankCityDTO> BankCityDTOs = JSON.parseObject(JSON.toJSONString(t),
                                new TypeReference<List<BankCityDTO>>() {
                                });
                        for (BankCityDTO item : BankCityDTOs) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("cityNo", item.getCityNo());
                            map.put("cityName", item.getCityName());
                            listCity.add(map);
                        }
                        //创建要绑定的数据
                        nCity = new String[listCity.size()];
                        nmbCity = new String[listCity.size()];
                        for (int i = 0; i < listCity.size(); i++) {
                            nCity[i] = listCity.get(i).get("cityName").toString();
                            nmbCity[i] = listCity.get(i).get("cityNo").toString();
                        }
                        //创建一个ArrayAdapter 对象，并使用下拉列表的风格显示出来
                        adapter1 = new ArrayAdapter<String>(context, R.layout.spnner_lv, nCity);
                        //设置下拉列表的风格
                        adapter1.setDropDownViewResource(R.layout.spnner_lv);
                        //设置标题
                        sp_register_2.setPrompt("请选择城市");
                        //将adapter 添加到spinner中去
                        sp_register_2.setAdapter(adapter1);
                        //返回时显示
                        if (backCN != null) {
                            int posion = adapter1.getPosition(backCN);
                            // getPosition returns -1 when backCN is not among this province's
                            // cities, for example after the user picks a different province; in
                            // that case the selection is left as it is.
                            if (posion >= 0) {
                                sp_register_2.setSelection(posion, true);
                            }
                        }
                        sp_register_2.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Reads every field, then checks them in a fixed order: company name, registered address,
     * office address, postcode, phone, fax, email, contact name, contact phone and account
     * manager. Only the first failure is shown. A value is put into `all` once it passes, so a
     * failed attempt leaves earlier values there until the next attempt overwrites them.
     */
    public void Judgment() {
        String registAddr = registAddr_ed.getText().toString();
        String address = address_ed.getText().toString();
        String postcode = postcode_ed.getText().toString();
        String contactPhone = contactPhone_ed.getText().toString();
        String fax = fax_ed.getText().toString();
        String email = email_ed.getText().toString();
        String recCode = recCode_ed.getText().toString();

        String cusName = custName_ed.getText().toString();
        String contacts = contacts_ed.getText().toString();
        String contactsTelNo = contactsTelNo_ed.getText().toString();
        String accountManager = accountManager_ed.getText().toString();

        // A name of blanks only counts as empty, because the check uses the trimmed text.
        if (cusName == null || "".equals(cusName.trim())) {
            showDialog("提示：", "企业名称不能为空");
        } else if (!MobileValidateUtil.checkLength(cusName, 2, 80)) {
            showDialog("提示：", "企业长度为2到80位");
        } else {
            all.put("custName", cusName);
            if (registAddr == null || "".equals(registAddr.trim())) {
                showDialog("提示：", "详细地址不能为空");
            } else {
                all.put("registAddr", registAddr);
                if (address == null || "".equals(address.trim())) {
                    showDialog("提示：", "办公地址不能为空");
                } else if (!MobileValidateUtil.checkLength(address, 2, 80)) {
                    showDialog("提示", "办公地址内容长度为2到80位");
                } else {
                    all.put("address", address);
                    // The postcode pattern accepts exactly six digits: "100000" passes, while
                    // "10000" and "1000000" fail.
                    if (postcode == null || "".equals(postcode.trim())) {
                        showDialog("提示：", "邮编不能为空");
                    } else if (!MobileValidateUtil.checkByRegx(postcode, "^[0-9]\\d{5}(?!\\d)$")) {
                        showDialog("提示：", "邮编格式不正确");
                    } else {
                        all.put("postcode", postcode);
                        // The phone pattern allows an optional 3–4 digit area code with a hyphen,
                        // then 7–8 digits: "010-12345678" and "12345678" pass, "123-456" fails.
                        if (contactPhone == null || "".equals(contactPhone.trim())) {
                            showDialog("提示：", "企业电话不能为空");
                        } else if (!MobileValidateUtil.checkByRegx(contactPhone, "^(\\d{3,4}-)?\\d{7,8}$")) {
                            showDialog("提示：", "企业电话格式不正确");
                        } else {
                            all.put("contactPhone", contactPhone);
                            // The fax number is checked with the same pattern as the company
                            // phone.
                            if (fax == null || "".equals(fax.trim())) {
                                showDialog("提示：", "企业传真不能为空");
                            } else if (!MobileValidateUtil.checkByRegx(fax, "^(\\d{3,4}-)?\\d{7,8}$")) {
                                showDialog("提示：", "企业传真格式不正确");
                            } else {
                                all.put("fax", fax);
                                if (email == null || "".equals(email.trim())) {
                                    showDialog("提示：", "电子邮箱不能为空");
                                } else if (!MobileValidateUtil.checkByRegx(email, "^([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+$")) {
                                    showDialog("提示：", "电子邮箱格式不正确");
                                } else {
                                    all.put("email", email);

                                    if (contacts == null || "".equals(contacts.trim())) {
                                        showDialog("提示", "联系人姓名不能为空");
                                    } else {
                                        all.put("contacts", contacts);
                                        if (contactsTelNo == null || "".equals(contactsTelNo.trim())) {
                                            showDialog("提示", "联系人电话不能为空");
                                        } else {
                                            all.put("contactsTelNo", contactsTelNo);
                                            // The account manager is the only field checked on
                                            // length alone: anything over 20 characters stops
                                            // submission with a dialog, and any other value,
                                            // including an empty one, is stored.
                                            if (accountManager == null && "".equals(accountManager.trim())) {
                                                all.put("accountManager", accountManager);
                                            } else if (accountManager.length() > 20) {
                                                showDialog("提示", "业务推荐人格式不正确");
                                                return;
                                            } else {
                                                all.put("accountManager", accountManager);
                                            }
                                            // The recommendation code is never checked and is sent
                                            // as typed, even when empty.
                                            all.put("recCode", recCode);
                                            // Reached only when every check above passed, so `all`
                                            // now holds every text field, plus whatever codes the
                                            // spinner listeners recorded.
                                            Next();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Submits the map built by Judgment and the listeners, adding the service name, version, a new
     * request number and the staff number.
     */
    public void Next() {
        // These keys go into the same map that holds the form data, so they overwrite any values
        // left from an earlier submission.
        all.put("service", "portal_updateToMerchentStepFour");
        all.put("version", "3.0.0-PRD");
        all.put("reqNo", ReqNoUtil.getReqNo());
        all.put("staffNo", staffNo);
        // Posts the whole shared map as parameters; any extra key left in `all` is sent as well.
        GalvedorHttpUtils.post(context, all, new TextHttpResponseMaskHandler(context, true) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("submit error", "submit error");
                showDialog("提示：", "提交失败，请稍后重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ResultDTO result = JSON.parseObject(responseString, ResultDTO.class);
                // Only an exact "success" result moves on. Any other result shows the server's
                // message, or nothing if there is no message.
                if ("success".equals(result.getResult())) {
                    //跳到下一个界面
                    RegisterFiveFragment rf = new RegisterFiveFragment();
                    // The staff number is passed on because the next step needs it for its own
                    // requests.
                    rf.setStaffNo(getStaffNo());
                    mainActivity.changeToFragment(rf.setMain(mainActivity));
                } else if (result.getMessage() != null) {
                    showDialog("提示：", result.getMessage().toString());
                }
            }
        });
    }

    /**
     * Shows a modal alert with one confirm button and no cancel option; every validation and
     * server message in this class goes through here.
     */
    public void showDialog(String title, String msg) {
        AlertView mAlertView = new AlertView(title, msg, null, new String[]{"确定"}, null, getActivity(), AlertView.Style.Alert, null);
        mAlertView.show();
    }
}

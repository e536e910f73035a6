/*
 * Collects the bank account details of a personal trader and sends them as the fourth registration
 * step. Four spinners form a cascade: the bank list loads on create, choosing a bank loads
 * provinces, a province loads cities, and a city loads branches, each through
 * GalvedorHttpUtils.post with a parameter map kept as a field. Each load fills a display array and
 * a parallel code array, which the listeners index by position, and the chosen codes gather in the
 * all map. next checks the text fields and posts all; success opens PersonalFiveActivity, and back
 * returns to PersonalThreeActivity.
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
import com.galvedor.common.handler.TextHttpResponseMaskHandler;
import com.galvedor.gateway.client.dto.BankBranchDTO;
import com.galvedor.gateway.client.dto.BankCategoryDTO;
import com.galvedor.gateway.client.dto.BankCityDTO;
import com.galvedor.gateway.client.dto.BankProvinceDTO;
import com.galvedor.gateway.client.dto.ResultDTO;
import com.galvedor.util.GalvedorHttpUtils;
import com.galvedor.util.ReqNoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 *         功能描述： 个人电子交易商注册第四步
 */
public class PersonalFourActivity extends Activity {
    @Bind(R.id.goBack)
    ImageView goBack;
    @Bind(R.id.next)
    Button next;
    @Bind(R.id.accountName_ed)
    EditText accountName_ed;//账户名称
    @Bind(R.id.settleAccount_ed)
    EditText settleAccount_ed;//账户号
    @Bind(R.id.sp_bank)
    Spinner sp_bank;// 银行名称
    @Bind(R.id.sp_bank_Provinces)
    Spinner sp_bank_Provinces;//开户银行省份
    @Bind(R.id.sp_bank_City)
    Spinner sp_bank_City;//开户银行城市
    @Bind(R.id.sp_bank_Branch)
    Spinner sp_bank_Branch;//开户银行支行

    /**
     * Staff number handed over by the previous step; it is sent back when navigating back and
     * included in the registration request.
     */
    private String staffNo;
    /**
     * Each name array pairs by index with its code array below (bank with bankNmb, provinces with
     * provincesNum, city with cityNum, branch with branchNum); a pair is rebuilt together in one
     * response handler and stays null until that first response arrives.
     */
    private String[] bank;// 银行名称
    private String[] provinces;// 省份
    private String[] city;//城市
    private String[] branch;// 分支行
    private String[] bankNmb;// 银行编号
    private String[] provincesNum;// 省份编号
    private String[] cityNum;// 城市编号
    private String[] branchNum;// 分支行编号
    /**
     * Rows built from a response before the arrays are filled; each list is cleared at the start
     * of its handler, so a reload replaces its rows instead of appending to them.
     */
    private List<HashMap<String, Object>> listBank = new ArrayList<HashMap<String, Object>>();//银行名称
    /**
     * The request maps are reused on every call, and each call overwrites service, version and
     * reqNo; branchs also carries the bankType and cityNo put by the bank and city listeners, and
     * citys carries the provinceNo put by the province listener.
     */
    private Map<String, String> banks = new HashMap<String, String>();// 银行参数
    private List<HashMap<String, Object>> listBranch = new ArrayList<HashMap<String, Object>>();//银行分支行
    private Map<String, String> branchs = new HashMap<String, String>();// 银行分支行参数
    private List<HashMap<String, Object>> listProvinces = new ArrayList<HashMap<String, Object>>();//省份
    private Map<String, String> provincess = new HashMap<String, String>();// 省份参数
    private List<HashMap<String, Object>> listCity = new ArrayList<HashMap<String, Object>>();// 城市
    private Map<String, String> citys = new HashMap<String, String>();// 城市参数
    /**
     * Registration parameters: the listeners put bankType, province, city, branchNo and bankName,
     * and next adds the text fields, the service fields and staffNo just before posting.
     */
    private Map<String, String> all = new HashMap<String, String>();// 所有值
    /**
     * A new adapter is created for every response rather than updating the existing one in place.
     */
    private ArrayAdapter<String> bankAdapter, provincesAdapter, cityAdapter, branchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_four);
        ButterKnife.bind(this);
        // The starting intent must carry a Bundle extra named "bundle", because the result of
        // getBundleExtra is dereferenced directly.
        staffNo = this.getIntent().getBundleExtra("bundle").getString("staffNo");
        // The back arrow and onBackPressed both reopen the third step with staffNo in a new bundle
        // and finish this screen, so the earlier step gets its staff number again.
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Intent it = new Intent(PersonalFourActivity.this, PersonalThreeActivity.class);
                bundle.putString("staffNo", staffNo);
                it.putExtra("bundle", bundle);
                startActivity(it);
                finish();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        //获取开户行
        GetBank();
        //选择省份后获取城市
        sp_bank_Provinces.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // provincesNum is indexed by the spinner position, which lines up because the
                // adapter is built from provinces in the same order. Example: picking the third
                // province stores provincesNum[2] as provinceNo for the city request and as
                // province for the registration.
                citys.put("provinceNo", provincesNum[position]);
                all.put("province", provincesNum[position]);
                GetCity();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //选择银行后获取省份
        sp_bank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The bank code goes into both the branch request and the registration. Any branch
                // chosen earlier is removed from all, since it was picked under the previous bank,
                // and then provinces are requested again.
                branchs.put("bankType", bankNmb[position]);
                all.put("bankType", bankNmb[position]);
                all.remove("branchNo");
                all.remove("bankName");
                GetProvinces();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //选择城市后获取分支行
        sp_bank_City.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The city code goes into branchs next to the bankType put by the bank listener,
                // so the branch request carries both. A branch chosen for an earlier city is
                // removed from all before branches are reloaded.
                branchs.put("cityNo", cityNum[position]);
                all.put("city", cityNum[position]);
                all.remove("branchNo");
                all.remove("bankName");
                GetBranch();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_bank_Branch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both the branch code and its display text are stored; bankName in all holds the
                // branch entry's name, not the name shown in sp_bank.
                all.put("branchNo", branchNum[position]);
                all.put("bankName", branch[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 获取开户银行
     */
    public void GetBank() {
        // The service fields are written before each post, and reqNo is fetched anew on every
        // call, so a repeated load does not send the previous request number.
        banks.put("service", "portal_initBankList");
        banks.put("version", "3.0.0-PRD");
        banks.put("reqNo", ReqNoUtil.getReqNo());
        GalvedorHttpUtils.post(this, banks, new TextHttpResponseMaskHandler(this, true) {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                // A failed load only logs; the spinner keeps the adapter it already had, or none
                // at all on the first load.
                Log.e("login error", "login error");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The rows are cleared first, so loading the list again does not append to the
                // previous entries.
                listBank.clear();
                //转换返回结果
                List<JSONObject> t = JSON.parseObject(responseString, List.class);
                //获取dto
                List<BankCategoryDTO> bankCategoryDTOs = JSON.parseObject(JSON.toJSONString(t), new TypeReference<List<BankCategoryDTO>>() {
                });
                // The response is parsed once as a plain list, then serialized again and parsed
                // with a TypeReference to get typed DTOs; each DTO is copied into a map holding
                // its name and its category code.
                for (BankCategoryDTO item : bankCategoryDTOs) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("bankName", item.getBankName());
                    map.put("categoryNo", item.getCategoryNo());
                    listBank.add(map);
                }
                // Both arrays take their size from the same list and are filled in one loop, which
                // keeps each name and its code at the same index.
                bank = new String[listBank.size()];
                bankNmb = new String[listBank.size()];
                for (int i = 0; i < listBank.size(); i++) {
                    bank[i] = listBank.get(i).get("bankName").toString();
                    bankNmb[i] = listBank.get(i).get("categoryNo").toString();
                }
                // The same item layout is used for the closed spinner and for its drop-down rows.
                bankAdapter = new ArrayAdapter<String>(PersonalFourActivity.this, R.layout.spnner_lv, bank);
                bankAdapter.setDropDownViewResource(R.layout.spnner_lv);
                sp_bank.setPrompt("请选择银行");
                sp_bank.setAdapter(bankAdapter);
                sp_bank.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 获取分支行
     */
    public void GetBranch() {
        // The bankType and cityNo put by the listeners travel with this request; this method adds
        // only the service fields.
        branchs.put("service", "portal_updateBranch");
        branchs.put("version", "3.0.0-PRD");
        branchs.put("reqNo", ReqNoUtil.getReqNo());
        GalvedorHttpUtils.post(this, branchs, new TextHttpResponseMaskHandler(this, true) {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                Log.e("login error", "login error");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // If this reply is empty, no branch is selected, and all holds no branchNo or
                // bankName.
                listBranch.clear();
                //转换返回结果
                List<JSONObject> t = JSON.parseObject(responseString, List.class);
                //获取dto
                List<BankBranchDTO> bankBranchDTOs = JSON.parseObject(JSON.toJSONString(t), new TypeReference<List<BankBranchDTO>>() {
                });
                for (BankBranchDTO item : bankBranchDTOs) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("bankName", item.getBankName());
                    map.put("bankNo", item.getBankNo());
                    listBranch.add(map);
                }
                // Example: a reply with two branches gives branch = {name0, name1} and branchNum =
                // {code0, code1}, and choosing position 1 stores code1 as branchNo.
                branch = new String[listBranch.size()];
                branchNum = new String[listBranch.size()];
                for (int i = 0; i < listBranch.size(); i++) {
                    branch[i] = listBranch.get(i).get("bankName").toString();
                    branchNum[i] = listBranch.get(i).get("bankNo").toString();
                }
                branchAdapter = new ArrayAdapter<String>(PersonalFourActivity.this, R.layout.spnner_lv, branch);
                branchAdapter.setDropDownViewResource(R.layout.spnner_lv);
                sp_bank_Branch.setPrompt("请选择支行");
                sp_bank_Branch.setAdapter(branchAdapter);
                sp_bank_Branch.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 获取开户行所在省份
     */
    public void GetProvinces() {
        // provincess carries no bank or other selection, only the service fields, so this request
        // is the same whichever bank triggered it.
        provincess.put("service", "portal_initProvinces");
        provincess.put("version", "3.0.0-PRD");
        provincess.put("reqNo", ReqNoUtil.getReqNo());
        GalvedorHttpUtils.post(this, provincess, new TextHttpResponseMaskHandler(this, true) {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                Log.e("login error", "login error");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                listProvinces.clear();
                //转换返回结果
                List<JSONObject> t = JSON.parseObject(responseString, List.class);
                //获取dto
                List<BankProvinceDTO> bankProvinceDTOs = JSON.parseObject(JSON.toJSONString(t), new TypeReference<List<BankProvinceDTO>>() {
                });
                for (BankProvinceDTO item : bankProvinceDTOs) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("provinceNo", item.getProvinceNo());
                    map.put("provinceName", item.getProvinceName());
                    listProvinces.add(map);
                }
                provinces = new String[listProvinces.size()];
                provincesNum = new String[listProvinces.size()];
                for (int i = 0; i < listProvinces.size(); i++) {
                    provinces[i] = listProvinces.get(i).get("provinceName").toString();
                    provincesNum[i] = listProvinces.get(i).get("provinceNo").toString();
                }
                provincesAdapter = new ArrayAdapter<String>(PersonalFourActivity.this, R.layout.spnner_lv, provinces);
                provincesAdapter.setDropDownViewResource(R.layout.spnner_lv);
                sp_bank_Provinces.setPrompt("请选择省份");
                sp_bank_Provinces.setAdapter(provincesAdapter);
                sp_bank_Provinces.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 获取开户行所在市区
     */
    public void GetCity() {
        // citys carries the provinceNo put by the province listener, so the cities returned depend
        // on the most recent province choice.
        citys.put("service", "portal_updateCitys");
        citys.put("version", "3.0.0-PRD");
        citys.put("reqNo", ReqNoUtil.getReqNo());
        GalvedorHttpUtils.post(this, citys, new TextHttpResponseMaskHandler(this, true) {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                Log.e("login error", "login error");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                listCity.clear();
                //转换返回结果
                List<JSONObject> t = JSON.parseObject(responseString, List.class);
                //获取dto
                List<BankCityDTO> bankCityDTOs = JSON.parseObject(JSON.toJSONString(t), new TypeReference<List<BankCityDTO>>() {
                });
                for (BankCityDTO item : bankCityDTOs) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("cityNo", item.getCityNo());
                    map.put("cityName", item.getCityName());
                    listCity.add(map);
                }
                // Same pairing as the other lists: city[i] is shown and cityNum[i] is what the
                // listener records for position i.
                city = new String[listCity.size()];
                cityNum = new String[listCity.size()];
                for (int i = 0; i < listCity.size(); i++) {
                    city[i] = listCity.get(i).get("cityName").toString();
                    cityNum[i] = listCity.get(i).get("cityNo").toString();
                }
                cityAdapter = new ArrayAdapter<String>(PersonalFourActivity.this, R.layout.spnner_lv, city);
                cityAdapter.setDropDownViewResource(R.layout.spnner_lv);
                sp_bank_City.setPrompt("请选择城市");
                sp_bank_City.setAdapter(cityAdapter);
                sp_bank_City.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 点击下一步
     */
    public void next() {
        // Both fields are read as typed. The trim is used only for the emptiness checks below, so
        // the stored values keep any surrounding spaces.
        String accountName = accountName_ed.getText().toString();
        String settleAccount = settleAccount_ed.getText().toString();
        // Example: an account name of three spaces trims to an empty string, so a dialog is shown
        // here and nothing is sent.
        if (accountName == null || "".equals(accountName.trim())) {
            showDialog("提示", "账户名称不能为空");
            return;
        }
        // accountName goes into all before the account number is checked, so a failed second check
        // still leaves it there; the next attempt overwrites it.
        all.put("accountName", accountName);
        if (settleAccount == null || "".equals(settleAccount.trim())) {
            showDialog("提示", "银行账号不能为空");
            return;
        }
        all.put("settleAccount", settleAccount);
        // The bank, province, city and branch keys that the listeners left in all are sent as they
        // stand; next itself does not check that any of them were chosen.
        all.put("service", "portal_doregister");
        all.put("version", "3.0.0-PRD");
        all.put("reqNo", ReqNoUtil.getReqNo());
        all.put("staffNo", staffNo);
        GalvedorHttpUtils.post(this, all, new TextHttpResponseMaskHandler(this, true) {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                Log.e("login error", "个人交易商注册第四步失败");
                // A request failure shows a general retry message instead of details from the
                // server.
                showDialog("提示", "注册失败，请稍后重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("lcccc++", responseString);
                // The reply is parsed into a ResultDTO. Only the result string "success" moves on:
                // it passes the server message in a bundle to the fifth step and closes this
                // screen.
                ResultDTO result = JSON.parseObject(responseString, ResultDTO.class);
                if ("success".equals(result.getResult())) {
                    Bundle b = new Bundle();
                    Intent it = new Intent(PersonalFourActivity.this, PersonalFiveActivity.class);
                    b.putString("msg", result.getMessage());
                    it.putExtra("bundle", b);
                    startActivity(it);
                    finish();
                } else if (result.getMessage() != null) {
                    // Any other result shows the server's message; if that message is null, no
                    // dialog appears.
                    showDialog("提示：", result.getMessage().toString());
                }
            }
        });

    }

    /**
     * 显示提示框
     */
    public void showDialog(String title, String msg) {
        // Builds an alert with a single confirm button and shows it at once, with the title and
        // message as given.
        AlertView mAlertView = new AlertView(title, msg, null, new String[]{"确定"}, null, this, AlertView.Style.Alert, null);
        mAlertView.show();
    }

    @Override
    public void onBackPressed() {
        // Overrides the default back behaviour with the same navigation as the back arrow, so the
        // third step reopens with staffNo instead of this screen simply closing.
        Bundle bundle = new Bundle();
        Intent it = new Intent(this, PersonalThreeActivity.class);
        bundle.putString("staffNo", staffNo);
        it.putExtra("bundle", bundle);
        startActivity(it);
        finish();
    }
}

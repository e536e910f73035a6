/*
 * Lists the logged-in customer's account transactions for one payment-type tab, fetched in
 * numbered row windows from the gateway service "ebp_selectAccountDetails", and opens
 * AccountRecordDetailFragment for a tapped row. onCreateView reads the customer from shared
 * preferences, binds a SimpleAdapter to currentList, posts the first request for rows 1..10, and
 * wires pull-down to reload from row 1 and pull-up to fetch the next window. Each successful
 * response is parsed into AccountDetailsResultDTO objects, flattened into maps of display strings
 * in list, then copied into currentList before the adapter is notified. The start and end fields
 * carry the window between pulls, and setTab resets them.
 */
package com.galvedor.fragments.myldw;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galvedor.R;
import com.galvedor.base.BaseFragment;
import com.galvedor.common.handler.TextHttpResponseMaskHandler;
import com.galvedor.gateway.client.dto.AccountDetailsQueryDTO;
import com.galvedor.gateway.client.dto.AccountDetailsResultDTO;
import com.galvedor.gateway.client.dto.CustInfoDTO;
import com.galvedor.service.AccountRecordsService;
import com.galvedor.util.GalvedorHttpUtils;
import com.galvedor.util.ReqNoUtil;
import com.galvedor.util.SharedPreferencesUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class AccountRecordsTabFragment extends BaseFragment implements View.OnClickListener {
    private AccountRecordsService accountRecordsService = new AccountRecordsService();
    /**
     * Sent as the "paymentType" request parameter on every request, so it filters which records
     * this tab shows; empty by default.
     */
    private String tab = "";
    /**
     * custNo and custName stay null when no customer is saved, and are then put into the request
     * parameters as null.
     */
    private String custNo;
    private String custName;
    /**
     * list is a scratch buffer rebuilt from each response, while currentList is the adapter's
     * backing list; the adapter keeps the reference it was built with, so currentList must be
     * changed in place with clear and addAll, never reassigned.
     */
    private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    private List<Map<String, Object>> currentList = new ArrayList<Map<String, Object>>();
    private SimpleAdapter mSimpleAdapter;
    private View rootView = null;
    private PullToRefreshListView listView;
    /**
     * Row window of the last request, kept as strings because they go straight into the request
     * map; onPullUpToRefresh parses them with Integer.parseInt, so they must stay numeric.
     */
    private String start = "1";
    private String end = "10";
    private AccountDetailsQueryDTO input = new AccountDetailsQueryDTO();

    public String getTab() {
        return this.tab;
    }

    /**
     * Resetting the window here means a switched tab starts again at rows 1..10; the initial
     * request in onCreateView reads tab, so this must be called before the view is built to take
     * effect on the first load.
     */
    public void setTab(String t) {
        this.tab = t;
        start = "1";
        end = "10";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dealactivity, container, false);
        // Reads the object stored under key "custInfo" in the "loginInfo" preferences; a null
        // result leaves the customer fields unset.
        CustInfoDTO custInfoDTO = SharedPreferencesUtil.getSharedPreferences(getActivity(), "loginInfo", "custInfo", CustInfoDTO.class);

        if (custInfoDTO != null) {
            custNo = custInfoDTO.getCustNo();
            custName = custInfoDTO.getCustName();
        }
        // The from-keys and to-ids are paired by position, so each map key fills the view id at
        // the same index; a key missing from a row map leaves its view unfilled.
        mSimpleAdapter = new SimpleAdapter(
                context,
                currentList,
                R.layout.deal_list,
                new String[]{"contractId", "paymentCustName", "collectCustName", "amount", "createTime", "paymentType"},
                new int[]{R.id.contractId, R.id.paymentCustName, R.id.collectCustName, R.id.amount, R.id.createTime, R.id.paymentType}) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // super.getView binds the text fields; the click listener is then set again on
                // every bind, so a recycled row view never keeps the position of the row it showed
                // before.
                View v = super.getView(position, convertView, parent);
                Button btn = ((Button) v.findViewById(R.id.detail));
                btn.setTag(position);
                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AccountRecordDetailFragment accountRecordDetailFragment = new AccountRecordDetailFragment();
                        // position indexes currentList as it stands at click time, which is the
                        // page last shown; the row map itself goes to the detail fragment, which
                        // casts each value to String.
                        Map<String, Object> map = currentList.get(position);
                        accountRecordDetailFragment.setDetailMap(map);
                        mainActivity.jumpToFragment(accountRecordDetailFragment.setMain(mainActivity));
                    }
                });
                return v;
            }
        };
        listView = ((PullToRefreshListView) rootView.findViewById(R.id.Deal_list));
        listView.setAdapter(mSimpleAdapter);
        // First load asks for rows 1..10, the same window that the field defaults and setTab set.
        Map<String, String> param = new HashMap<String, String>();
        param.put("service", "ebp_selectAccountDetails");
        param.put("version", "3.0.0-PRD");
        // A new request number is taken for each request, including every pull.
        param.put("reqNo", ReqNoUtil.getReqNo());
        param.put("custNo", custNo);
        param.put("custName", custName);
        param.put("start", "1");
        param.put("end", "10");
        param.put("paymentType", tab);
        GalvedorHttpUtils.post(context, param, new TextHttpResponseMaskHandler(context, true) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failure is only logged, so the list stays empty until a pull succeeds.
                Log.e("login error", "login error222222222");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Cleared first so the rebuilt page holds only this response's rows.
                list.clear();
                // Parsed in two steps: the raw parse gives untyped JSON objects, so the list is
                // serialized again and parsed with a TypeReference, which keeps the element type
                // that erasure would lose, to get typed result objects.
                List<JSONObject> t = JSON.parseObject(responseString, List.class);
                List<AccountDetailsResultDTO> DTOlist = JSON.parseObject(JSON.toJSONString(t), new TypeReference<List<AccountDetailsResultDTO>>() {
                });

                for (AccountDetailsResultDTO item : DTOlist) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("contractId", item.getContractId());
                    map.put("paymentCustName", item.getPaymentCustName());
                    map.put("collectCustName", item.getCollectCustName());
                    // Payment type "1" shows "+", "2" and "3" show "-", and any other value,
                    // including null, falls through to "+".
                    String paymentType = "";
                    if ("1".equals(item.getPaymentType())) {
                        paymentType = "+";
                    } else if ("2".equals(item.getPaymentType())) {
                        paymentType = "-";
                    } else if ("3".equals(item.getPaymentType())) {
                        paymentType = "-";
                    } else {
                        paymentType = "+";
                    }
                    map.put("paymentType", paymentType);
                    // A null amount or balance shows as "0.00" instead of failing on setScale.
                    BigDecimal amount = new BigDecimal("0.00");
                    BigDecimal preAvaliableBalance = new BigDecimal("0.00");
                    BigDecimal preFreezeBalance = new BigDecimal("0.00");

                    if (item.getAmount() != null) {
                        // Rounds to two places with half-up rounding: 12.345 becomes 12.35 and 7
                        // becomes 7.00.
                        amount = item.getAmount().setScale(2, BigDecimal.ROUND_HALF_UP);
                    }
                    if (item.getPreAvaliableBalance() != null) {
                        preAvaliableBalance = item.getPreAvaliableBalance().setScale(2, BigDecimal.ROUND_HALF_UP);
                    }
                    if (item.getPreFreezeBalance() != null) {
                        preFreezeBalance = item.getPreFreezeBalance().setScale(2, BigDecimal.ROUND_HALF_UP);
                    }

                    // Stored as strings because the list binding and AccountRecordDetailFragment
                    // both read these values as text.
                    map.put("amount", amount.toString());
                    map.put("preAvaliableBalance", preAvaliableBalance.toString());
                    map.put("preFreezeBalance", preFreezeBalance.toString());
                    map.put("transTypeDesc", item.getTransTypeDesc());
                    map.put("transStatusDesc", item.getTransStatusDesc());
                    // Keeps only the calendar date, so two records from the same day show the same
                    // createTime.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    map.put("createTime", sdf.format(item.getCreateTime()));
                    list.add(map);
                }
                // Copied in place so the adapter, which holds currentList, sees the new rows when
                // notified.
                currentList.clear();
                currentList.addAll(list);
                mSimpleAdapter.notifyDataSetChanged();
            }
        });
        // BOTH turns on pull-down and pull-up, so both handlers below can fire.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            //下拉刷新的时候会调这个（回弹的时候）
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {

                Map<String, String> param = new HashMap<String, String>();
                param.put("service", "ebp_selectAccountDetails");
                param.put("version", "3.0.0-PRD");
                param.put("reqNo", ReqNoUtil.getReqNo());
                param.put("custNo", custNo);
                param.put("custName", custName);
                // The request asks for rows 1..10, and the window starts there again, so the next
                // pull-up asks for 11..20.
                start = "1";
                // Resetting the fields as well as the request values keeps a later pull-up in step
                // with the reloaded first page.
                end = "10";
                param.put("start", "1");
                param.put("end", "10");
                param.put("paymentType", tab);
                GalvedorHttpUtils.post(context, param, new TextHttpResponseMaskHandler(context, true) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Log.e("login error", "login error222222222");
                        // Ends the refresh indicator even though no rows arrived, so the list does
                        // not stay in its refreshing state.
                        new FinishRefresh().execute();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        // Same row conversion as the first load; on success the shown rows are
                        // replaced by rows 1..10 again.
                        list.clear();
                        List<JSONObject> t = JSON.parseObject(responseString, List.class);
                        List<AccountDetailsResultDTO> DTOlist = JSON.parseObject(JSON.toJSONString(t), new TypeReference<List<AccountDetailsResultDTO>>() {
                        });

                        for (AccountDetailsResultDTO item : DTOlist) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("contractId", item.getContractId());
                            map.put("paymentCustName", item.getPaymentCustName());
                            map.put("collectCustName", item.getCollectCustName());
                            String paymentType = "";
                            if ("1".equals(item.getPaymentType())) {
                                paymentType = "+";
                            } else if ("2".equals(item.getPaymentType())) {
                                paymentType = "-";
                            } else if ("3".equals(item.getPaymentType())) {
                                paymentType = "-";
                            } else {
                                paymentType = "+";
                            }
                            map.put("paymentType", paymentType);
                            BigDecimal amount = new BigDecimal("0.00");
                            BigDecimal preAvaliableBalance = new BigDecimal("0.00");
                            BigDecimal preFreezeBalance = new BigDecimal("0.00");

                            if (item.getAmount() != null) {
                                amount = item.getAmount().setScale(2, BigDecimal.ROUND_HALF_UP);
                            }
                            if (item.getPreAvaliableBalance() != null) {
                                preAvaliableBalance = item.getPreAvaliableBalance().setScale(2, BigDecimal.ROUND_HALF_UP);
                            }
                            if (item.getPreFreezeBalance() != null) {
                                preFreezeBalance = item.getPreFreezeBalance().setScale(2, BigDecimal.ROUND_HALF_UP);
                            }

                            map.put("amount", amount.toString());
                            map.put("preAvaliableBalance", preAvaliableBalance.toString());
                            map.put("preFreezeBalance", preFreezeBalance.toString());
                            map.put("transTypeDesc", item.getTransTypeDesc());
                            map.put("transStatusDesc", item.getTransStatusDesc());
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            map.put("createTime", sdf.format(item.getCreateTime()));
                            list.add(map);
                        }
                        currentList.clear();
                        currentList.addAll(list);
                        mSimpleAdapter.notifyDataSetChanged();
                    }
                });

                // Started right after the post, not from the response callbacks, so the indicator
                // ends about 500 ms later whether or not the response has arrived.
                new FinishRefresh().execute();
            }

            //上拉刷新的时候会调这个（回弹的时候）
            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // The new start follows the old end and the new end adds the new start to the old
                // end, less one: from 1..10 this gives 11..20, and from there 21..40.
                start = String.valueOf(Integer.parseInt(end) + 1);
                end = String.valueOf(Integer.parseInt(start) + Integer.parseInt(end) - 1);
                Map<String, String> param = new HashMap<String, String>();
                param.put("service", "ebp_selectAccountDetails");
                param.put("version", "3.0.0-PRD");
                param.put("reqNo", ReqNoUtil.getReqNo());
                param.put("custNo", custNo);
                param.put("custName", custName);
                // Sends the freshly advanced window, not the literal first-page values used by the
                // other two requests.
                param.put("start", start);
                param.put("end", end);
                param.put("paymentType", tab);
                GalvedorHttpUtils.post(context, param, new TextHttpResponseMaskHandler(context, true) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // The window fields are not rolled back on failure, so the next pull-up
                        // asks for the window after this one.
                        Log.e("login error", "login error222222222");
                        new FinishRefresh().execute();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        list.clear();
                        List<JSONObject> t = JSON.parseObject(responseString, List.class);
                        List<AccountDetailsResultDTO> DTOlist = JSON.parseObject(JSON.toJSONString(t), new TypeReference<List<AccountDetailsResultDTO>>() {
                        });

                        for (AccountDetailsResultDTO item : DTOlist) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("contractId", item.getContractId());
                            map.put("paymentCustName", item.getPaymentCustName());
                            map.put("collectCustName", item.getCollectCustName());
                            String paymentType = "";
                            if ("1".equals(item.getPaymentType())) {
                                paymentType = "+";
                            } else if ("2".equals(item.getPaymentType())) {
                                paymentType = "-";
                            } else if ("3".equals(item.getPaymentType())) {
                                paymentType = "-";
                            } else {
                                paymentType = "+";
                            }
                            map.put("paymentType", paymentType);
                            BigDecimal amount = new BigDecimal("0.00");
                            BigDecimal preAvaliableBalance = new BigDecimal("0.00");
                            BigDecimal preFreezeBalance = new BigDecimal("0.00");

                            if (item.getAmount() != null) {
                                amount = item.getAmount().setScale(2, BigDecimal.ROUND_HALF_UP);
                            }
                            if (item.getPreAvaliableBalance() != null) {
                                preAvaliableBalance = item.getPreAvaliableBalance().setScale(2, BigDecimal.ROUND_HALF_UP);
                            }
                            if (item.getPreFreezeBalance() != null) {
                                preFreezeBalance = item.getPreFreezeBalance().setScale(2, BigDecimal.ROUND_HALF_UP);
                            }

                            map.put("amount", amount.toString());
                            map.put("preAvaliableBalance", preAvaliableBalance.toString());
                            map.put("preFreezeBalance", preFreezeBalance.toString());
                            map.put("transTypeDesc", item.getTransTypeDesc());
                            map.put("transStatusDesc", item.getTransStatusDesc());
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            map.put("createTime", sdf.format(item.getCreateTime()));
                            list.add(map);
                        }
                        // An empty page shows the "no more data" toast and keeps the rows already
                        // on screen; the window stays advanced.
                        if (list == null || list.size() == 0) {
                            Toast.makeText(context, "没有更多数据！", Toast.LENGTH_SHORT).show();
                        } else {
                            // A non-empty page replaces the shown rows rather than appending, so
                            // the list holds only the latest window.
                            currentList.clear();
                            currentList.addAll(list);
                            mSimpleAdapter.notifyDataSetChanged();
                        }
                        // Here the indicator ends only after the response is handled, success or
                        // failure.
                        new FinishRefresh().execute();
                    }
                });
            }

        });
        return rootView;
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Ends the pull-to-refresh indicator after a short delay: doInBackground sleeps 500 ms off the
     * main thread, and onPostExecute then calls onRefreshComplete on the main thread, where view
     * calls must run.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // An interrupt is swallowed, so the task just finishes early and onPostExecute
                // still runs.
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // 通知系统刷新完成
            listView.onRefreshComplete();
        }
    }
}

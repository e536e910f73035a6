/*
 * Shows the logged-in customer's records from the ebp_queryMyList service in a pull-to-refresh
 * list, filtered through a drop-down menu with three columns. onCreateView fills the menu, asks
 * two services for the variety and status options, reads the customer number from shared
 * preferences (or sends the user to MainActivity), then loads rows 1 to 10. All requests share the
 * parm map and the start/end window, so the customer number and any filter chosen in refresh stay
 * in later requests. Pull-down and filter changes replace the rows in currentList, while pull-up
 * appends the next ten. FinishRefresh closes the refresh indicator after a one-second delay.
 */
package com.galvedor.fragments.myldw;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galvedor.R;
import com.galvedor.activitys.MainActivity;
import com.galvedor.base.BaseFragment;
import com.galvedor.beiliang.view.DropDownMenu;
import com.galvedor.common.handler.TextHttpResponseMaskHandler;
import com.galvedor.gateway.client.dto.CustInfoDTO;
import com.galvedor.gateway.client.dto.MyListResultDTO;
import com.galvedor.gateway.client.dto.TradeStatusDTO;
import com.galvedor.gateway.client.dto.VarietyMobileDTO;
import com.galvedor.util.GalvedorHttpUtils;
import com.galvedor.util.ReqNoUtil;
import com.galvedor.util.SharedPreferencesUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class NewMyGdListFragment extends BaseFragment{
    private PullToRefreshListView listView;
    private MyViewAdapter mSimpleAdapter;
    /**
     * Scratch buffer for the rows parsed from the latest response; every callback clears it first
     * and then copies it into currentList.
     */
    private List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
    /**
     * The list handed to the adapter; replace-style loads clear it and pull-up appends to it, so
     * it must stay the same instance for notifyDataSetChanged to show changes.
     */
    private List<HashMap<String, Object>> currentList = new ArrayList<HashMap<String, Object>>();

    /**
     * Paging window kept as strings because they go straight into the request map; the first
     * request covers 1 to 10 and the next 11 to 20, so each window spans ten positions.
     */
    private String start = "1";
    private String end = "10";
    /**
     * Request parameters shared by every list query; entries are overwritten but never removed, so
     * custNo, varietyId and transStatus carry over between calls.
     */
    Map<String, String> parm = new HashMap<String, String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.new_my_gd_list_fragment, container, false);
        DropDownMenu dropDownMenu = (DropDownMenu) rootView.findViewById(R.id.dropdown);
        try {
            // The variety and status columns start with empty value lists; the callbacks below
            // call addJSONData again under the same names once the server lists arrive.
            dropDownMenu.addJSONData("[{\"name\":\"全部\",\"values\":[{\"全部\":\"all\"}]}]");
            dropDownMenu.addJSONData("[{\"name\":\"品种\",\"values\":[]}]");
            dropDownMenu.addJSONData("[{\"name\":\"状态\",\"values\":[]}]");
            //获取品种列表
            Map<String, String> param = new HashMap<String, String>();
            param.put("service", "ebp_queryVariety");
            param.put("version", "3.0.0-PRD");
            param.put("reqNo", ReqNoUtil.getReqNo());
            // Asynchronous; the success callback may run after the list request below has been
            // sent.
            GalvedorHttpUtils.post(context, param, new TextHttpResponseMaskHandler(context, true) {

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // Failure is only logged, so the variety column keeps its empty value list.
                    Log.e("login error", "login error");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    String variety = "";
                    // Parses the array loosely, re-serializes it and binds it to typed DTOs; the
                    // TypeReference keeps List<VarietyMobileDTO> as the target type despite
                    // erasure.
                    List<JSONObject> t = JSON.parseObject(responseString, List.class);
                    List<VarietyMobileDTO> varietyList = JSON.parseObject(JSON.toJSONString(t), new TypeReference<List<VarietyMobileDTO>>() {
                    });
                    for (VarietyMobileDTO item : varietyList) {
                        // Each variety becomes one {"name":"id"} object; varieties A (id 1) and B
                        // (id 2) give {"A":"1"},{"B":"2"}, once the trailing comma is removed
                        // below.
                        variety = variety + "{\"" + item.getVarietyName() + "\":\"" + item.getVarietyId() + "\"},";
                    }
                    // Guards the trim so an empty response yields "values":[] instead of cutting a
                    // character from an empty string.
                    if (variety.length() > 0) {
                        variety = variety.substring(0, variety.length() - 1);
                    }
                    try {
                        dropDownMenu.addJSONData("[{\"name\":\"品种\",\"values\":[" + variety + "]}]");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            //获取交易状态
            Map<String, String> p = new HashMap<String, String>();
            p.put("service", "ebp_queryTradeStatus");
            p.put("version", "3.0.0-PRD");
            p.put("reqNo", ReqNoUtil.getReqNo());

            GalvedorHttpUtils.post(context, p, new TextHttpResponseMaskHandler(context, true) {

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Log.e("login error", "login error");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    String tradeStatus = "";
                    // Same two-step parse as the variety call, bound to TradeStatusDTO.
                    List<JSONObject> t = JSON.parseObject(responseString, List.class);
                    List<TradeStatusDTO> tradeStatusList = JSON.parseObject(JSON.toJSONString(t), new TypeReference<List<TradeStatusDTO>>() {
                    });
                    for (TradeStatusDTO item : tradeStatusList) {
                        // Each entry maps the readable status text to its status code, the value
                        // refresh later sends as transStatus.
                        tradeStatus = tradeStatus + "{\"" + item.getTransStatusCn() + "\":\"" + item.getTransStatus() + "\"},";
                    }
                    if (tradeStatus.length() > 0) {
                        tradeStatus = tradeStatus.substring(0, tradeStatus.length() - 1);
                    }
                    try {
                        dropDownMenu.addJSONData("[{\"name\":\"状态\",\"values\":[" + tradeStatus + "]}]");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        start = "1";
        end = "10";
        // Reads the customer stored under "custInfo" in the "loginInfo" preferences; the number is
        // needed by every list query.
        CustInfoDTO custInfoDTO = SharedPreferencesUtil.getSharedPreferences(getActivity(),
                "loginInfo", "custInfo", CustInfoDTO.class);
        // Without stored customer info the fragment opens MainActivity on the selectedMenu entry,
        // finishes the host activity and returns early, so no list request or listener is set up;
        // the two menu requests above are already on their way.
        if (null != custInfoDTO) {
            parm.put("custNo", custInfoDTO.getCustNo());
        } else {
            Bundle b = new Bundle();
            Intent it = new Intent(context, MainActivity.class);
            b.putString("selectedMenu", "我的粮达网");
            it.putExtra("bundle", b);
            startActivity(it);
            getActivity().finish();
            return rootView;
        }
        parm.put("service", "ebp_queryMyList");
        parm.put("version", "3.0.0-PRD");
        parm.put("reqNo", ReqNoUtil.getReqNo());
        parm.put("start", start);
        parm.put("end", end);
        // Initial load; its success callback is the only place the adapter is created.
        GalvedorHttpUtils.post(context, parm, new TextHttpResponseMaskHandler(context, true) {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("login error", "login error");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Both lists are cleared so this response replaces whatever was shown.
                list.clear();
                currentList.clear();
                // Parsed the same way as the menu responses, bound to MyListResultDTO.
                List<JSONObject> t = JSON.parseObject(responseString, List.class);
                List<MyListResultDTO> DTOlist = JSON.parseObject(JSON.toJSONString(t), new TypeReference<List<MyListResultDTO>>() {
                });
                for (MyListResultDTO item : DTOlist) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("listTitle", item.getListTitle());
                    map.put("transStatusCn", item.getTransStatusCn());
                    map.put("goodsYear", item.getGoodsYear());
                    map.put("deliveryWareDesc", item.getDeliveryWareDesc());
                    map.put("varietyName", item.getVarietyName());
                    map.put("transDirect", item.getTransDirect());
                    // tradeId goes into the row map but is not among the keys given to the adapter
                    // below.
                    map.put("tradeId", item.getTradeId());
                    // Missing amounts default to 0.00; present ones are rounded to two places
                    // half-up, e.g. 12.345 becomes 12.35 and 12.344 becomes 12.34.
                    BigDecimal price =new BigDecimal("0.00");
                    BigDecimal saledQuantity =new BigDecimal("0.00");
                    BigDecimal priceAmount =new BigDecimal("0.00");
                    if (item.getPrice()!=null) {
                        price = item.getPrice().setScale(2,BigDecimal.ROUND_HALF_UP);
                    }
                    if (item.getSaledQuantity()!=null) {
                        saledQuantity = item.getSaledQuantity().setScale(2,BigDecimal.ROUND_HALF_UP);
                    }
                    if (item.getPriceAmount()!=null) {
                        priceAmount = item.getPriceAmount().setScale(2,BigDecimal.ROUND_HALF_UP);
                    }
                    map.put("price",price );
                    map.put("saledQuantity", saledQuantity);
                    map.put("priceAmount", priceAmount);
                    list.add(map);
                    // Logs the whole accumulated list once per row, so the output grows with each
                    // item.
                    Log.d("dddd+++dd", list.toString());
                }
                // Copies the batch into currentList, the list the adapter is built on.
                for (int i = 0; i < list.size(); i++) {
                    currentList.add(list.get(i));
                }
                // Nine map keys are passed with nine view ids in the same order; keeping the two
                // arrays aligned is required when adding a field.
                mSimpleAdapter = new MyViewAdapter(context, R.layout.beilaing_mycontract,
                        new String[]{"listTitle", "transDirect", "transStatusCn", "goodsYear", "deliveryWareDesc", "varietyName", "price", "saledQuantity", "priceAmount"},
                        new int[]{R.id.listTitle, R.id.transDirect, R.id.transStatusCn, R.id.goodsYear, R.id.deliveryWareDesc, R.id.varietyName, R.id.price, R.id.saledQuantity, R.id.priceAmount}, currentList) {

                    // Only delegates to the parent, leaving a hook for per-row changes.
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {

                        return super.getView(position, convertView, parent);
                    }
                };

                listView.setAdapter(mSimpleAdapter);
            }
        });
        // Selecting and unselecting both re-query from row 1 with the menu's current value map.
        dropDownMenu.setOnSelectListener(new DropDownMenu.OnSelectListener() {

            @Override
            public void onSelect(Map<String, String> valueMap) {

                refresh(valueMap);
            }

            @Override
            public void onUnSelect(Map<String, String> valueMap) {

                refresh(valueMap);
            }
        });
        // BOTH enables pull-down (reload from the start) and pull-up (load the next page).
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Resets the window to the first page; any filters set in refresh stay in parm.
                start = "1";
                end = "10";
                parm.put("service", "ebp_queryMyList");
                parm.put("version", "3.0.0-PRD");
                // A new request number is generated for each request.
                parm.put("reqNo", ReqNoUtil.getReqNo());
                parm.put("start", start);
                parm.put("end", end);
                GalvedorHttpUtils.post(context, parm, new TextHttpResponseMaskHandler(context, true) {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Log.e("login error", "login error");
                        // The indicator is closed on failure too, otherwise the list would stay in
                        // its refreshing state.
                        new FinishRefresh().execute();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {

                        // Clears both lists so the reloaded first page replaces the current rows.
                        list.clear();
                        currentList.clear();
                        List<JSONObject> t = JSON.parseObject(responseString, List.class);
                        List<MyListResultDTO> DTOlist = JSON.parseObject(JSON.toJSONString(t), new TypeReference<List<MyListResultDTO>>() {
                        });
                        for (MyListResultDTO item : DTOlist) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("listTitle", item.getListTitle());
                            map.put("transStatusCn", item.getTransStatusCn());
                            map.put("goodsYear", item.getGoodsYear());
                            map.put("deliveryWareDesc", item.getDeliveryWareDesc());
                            map.put("varietyName", item.getVarietyName());
                            map.put("transDirect", item.getTransDirect());
                            map.put("tradeId", item.getTradeId());
                            BigDecimal price =new BigDecimal("0.00");
                            BigDecimal saledQuantity =new BigDecimal("0.00");
                            BigDecimal priceAmount =new BigDecimal("0.00");
                            if (item.getPrice()!=null) {
                                price = item.getPrice().setScale(2,BigDecimal.ROUND_HALF_UP);
                            }
                            if (item.getSaledQuantity()!=null) {
                                saledQuantity = item.getSaledQuantity().setScale(2,BigDecimal.ROUND_HALF_UP);
                            }
                            if (item.getPriceAmount()!=null) {
                                priceAmount = item.getPriceAmount().setScale(2,BigDecimal.ROUND_HALF_UP);
                            }
                            map.put("price",price );
                            map.put("saledQuantity", saledQuantity);
                            map.put("priceAmount", priceAmount);
                            list.add(map);
                            Log.d("dddd+++dd", list.toString());
                        }
                        for (int i = 0; i < list.size(); i++) {
                            currentList.add(list.get(i));
                        }
                        // Until the initial load has created the adapter, changes to currentList
                        // are not notified.
                        if (mSimpleAdapter != null) {
                            mSimpleAdapter.notifyDataSetChanged();
                        }
                        // 下拉刷新完成
                        new FinishRefresh().execute();
                    }
                });

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Advances the window by ten: with end "10", start becomes "11" and end "20".
                start = String.valueOf(Integer.parseInt(end) + 1);
                end = String.valueOf(Integer.parseInt(start) + 9);
                parm.put("service", "ebp_queryMyList");
                parm.put("version", "3.0.0-PRD");
                parm.put("reqNo", ReqNoUtil.getReqNo());
                parm.put("start", start);
                parm.put("end", end);
                // Unlike the other requests, this handler gets false as its second argument.
                GalvedorHttpUtils.post(context, parm, new TextHttpResponseMaskHandler(context, false) {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Log.e("login error", "login error");
                        new FinishRefresh().execute();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {

                        // Only the scratch list is cleared; currentList keeps earlier pages so
                        // this page is appended.
                        list.clear();
                        List<JSONObject> t = JSON.parseObject(responseString, List.class);
                        List<MyListResultDTO> DTOlist = JSON.parseObject(JSON.toJSONString(t), new TypeReference<List<MyListResultDTO>>() {
                        });
                        for (MyListResultDTO item : DTOlist) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("listTitle", item.getListTitle());
                            map.put("transStatusCn", item.getTransStatusCn());
                            map.put("goodsYear", item.getGoodsYear());
                            map.put("deliveryWareDesc", item.getDeliveryWareDesc());
                            map.put("varietyName", item.getVarietyName());
                            map.put("transDirect", item.getTransDirect());
                            map.put("tradeId", item.getTradeId());
                            BigDecimal price =new BigDecimal("0.00");
                            BigDecimal saledQuantity =new BigDecimal("0.00");
                            BigDecimal priceAmount =new BigDecimal("0.00");
                            if (item.getPrice()!=null) {
                                price = item.getPrice().setScale(2,BigDecimal.ROUND_HALF_UP);
                            }
                            if (item.getSaledQuantity()!=null) {
                                saledQuantity = item.getSaledQuantity().setScale(2,BigDecimal.ROUND_HALF_UP);
                            }
                            if (item.getPriceAmount()!=null) {
                                priceAmount = item.getPriceAmount().setScale(2,BigDecimal.ROUND_HALF_UP);
                            }
                            map.put("price",price );
                            map.put("saledQuantity", saledQuantity);
                            map.put("priceAmount", priceAmount);
                            list.add(map);
                            Log.d("dddd+++dd", list.toString());
                        }
                        // An empty page shows a "no more data" toast and leaves currentList as it
                        // was.
                        if (list == null || list.size() == 0) {
                            Toast.makeText(context, "没有更多数据！", Toast.LENGTH_SHORT).show();
                        }

                        for (int i = 0; i < list.size(); i++) {
                            currentList.add(list.get(i));
                        }
                        if (mSimpleAdapter != null) {
                            mSimpleAdapter.notifyDataSetChanged();
                        }
                        // 上拉加载完成
                        new FinishRefresh().execute();
                    }
                });

            }
        });
        return rootView;

    }

    /**
     * Reloads the first page with the filters in valueMap; called by the menu listener on select
     * and unselect.
     */
    public void refresh(Map<String, String> valueMap) {

        // A filter change always starts from row 1, dropping pages loaded earlier.
        start = "1";
        end = "10";
        parm.put("service", "ebp_queryMyList");
        parm.put("version", "3.0.0-PRD");
        parm.put("reqNo", ReqNoUtil.getReqNo());
        parm.put("start", start);
        parm.put("end", end);
        // A null map leaves the filters already in parm unchanged; a column missing from the map
        // keeps its previous value.
        if (null != valueMap) {
            Set<String> set = valueMap.keySet();
            Iterator<String> iter = set.iterator();
            while (iter.hasNext()) {
                String name = iter.next();
                // Menu column names are matched to request fields: the status column sets
                // transStatus and the variety column sets varietyId.
                if ("状态".equals(name))
                    parm.put("transStatus", valueMap.get(name));
                if ("品种".equals(name))
                    parm.put("varietyId", valueMap.get(name));
                // The "all" column clears both filters by setting them to empty strings.
                if ("全部".equals(name)) {
                    parm.put("varietyId", "");
                    parm.put("transStatus", "");
                }
            }
        }
        //根据选择条件查询
        GalvedorHttpUtils.post(context, parm, new TextHttpResponseMaskHandler(context, true) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("login error", "login error");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Both lists are cleared so the filtered result replaces the current rows.
                list.clear();
                currentList.clear();
                List<JSONObject> t = JSON.parseObject(responseString, List.class);
                List<MyListResultDTO> DTOlist = JSON.parseObject(JSON.toJSONString(t), new TypeReference<List<MyListResultDTO>>() {
                });
                for (MyListResultDTO item : DTOlist) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("listTitle", item.getListTitle());
                    map.put("transStatusCn", item.getTransStatusCn());
                    map.put("goodsYear", item.getGoodsYear());
                    map.put("deliveryWareDesc", item.getDeliveryWareDesc());
                    map.put("varietyName", item.getVarietyName());
                    map.put("transDirect", item.getTransDirect());
                    map.put("tradeId", item.getTradeId());
                    BigDecimal price =new BigDecimal("0.00");
                    BigDecimal saledQuantity =new BigDecimal("0.00");
                    BigDecimal priceAmount =new BigDecimal("0.00");
                    if (item.getPrice()!=null) {
                        price = item.getPrice().setScale(2,BigDecimal.ROUND_HALF_UP);
                    }
                    if (item.getSaledQuantity()!=null) {
                        saledQuantity = item.getSaledQuantity().setScale(2,BigDecimal.ROUND_HALF_UP);
                    }
                    if (item.getPriceAmount()!=null) {
                        priceAmount = item.getPriceAmount().setScale(2,BigDecimal.ROUND_HALF_UP);
                    }
                    map.put("price",price );
                    map.put("saledQuantity", saledQuantity);
                    map.put("priceAmount", priceAmount);
                    list.add(map);
                    Log.d("dddd+++dd", list.toString());
                }
                for (int i = 0; i < list.size(); i++) {
                    currentList.add(list.get(i));
                }
                // Same adapter guard as in the pull callbacks.
                if (mSimpleAdapter != null) {
                    mSimpleAdapter.notifyDataSetChanged();
                }
            }
        });
        // 刷新完成
        new FinishRefresh().execute();

    }

    /**
     * Waits about one second off the main thread, then ends the pull-to-refresh state on the main
     * thread in onPostExecute.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // If interrupted, the sleep ends early and the exception is ignored, so the
                // indicator just closes sooner.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Runs on the main thread, which the view call requires.
            listView.onRefreshComplete();
        }
    }
}

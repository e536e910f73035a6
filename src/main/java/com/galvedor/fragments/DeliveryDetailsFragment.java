/*
 * Shows a read-only list of delivery batches parsed from the JSON array text in responseString.
 * onCreateView restores that text from saved state when the setter was not called. getJson then
 * turns each TradeDeliveryDTO into a map in currentList, and a SimpleAdapter shows eight of the
 * map keys in each row. The back button pops the fragment back stack.
 */
package com.galvedor.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galvedor.R;
import com.galvedor.base.BaseFragment;
import com.galvedor.gateway.client.dto.TradeDeliveryDTO;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 装车进度详情
 */
public class DeliveryDetailsFragment extends BaseFragment{

    @Bind(R.id.listViewss)
    PullToRefreshListView listViewss;
    @Bind(R.id.goToBack)
    ImageView goback;

    /**
     * JSON array text of delivery records, supplied through the setter before the view is created
     * or restored from saved state under the key "responseString".
     */
    private String responseString;
    /**
     * Backing list shared with mSimpleAdapter; getJson clears and refills it.
     */
    private List<HashMap<String, Object>> currentList = new ArrayList<>();
    private SimpleAdapter mSimpleAdapter;
    public String getResponseString() {
        return responseString;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the raw JSON so a recreated fragment can rebuild the list without the setter being
        // called again.
        outState.putString("responseString", responseString);
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_delivery_details_fragment, container,false);
		ButterKnife.bind(this, rootView);
        // Restores only when no text was set, and only on this restore path is context taken from
        // the hosting activity.
        if (responseString == null && savedInstanceState != null) {
            responseString = savedInstanceState.getString("responseString");
            context = getActivity();
        }
        // Fills currentList before the adapter is built on it.
        getJson();
        // Each key in the first array is shown in the view id at the same index in the second,
        // e.g. "planQuantity" goes to R.id.planQuantity.
        mSimpleAdapter = new SimpleAdapter(context, currentList, R.layout.activity_beiliang_details_list, new String[] {"batchId", "planQuantity", "actualQuantity", "actualBalance", "qualityDeductBalance", "deliverEndDate","deliverWare", "deliveryStatusCn" },
                new int[]{R.id.batchId,R.id.planQuantity,R.id.actualQuantity,R.id.actualBalance,R.id.qualityDeductBalance,R.id.deliverEndDate,R.id.deliverWare,R.id.deliveryStatusCn});
        listViewss.setAdapter(mSimpleAdapter);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getFragmentManager();
                // With an empty back stack the click does nothing.
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack();
                }
            }
        });
		return rootView;
	}

    public void getJson(){
        currentList.clear();
        // Parses into a generic list first, then writes that list back to JSON and parses it again
        // with a TypeReference to get typed TradeDeliveryDTO objects.
        List<JSONObject> t = JSON.parseObject(responseString, List.class);
        List<TradeDeliveryDTO> DTOlist = JSON.parseObject(JSON.toJSONString(t), new TypeReference<List<TradeDeliveryDTO>>() {});

        for (TradeDeliveryDTO i : DTOlist) {
            HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("batchId",i.getBatchId());
            // A null amount shows as 0.00; a non-null one is rounded half-up to two places, so
            // 12.345 becomes 12.35 and 12.344 becomes 12.34.
            BigDecimal planQuantity = new BigDecimal("0.00");
            if(i.getPlanQuantity() != null) planQuantity = i.getPlanQuantity().setScale(2, BigDecimal.ROUND_HALF_UP);
            map.put("planQuantity",planQuantity);
            BigDecimal actualQuantity = new BigDecimal("0.00");
            if(i.getActualQuantity() != null) actualQuantity = i.getActualQuantity().setScale(2, BigDecimal.ROUND_HALF_UP);
            map.put("actualQuantity",actualQuantity);
            BigDecimal actualBalance = new BigDecimal("0.00");
            if(i.getActualBalance()!=null) actualBalance = i.getActualBalance().setScale(2, BigDecimal.ROUND_HALF_UP);
            map.put("actualBalance",actualBalance);
            BigDecimal qualityDeductBalance = new BigDecimal("0.00");
            if(i.getQualityDeductBalance()!=null) qualityDeductBalance = i.getQualityDeductBalance().setScale(2, BigDecimal.ROUND_HALF_UP);
            map.put("qualityDeductBalance",qualityDeductBalance);
            map.put("deliverEndDate",i.getDeliverEndDate());
            map.put("deliverWare",i.getDeliverWare());
            // "(原)" when the actual warehouse equals the planned one, "(改)" otherwise, including
            // when deliverWare is null.
            String deliverMod = "";
            if (i.getDeliverWare() != null && i.getDeliverWare().equals(i.getPlanDeliverWare())){
                deliverMod = "(原)";
            }else{
                deliverMod = "(改)";
            }
            map.put("deliverMod",deliverMod);
            map.put("deliveryStatusCn",i.getDeliveryStatusCn());
            //没有中断状态时用交收状态代替
            if (i.getBreakStatusCn() != null){
                map.put("getBreakStatusCn",i.getBreakStatusCn());
            }else{
                map.put("getBreakStatusCn",i.getDeliveryStatusCn());
            }

            currentList.add(map);
        }

    }
}

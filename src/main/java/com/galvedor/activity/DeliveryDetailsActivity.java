/*
 * Shows a list of trade deliveries that the launching intent passes as a JSON string. onCreate
 * reads the string from the "bundle" extra, and getJson turns it into one map per delivery in
 * currentList. A SimpleAdapter then copies eight of those keys into the row layout's views.
 * getJson must run before the adapter is built, because the adapter shows the list it is given.
 * Back opens NewMyGdListActivity instead of returning to the previous screen.
 */
package com.galvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.SimpleAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galvedor.R;
import com.galvedor.activity.myldw.NewMyGdListActivity;
import com.galvedor.base.BaseAppActivity;
import com.galvedor.gateway.client.dto.TradeDeliveryDTO;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class DeliveryDetailsActivity extends BaseAppActivity{
    @Bind(R.id.listViewss)
    PullToRefreshListView listViewss;
    private SimpleAdapter mSimpleAdapter;
    private List<HashMap<String, Object>> currentList = new ArrayList<>();
    private String responseString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_details_fragment);
        ButterKnife.bind(this);
        Intent it = this.getIntent();
        // Without a "bundle" extra, bundle is null and the next line throws.
        Bundle bundle = it.getBundleExtra("bundle");

        responseString = bundle.getString("responseString");
        getJson();
        // getJson also fills deliverMod and getBreakStatusCn, but these arrays do not name them,
        // so neither appears in a row.
        mSimpleAdapter = new SimpleAdapter(
                this, currentList, R.layout.activity_beiliang_details_list,
                new String[]{"batchId","planQuantity","actualQuantity","actualBalance","qualityDeductBalance",
                        "deliverEndDate","deliverWare","deliveryStatusCn"},
                new int[]{R.id.batchId,R.id.planQuantity,R.id.actualQuantity,R.id.actualBalance,R.id.qualityDeductBalance,
                        R.id.deliverEndDate,R.id.deliverWare,R.id.deliveryStatusCn});
        listViewss.setAdapter(mSimpleAdapter);
    }
    public void getJson(){
        // The string is parsed as a generic list and written back to JSON so that the second parse
        // can type each element as TradeDeliveryDTO.
        List<JSONObject> t =  JSON.parseObject(responseString, List.class);
        List<TradeDeliveryDTO> DTOlist = JSON.parseObject(JSON.toJSONString(t), new TypeReference<List<TradeDeliveryDTO>>() {});
        for (TradeDeliveryDTO item : DTOlist){
            HashMap<String, Object> map = new HashMap<>();
            map.put("batchId",item.getBatchId());
            // A missing amount shows as 0.00, and a present one is rounded half-up to two places,
            // e.g. 12.345 becomes 12.35 and 12.344 becomes 12.34.
            BigDecimal planQuantity = new BigDecimal("0.00");

            if (item.getPlanQuantity() != null) {
                planQuantity = item.getPlanQuantity().setScale(2, BigDecimal.ROUND_HALF_UP);;
            }
            map.put("planQuantity",planQuantity);

            BigDecimal actualQuantity = new BigDecimal("0.00");
            if (item.getActualQuantity() != null) {
                actualQuantity = item.getActualQuantity().setScale(2, BigDecimal.ROUND_HALF_UP);;
            }
            map.put("actualQuantity",actualQuantity);

            BigDecimal actualBalance = new BigDecimal("0.00");
            if (item.getActualBalance() != null) {
                actualBalance = item.getActualBalance().setScale(2, BigDecimal.ROUND_HALF_UP);;
            }
            map.put("actualBalance",actualBalance);

            BigDecimal qualityDeductBalance = new BigDecimal("0.00");
            if (item.getQualityDeductBalance() != null) {
                qualityDeductBalance = item.getQualityDeductBalance().setScale(2, BigDecimal.ROUND_HALF_UP);;
            }
            map.put("qualityDeductBalance",qualityDeductBalance);
            map.put("deliverEndDate",item.getDeliverEndDate());
            map.put("deliverWare",item.getDeliverWare());
            // "(原)" is set only when the actual warehouse equals the planned one; a null actual
            // warehouse keeps "(改)".
            String deliverMod = "(改)";
            if (item.getDeliverWare() != null && item.getDeliverWare().equals(item.getPlanDeliverWare())) {
                deliverMod = "(原)";
            }
            map.put("deliverMod",deliverMod);
            map.put("deliveryStatusCn",item.getDeliveryStatusCn());
            // Uses the delivery status when no break status is set.
            if (item.getBreakStatusCn() != null) {
                map.put("getBreakStatusCn",item.getBreakStatusCn());
            } else {
                map.put("getBreakStatusCn",item.getDeliveryStatusCn());
            }
            currentList.add(map);
        }

    }
    @Override
    public void onBackPressed() {
        // Starts NewMyGdListActivity and finishes this one, so Back leads to that list and not to
        // whichever screen opened this one.
        Intent it = new Intent(this, NewMyGdListActivity.class);
        startActivity(it);
        DeliveryDetailsActivity.this.finish();
    }
}

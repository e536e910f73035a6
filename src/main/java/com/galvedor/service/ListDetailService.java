/*
 * Fetches one listing's detail through the gateway on the shared thread pool and flattens it into
 * a string map for the callback. getListDetail runs the remote call in a background task. It then
 * copies plain fields, the seller's contact info, formatted delivery dates, a two-place floating
 * ratio and a joined attribute string into the map before passing it to sendData with its
 * AppHandler. A failed call delivers an empty map instead. addAttention follows the same
 * submit-then-send pattern but delivers the gateway's reply object as is.
 */
package com.galvedor.service;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.galvedor.base.AppCallback;
import com.galvedor.base.AppHandler;
import com.galvedor.base.BaseService;
import com.galvedor.gateway.client.GalvedorService;
import com.galvedor.gateway.client.dto.AddAttentionDTO;
import com.galvedor.gateway.client.dto.ListDetailDTO;
import com.galvedor.gateway.client.dto.ListGoodsAttributDTO;
import com.galvedor.util.GalvedorHttpUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class ListDetailService extends BaseService {

	/**
	 * Pool taken from RestHelper; each public method submits exactly one task to it and returns
	 * that task's Future, so the caller can wait on or cancel it.
	 */
	private ExecutorService service = RestHelper.getThreadPool();

    public Future getListDetail(final Context context,
    		final ListDetailDTO input, AppCallback callback) {
    	// The handler is built on the calling thread from the context and callback; sendData later
    	// routes the finished map to the callback through it.
    	final AppHandler<Map<String, String>> handler = new AppHandler<Map<String, String>>(
    			context, callback);

        Runnable task = new Runnable() {
            @Override
            public void run() {
            	ListDetailDTO item = new ListDetailDTO();
            	
                try {
                	// The context is cast to Activity, so callers must pass an Activity; any other
                	// Context throws ClassCastException inside this try and takes the empty-map
                	// path.
                	GalvedorService galvedorService = GalvedorHttpUtils
        					.getGalvedorService((Activity) context);
        			
                    item = galvedorService.selectListDetail(input);
                    Log.d("*********", "mmmmmmmmmmmmmmmmmmmmmmmmmmmmm");
                    
                }catch (Exception e) {
                	e.printStackTrace();
                	Log.d("eeeee", e.toString());
                	// An empty map is sent so the receiver still hears back, and the return skips
                	// the field copying, which would otherwise read from the blank DTO made above.
                	sendData(handler, new HashMap<String, String>());
                	return;
                }
                Log.d("ddddddd", item.getCustName());
                Log.d("aaaaaaaaa", item.getDeliverWare());
                Map<String, String> map = new HashMap<String, String>();
                // custName is put here and overwritten at the custInfo step below, so the value
                // the callback sees is the seller name from getCustInfo.
                map.put("custName", item.getCustName());
                map.put("listNo", item.getListNo());
                // Only the first entry of a comma-separated url value is kept, e.g. "a.jpg,b.jpg"
                // gives "a.jpg"; a null url stays null.
                map.put("url", item.getUrl() == null ? null : item.getUrl().split(",")[0]);
                map.put("title", item.getTitle());
                map.put("year", item.getYear());
                map.put("deliverWare", item.getDeliverWare());
                map.put("varietyName", item.getVarietyName());
                map.put("priceType", item.getPriceType());
                // The four quantities are turned into strings with toString, so each must be
                // non-null in the reply for the map to be built.
                map.put("saleQuantity", item.getSaleQuantity().toString());
                map.put("minSaleQuantity", item.getMinSaleQuantity().toString());
                map.put("saledQuantity", item.getSaledQuantity().toString());
                map.put("noSaleQuantity", item.getNoSaleQuantity().toString());
                map.put("price", item.getPrice());
                map.put("remark", item.getRemark());
                
                // Seller name, phone and email come from the nested custInfo object; year is put
                // again below with the same value as before.
                map.put("custName",item.getCustInfo().getCustName());
                map.put("custTel",item.getCustInfo().getTelNo());
                map.put("custEmail",item.getCustInfo().getEmail());
                Log.d("+++++++", item.getCustInfo().toString());
                
                map.put("packingType",item.getPackingType());
                map.put("originPlace",item.getOriginPlace());
                map.put("year",item.getYear());
                
                // A missing floatingRatio is shown as "0.00"; otherwise it is rounded half-up to
                // two places, e.g. 1.005 becomes "1.01" and 3 becomes "3.00".
                BigDecimal bb =new BigDecimal("0.00");
                bb=item.getFloatingRatio()==null?bb:item.getFloatingRatio().setScale(2, BigDecimal.ROUND_HALF_UP);//保留两位小数
                map.put("floatingRatio",bb.toString());
                // Both delivery dates use a four-digit year, month and day joined by hyphens, and
                // neither is null-checked before formatting.
                SimpleDateFormat sf= new SimpleDateFormat("yyyy-MM-dd");
                map.put("deliverStartDate",sf.format(item.getDeliverStartDate()));
                map.put("deliverEndDate",sf.format(item.getDeliverEndDate()));
                map.put("numCheck",item.getNumCheck());
                map.put("qualityCheck",item.getQualityCheck());
                map.put("receiptTypeCn",item.getReceiptTypeCn());
                map.put("inventoryProvince",item.getInventoryProvince());
                map.put("inventoryCity",item.getInventoryCity());
                // Attributes are joined as the name followed directly by its value, each ending in
                // ";\n"; e.g. A=1 and B=2 give "A1;\nB2" once the last separator is cut.
                String attr="";
                List<ListGoodsAttributDTO> listCont = new ArrayList();
               
                for(ListGoodsAttributDTO listGoods:item.getAttributes( )){
                	attr = attr+listGoods.getAttrName()+listGoods.getAttrValue()+";\n";
                }
                // The length check keeps substring from failing when there are no attributes, in
                // which case attr stays the empty string.
                if (attr.length() >= 2) {
                	attr = attr.substring(0, attr.length() - 2);
                }
                map.put("attr",attr);
                sendData(handler, map);
            }
        };

        return service.submit(task);
    }
    
    /**
     * Sends the attention request and delivers the gateway's AddAttentionDTO reply.
     */
    public Future addAttention(final Context context,
    		final AddAttentionDTO input, AppCallback callback) {
    	final AppHandler<AddAttentionDTO> handler = new AppHandler<AddAttentionDTO>(
    			context, callback);

        Runnable task = new Runnable() {
            @Override
            public void run() {
            	// If the call throws, this blank DTO is delivered instead, so the callback still
            	// receives an object rather than nothing.
            	AddAttentionDTO item = new AddAttentionDTO();

                try {
                	GalvedorService galvedorService = GalvedorHttpUtils
        					.getGalvedorService((Activity) context);

					item = galvedorService.saveAttention(input);
                } catch (Exception e) {
					e.printStackTrace();
				}

                sendData(handler, item);
            }
        };

        return service.submit(task);
    }
}

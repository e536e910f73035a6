/*
 * Runs a trade-center search on the shared pool and delivers one map per matching listing to the
 * callback. Each map copies the listing's display fields unchanged and formats its registration
 * time with a four-digit year, month and day. A failed gateway call leaves the result list empty,
 * so the callback receives an empty list rather than an error.
 */
package com.galvedor.service;

import android.app.Activity;
import android.content.Context;

import com.galvedor.base.AppCallback;
import com.galvedor.base.AppHandler;
import com.galvedor.base.BaseService;
import com.galvedor.gateway.client.GalvedorService;
import com.galvedor.gateway.client.dto.TradeCenterDTO;
import com.galvedor.util.GalvedorHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class ListSearchService extends BaseService{
	
	private ExecutorService service = RestHelper.getThreadPool();

    public Future getListInfo(final Context context,
    		final TradeCenterDTO input,AppCallback callback) {
    	final AppHandler<List<HashMap<String, Object>>> handler = 
    			new AppHandler<List<HashMap<String, Object>>>(context, callback );
   

        Runnable task = new Runnable() {

            @Override
            public void run() {
            	List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
            	// Starts empty, so a thrown exception yields zero rows instead of a null list in
            	// the loop below.
            	List<TradeCenterDTO> DTOlist = new ArrayList<TradeCenterDTO>();
                try {
                	
                	GalvedorService galvedorService = GalvedorHttpUtils
        					.getGalvedorService((Activity) context);
        			
                	DTOlist = galvedorService.selectTradeCenterList(input);
                }catch (Exception e) {
                	e.printStackTrace();
                }
                for (TradeCenterDTO item : DTOlist) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                
                    map.put("url", item.getUrl());
                    map.put("title", item.getTitle());
                    map.put("year", item.getYear());
                    map.put("deliverWare", item.getDeliverWare());
                    map.put("varietyName", item.getVarietyName());
                    map.put("priceType", item.getPriceType());
                    // Quantities and price are stored as returned, not converted to strings, so
                    // the receiver sees the DTO's own types.
                    map.put("saleQuantity", item.getSaleQuantity());
                    map.put("noSaleQuantity", item.getNoSaleQuantity());
                    map.put("price", item.getPrice());
                    map.put("transDirect", item.getTransDirect());
                    // A new formatter is made for each row, and regTime is formatted without a
                    // null check, so each result needs a registration time.
                    SimpleDateFormat sf= new SimpleDateFormat("yyyy-MM-dd");
                    map.put("regTime", sf.format(item.getRegTime()));
                    list.add(map);
                }


                sendData(handler, list);
            }
        };

        return service.submit(task);
    }


}

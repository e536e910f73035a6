/*
 * Reads and deletes the user's saved listings through the gateway, each call running as one task
 * on the shared pool. getMyCollection maps each saved item to a small display map and passes
 * isToast through to its handler. delCollection forwards the gateway's result map from the delete.
 * In both methods a thrown exception is only printed, and the default empty list or map is
 * delivered in its place.
 */
package com.galvedor.service;

import android.app.Activity;
import android.content.Context;

import com.galvedor.base.AppCallback;
import com.galvedor.base.AppHandler;
import com.galvedor.base.BaseService;
import com.galvedor.gateway.client.GalvedorService;
import com.galvedor.gateway.client.dto.MyAttentionDTO;
import com.galvedor.util.GalvedorHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class MyCollectionService extends BaseService {

	private ExecutorService service = RestHelper.getThreadPool();
	
    public Future getMyCollection(final Context context,
    		final MyAttentionDTO input,AppCallback callback,boolean isToast) {
    	// isToast goes to the three-argument AppHandler constructor unchanged, unlike the
    	// two-argument handler used for deletes.
    	final AppHandler<List<HashMap<String, Object>>> handler = 
    			new AppHandler<List<HashMap<String, Object>>>(context, callback, isToast);
   

        Runnable task = new Runnable() {

            @Override
            public void run() {
            	List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
            	// An empty default list means a failed query reaches the callback as zero rows.
            	List<MyAttentionDTO> DTOlist = new ArrayList<MyAttentionDTO>();
                try {
                	
                	GalvedorService galvedorService = GalvedorHttpUtils
        					.getGalvedorService((Activity) context);
        			
                    DTOlist = galvedorService.selectMyAttention(input);
                }catch (Exception e) {
                	 e.printStackTrace();
                }
                
                // Each saved item becomes one map of seven display fields; values are copied
                // without conversion or null checks.
                for(MyAttentionDTO values:DTOlist){
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("custName", values.getCustName());
                    map.put("listNo", values.getListNo());
                    map.put("url", values.getUrl());
                    map.put("title", values.getTitle());
                    map.put("year", values.getYear());
                    map.put("deliverWare", values.getDeliverWare());
                    map.put("varietyName", values.getVarietyName());
                    list.add(map);
                }
             

                sendData(handler, list);
            }
        };

        return service.submit(task);
    }


    public Future delCollection(final Context context,final MyAttentionDTO input, AppCallback callback) {
     	// Raw Map type: the callback gets whatever keys and values the gateway returns for the
     	// delete.
     	final AppHandler<Map> handler = new AppHandler<Map>(context, callback);

         Runnable task = new Runnable() {
             @Override
             public void run() {
            	// Empty default, so a failed delete still reaches the callback as a map with no
            	// entries.
            	Map resultMap = new HashMap();
                 try {
                	GalvedorService galvedorService = GalvedorHttpUtils
         					.getGalvedorService((Activity) context);
         			
                	resultMap = galvedorService.delAttention(input);

                 }catch (Exception e) {
                 	e.printStackTrace();
                 }

                 sendData(handler, resultMap);
             }
         };

         return service.submit(task);
     }
}

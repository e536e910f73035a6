/*
 * Provides three background queries: the variety list, the trade-status list, and the user's own
 * listings. The first two build their own request DTO with a fixed service name, version and a
 * fresh request number. They then join the results into a comma-separated string of one-key
 * JSON-style objects, and their handlers are made with false as the third argument. getMyGdList
 * maps each listing to display values, with price, sold quantity and amount rounded to two places.
 * A failed call in any of them is printed, and an empty string or list is delivered.
 */
package com.galvedor.service;

import android.app.Activity;
import android.content.Context;

import com.galvedor.base.AppCallback;
import com.galvedor.base.AppHandler;
import com.galvedor.base.BaseService;
import com.galvedor.gateway.client.GalvedorService;
import com.galvedor.gateway.client.dto.MyListQueryDTO;
import com.galvedor.gateway.client.dto.MyListResultDTO;
import com.galvedor.gateway.client.dto.TradeStatusDTO;
import com.galvedor.gateway.client.dto.VarietyMobileDTO;
import com.galvedor.util.GalvedorHttpUtils;
import com.galvedor.util.ReqNoUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class MyGdListService extends BaseService{

	private ExecutorService service = RestHelper.getThreadPool();
	
	public Future getVariety(final Context context,AppCallback callback) {
    	// false is passed as the third constructor argument, the same slot getMyGdList fills with
    	// its isToast parameter.
    	final AppHandler<String> handler = new AppHandler<String>(context, callback,false);

        Runnable task = new Runnable() {
            @Override
            public void run() {
            	String variety = "";
            	List<VarietyMobileDTO> varietyList = new ArrayList<VarietyMobileDTO>();
            	VarietyMobileDTO input = new VarietyMobileDTO();
            	
            	// Service name, version and a new request number from ReqNoUtil are set on every
            	// call, because the caller supplies no input object.
            	input.setService("ebp_queryVariety");
            	input.setVersion("3.0.0-PRD");
            	input.setReqNo(ReqNoUtil.getReqNo());
            	
            	try {
            		GalvedorService galvedorService = GalvedorHttpUtils
         					.getGalvedorService((Activity) context);
         			
            		
            		varietyList = galvedorService.selectVaiety(input);
            	}catch (Exception e) {
                 	e.printStackTrace();
                }
            	for(VarietyMobileDTO value:varietyList){
            		// Each entry becomes {"name":"id"} followed by a comma; e.g. varieties X with
            		// id 1 and Y with id 2 give {"X":"1"},{"Y":"2"} after the last comma is cut.
            		// No surrounding brackets are added.
            		variety +="{\""+value.getVarietyName()+"\":\""+value.getVarietyId()+"\"},";
            	}
            	// Trims only the final comma; an empty or failed result leaves the empty string
            	// untouched.
            	if (variety.length() > 0) {
            		variety = variety.substring(0, variety.length() - 1);
            	}
                sendData(handler,variety);
            }
        };

        return service.submit(task);
    }


	public Future getTradeStatus(final Context context,AppCallback callback) {
		final AppHandler<String> handler = new AppHandler<String>(context, callback,false);

	    Runnable task = new Runnable() {
	        @Override
	        public void run() {
	        	String tradeStatus = "";
	        	List<TradeStatusDTO> tradeStatusList = new ArrayList<TradeStatusDTO>();
	        	TradeStatusDTO input = new TradeStatusDTO();
	        	
	        	// Same request-building steps as getVariety, with the trade-status service name.
	        	input.setService("ebp_queryTradeStatus");
	        	input.setVersion("3.0.0-PRD");
	        	input.setReqNo(ReqNoUtil.getReqNo());
	        	
	        	try {
	        		GalvedorService galvedorService = GalvedorHttpUtils
	     					.getGalvedorService((Activity) context);
	     			
	        		
	        		tradeStatusList = galvedorService.selectTradeStatus(input);
	        	}catch (Exception e) {
	             	e.printStackTrace();
	            }
	        	for(TradeStatusDTO value:tradeStatusList){
	        		// Keys are the status text and values its status code, joined in the same
	        		// comma-separated form as the varieties.
	        		tradeStatus +="{\""+value.getTransStatusCn()+"\":\""+value.getTransStatus()+"\"},";
	        	}
	        	if (tradeStatus.length() > 0) {
	        		tradeStatus = tradeStatus.substring(0, tradeStatus.length() - 1);
	        	}
	            sendData(handler,tradeStatus);
	        }
	    };

	    return service.submit(task);
	}

    public Future getMyGdList(final Context context,
    		final MyListQueryDTO input, AppCallback callback,boolean isToast) {
    	final AppHandler<List<HashMap<String, Object>>> handler = new AppHandler<List<HashMap<String, Object>>>(context, callback, isToast);

        Runnable task = new Runnable() {
            @Override
            public void run() {
            	List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
            	// Empty default, so a thrown exception delivers an empty list rather than null.
            	List<MyListResultDTO> DTOlist = new ArrayList<MyListResultDTO>();
                try {
                	
                	GalvedorService galvedorService = GalvedorHttpUtils
        					.getGalvedorService((Activity) context);
        			
					DTOlist = galvedorService.selectMyList(input);
                }catch (Exception e) {
                	e.printStackTrace();
                }
                
                  for(MyListResultDTO values : DTOlist){
                      HashMap<String, Object> map = new HashMap<String, Object>();
                      map.put("listTitle", values.getListTitle());
                      map.put("transStatusCn", values.getTransStatusCn());
                      map.put("goodsYear", values.getGoodsYear());
                      map.put("deliveryWareDesc", values.getDeliveryWareDesc());
                      map.put("varietyName", values.getVarietyName());
                      map.put("transDirect", values.getTransDirect());
                      map.put("tradeId", values.getTradeId());
                      
                      // Each of the three amounts defaults to 0.00 when missing and is otherwise
                      // rounded half-up to two places, e.g. a price of 12.345 becomes 12.35. The
                      // values stay BigDecimal in the map.
                      BigDecimal bb1 =new BigDecimal("0.00");
                      BigDecimal bb2 =new BigDecimal("0.00");
                      BigDecimal bb3 =new BigDecimal("0.00");
                      bb1=values.getPrice()==null?bb1:values.getPrice().setScale(2, BigDecimal.ROUND_HALF_UP);//保留两位小数
                      bb2=values.getSaledQuantity()==null?bb2:values.getSaledQuantity().setScale(2, BigDecimal.ROUND_HALF_UP);//保留两位小数
                      bb3=values.getPriceAmount()==null?bb3:values.getPriceAmount().setScale(2, BigDecimal.ROUND_HALF_UP);//保留两位小数
                     
                      map.put("price", bb1);
                      map.put("saledQuantity", bb2);
                      map.put("priceAmount", bb3);
                      list.add(map);
                  }
                sendData(handler, list);
            }
        };

        return service.submit(task);
    }

}

/*
 * Loads a listing's quotation summary and its applicant quotes in the background and delivers them
 * together as one list of maps. The first map holds the listing header (title, enable date, year,
 * warehouse, variety, direction, url). Each following map is one applicant's quote, in reply
 * order. If the gateway call throws, the header is built from a blank DTO and no quote maps
 * follow.
 */
package com.galvedor.service;

import android.app.Activity;
import android.content.Context;

import com.galvedor.base.AppCallback;
import com.galvedor.base.AppHandler;
import com.galvedor.base.BaseService;
import com.galvedor.gateway.client.GalvedorService;
import com.galvedor.gateway.client.dto.ListQuoteDTO;
import com.galvedor.gateway.client.dto.ListQuoteDetailDTO;
import com.galvedor.util.GalvedorHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class ListQuoteService extends BaseService {

	private ExecutorService service = RestHelper.getThreadPool();

    public Future getListQuote(final Context context,
    		final ListQuoteDTO input,AppCallback callback) {
    	final AppHandler<List<HashMap<String, Object>>> handler = 
    			new AppHandler<List<HashMap<String, Object>>>(context, callback );
   

        Runnable task = new Runnable() {

            @Override
            public void run() {
            	List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
            	// These defaults hold when the call throws: the header is read from this blank DTO
            	// and the loop over listcont runs zero times.
            	ListQuoteDTO item = new ListQuoteDTO();
            	List<ListQuoteDetailDTO> listcont = new ArrayList<ListQuoteDetailDTO>();
            	
                try {
                	
                	GalvedorService galvedorService = GalvedorHttpUtils
        					.getGalvedorService((Activity) context);
        			
                    item = galvedorService.selectListQuote(input);
                    listcont= item.getApplyInfos();
                }catch (Exception e) {
                	e.printStackTrace();
                	
                }
             
                HashMap<String, Object> map = new HashMap<String, Object>();
              
                map.put("listTitle", item.getListTitle());
                SimpleDateFormat sf= new SimpleDateFormat("yyyy-MM-dd");
                // A null enable date stays null instead of reaching format; a set one is written
                // with a four-digit year, month and day joined by hyphens.
                map.put("enableDate", item.getEnableDate() == null ? null : sf.format( item.getEnableDate()));
                map.put("goodsYear", item.getGoodsYear());
                map.put("deliveryWareDesc", item.getDeliveryWareDesc());
                map.put("varietyName", item.getVarietyName());
                map.put("transDirect", item.getTransDirect());
                map.put("url", item.getUrl());
                // The header map is added before the loop, so index 0 is the header and quote rows
                // start at index 1.
                list.add(map);
                // Each applicant quote becomes its own map, with values kept as the DTO's own
                // objects rather than converted to strings.
                for(ListQuoteDetailDTO l : listcont){
                	HashMap<String, Object> maps = new HashMap<String, Object>();
                	maps.put("applyCustName",l.getApplyCustName());
                	maps.put("univalent",l.getUnivalent());
                	maps.put("inquiryContacts",l.getInquiryContacts());
                	maps.put("volume",l.getVolume());
                	maps.put("inquiryTel",l.getInquiryTel());
                	maps.put("price",l.getPrice());
                	maps.put("remark",l.getRemark());
                	list.add(maps);
                }


                sendData(handler, list);
            }
        };

        return service.submit(task);
    }

}

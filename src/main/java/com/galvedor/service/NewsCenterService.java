/*
 * Loads notices for the news center on the shared pool and delivers one map per notice with its
 * title, registration date, content and source. isToast is passed to the handler as given. If the
 * gateway call throws, only the stack trace is printed and the empty default list is delivered, so
 * the callback sees zero notices.
 */
package com.galvedor.service;

import android.app.Activity;
import android.content.Context;

import com.galvedor.base.AppCallback;
import com.galvedor.base.AppHandler;
import com.galvedor.base.BaseService;
import com.galvedor.gateway.client.GalvedorService;
import com.galvedor.gateway.client.dto.NoticeDTO;
import com.galvedor.util.GalvedorHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class NewsCenterService extends BaseService{

	private ExecutorService service = RestHelper.getThreadPool();
	
    public Future getMyNews(final Context context,
    		final NoticeDTO input,AppCallback callback,boolean isToast) {
    	final AppHandler<List<HashMap<String, Object>>> handler = 
    			new AppHandler<List<HashMap<String, Object>>>(context, callback, isToast);
   
        Runnable task = new Runnable() {
            @Override
            public void run() {
            	List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
            	// Empty default keeps the loop below valid when the call throws, giving the
            	// callback an empty list.
            	List<NoticeDTO> DTOlist = new ArrayList<NoticeDTO>();
                try {
                	
                	GalvedorService galvedorService = GalvedorHttpUtils
        					.getGalvedorService((Activity) context);
        			
                    DTOlist = galvedorService.selectNotice(input);
                }catch (Exception e) {
                	e.printStackTrace();
                }
                
                for(NoticeDTO values:DTOlist){
                	HashMap<String, Object> map = new HashMap<String, Object>();
                    
                	map.put("infoTitle", values.getInfoTitle());
                    
                	// Uses a two-digit year pattern, unlike the four-digit pattern in the other
                	// services. regTime is formatted without a null check, so each notice needs a
                	// registration time.
                	SimpleDateFormat sf= new SimpleDateFormat("yy-MM-dd");
                    map.put("regTime",sf.format(values.getRegTime()));
                    map.put("content", values.getContent());
                    map.put("infoSource", values.getInfoSource());
                    list.add(map);
                }
             
                sendData(handler, list);
            }
        };

        return service.submit(task);
    }

}

/*
 * Queries customer information for a staff member in the background and delivers the gateway's
 * reply map to the callback unchanged. The class extends BargaingService but takes its thread pool
 * from BaseService.RestHelper. If the call throws, the empty default map is sent. If the reply has
 * no "message" entry, the log line throws after the map is assigned, and the reply map is still
 * sent.
 */
package com.galvedor.service;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.galvedor.base.AppCallback;
import com.galvedor.base.AppHandler;
import com.galvedor.base.BaseService;
import com.galvedor.gateway.client.GalvedorService;
import com.galvedor.gateway.client.dto.StaffInfoDTO;
import com.galvedor.util.GalvedorHttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class MyMessageService extends BargaingService {
	
	private ExecutorService service = BaseService.RestHelper.getThreadPool();

	public Future MymessageUpData(final Context context, final StaffInfoDTO staffNo, AppCallback callback) {
		final AppHandler<Map<String, Object>> appHandler = new AppHandler<Map<String, Object>>(context, callback);

		Runnable t = new Runnable() {
            @Override
            public void run() {
            	HashMap<String, Object> map = new HashMap<String, Object>();
            	try {
                	GalvedorService galvedorService = GalvedorHttpUtils.getGalvedorService((Activity) context);

					map = galvedorService.queryCustInfo(staffNo);
					Log.d("map++++", map.get("message").toString());
                } catch (Exception e) {
					e.printStackTrace();
				}


                sendData(appHandler,map);
            }
        };

        return service.submit(t);
	}

	

}

/*
 * Loads advertisement image entries on a pooled background thread and delivers them as a list of
 * maps, each holding an entry's picture address and link address. queryAdImg submits the gateway
 * query, copies those two fields from each result and hands the list to sendData with an
 * AppHandler built on the caller's callback. A failed query is printed and delivers an empty list.
 */
package com.galvedor.service;

import android.app.Activity;
import android.content.Context;

import com.galvedor.base.AppCallback;
import com.galvedor.base.AppHandler;
import com.galvedor.base.BaseService;
import com.galvedor.gateway.client.dto.AdInfoImgDTO;
import com.galvedor.util.GalvedorHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * 广告图片
 */
public class AdImageService extends BaseService{

    private ExecutorService service = RestHelper.getThreadPool();

    /**
     * The AppHandler flag is fixed to false here. The returned Future completes with null after
     * sendData has run.
     */
    public Future queryAdImg(final Context context,final AdInfoImgDTO input, AppCallback callback){
        final AppHandler handler = new AppHandler(context,callback,false);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //从远程获得一个列表
                List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
                List<AdInfoImgDTO> DTOlist = new ArrayList<AdInfoImgDTO>();
                try {
                    com.galvedor.gateway.client.GalvedorService galvedorService = GalvedorHttpUtils.getGalvedorService((Activity) context);
                    DTOlist = galvedorService.queryAdImg(input);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for(AdInfoImgDTO  item:DTOlist){
                    HashMap<String,Object> map = new HashMap<String, Object>();
                    map.put("picAddr",item.getPicAddr());
                    map.put("urlAddr",item.getUrlAddr());
                    list.add(map);
                }
                sendData(handler,list);
            }
        };
        return service.submit(runnable);
    }
}

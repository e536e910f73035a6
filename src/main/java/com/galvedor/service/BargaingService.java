/*
 * Fetches announcement bar entries on a pooled background thread and delivers them as a list of
 * maps. Each map holds the title, enable date, goods year, delivery warehouse description and
 * variety name, copied unchanged from one result. getBargaing runs the gateway query with the
 * caller's DTO and hands the list to sendData with an AppHandler built on the callback.
 */
package com.galvedor.service;

import android.app.Activity;
import android.content.Context;

import com.galvedor.base.AppCallback;
import com.galvedor.base.AppHandler;
import com.galvedor.base.BaseService;
import com.galvedor.gateway.client.dto.BargaingDTO;
import com.galvedor.util.GalvedorHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * 获得公告条信息
 */
public class BargaingService extends BaseService{

    private ExecutorService service = RestHelper.getThreadPool();

    public Future getBargaing(final Context context,final BargaingDTO input, AppCallback callback){

        // This uses the two-argument AppHandler constructor, unlike the other services here, which
        // pass a flag.
        final AppHandler handler = new AppHandler(context,callback);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //从远程获得一个列表
                List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
                List<BargaingDTO> DTOlist = new ArrayList<BargaingDTO>();
                // A failure here, including a context that is not an Activity, is printed and
                // leaves the list empty, so the callback receives an empty list.
                try {
                    com.galvedor.gateway.client.GalvedorService galvedorService = GalvedorHttpUtils.getGalvedorService((Activity) context);
                    DTOlist = galvedorService.selectBargaing(input);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for(BargaingDTO  item:DTOlist){
                    HashMap<String,Object> map = new HashMap<String, Object>();
                    map.put("listTitle",item.getListTitle());
                    map.put("enableDate", item.getEnableDate());
                    map.put("goodsYear",item.getGoodsYear());
                    map.put("deliveryWareDesc",item.getDeliveryWareDesc());
                    map.put("varietyName",item.getVarietyName());
                    list.add(map);
                }
                sendData(handler,list);

            }
        };
        return service.submit(runnable);
    }
}

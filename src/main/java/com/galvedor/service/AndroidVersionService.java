/*
 * Asks the gateway for the latest Android version information on a pooled background thread and
 * passes the resulting AndroidVersionDTO to sendData. Inside the task, the request DTO is filled
 * with fixed service and version names plus a fresh request number.
 */
package com.galvedor.service;

import android.app.Activity;
import android.content.Context;

import com.galvedor.base.AppCallback;
import com.galvedor.base.AppHandler;
import com.galvedor.base.BaseService;
import com.galvedor.gateway.client.dto.AndroidVersionDTO;
import com.galvedor.gateway.client.dto.AndroidVersionInputDTO;
import com.galvedor.util.GalvedorHttpUtils;
import com.galvedor.util.ReqNoUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * 获取最新版本信息
 */
public class AndroidVersionService extends BaseService {

    private ExecutorService service = RestHelper.getThreadPool();

    public Future getAndroidVersion(final Context context, AppCallback callback, boolean bl) {
        final AppHandler handler = new AppHandler(context,callback,bl);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                AndroidVersionInputDTO input = new AndroidVersionInputDTO();
                input.setService("getAndroidVersion");
                input.setVersion("3.0.0-PRD");
                // A new request number is taken on each run, so every submitted task sends its own
                // number.
                input.setReqNo(ReqNoUtil.getReqNo());
                // If the gateway call throws, this default-constructed DTO is sent, so a failed
                // call still delivers an object rather than nothing.
                AndroidVersionDTO latestVersionDTO = new AndroidVersionDTO();
                try {
                    com.galvedor.gateway.client.GalvedorService galvedorService = GalvedorHttpUtils.getGalvedorService((Activity) context);
                    latestVersionDTO = galvedorService.getAndroidVersion(input);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sendData(handler,latestVersionDTO);
            }
        };
        return service.submit(runnable);

    }

}

/*
 * Base for services that run requests on a shared pool and post results back through a Handler,
 * such as AppHandler, with sendData.
 */
package com.galvedor.base;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 自定义基础Service接口
 */
public class BaseService {

    /**
     * 发送Message消息
     */
    public void sendData(Handler handler, Object object) {
        // obtainMessage returns a Message already targeted at this handler; the object becomes
        // msg.obj, which AppHandler casts to its type.
        Message msg = handler.obtainMessage();
        msg.obj = object;
        handler.sendMessage(msg);
    }

    /**
     * 帮助类，定义一个静态的线程池添加异步请求
     */
    public final static class RestHelper {

        private static ExecutorService service = null;

        private static final int THREAD_POOL_SIZE = 5;

        private RestHelper() {

        }

        /**
         * The pool is created on first call and then shared; it runs at most five tasks at once.
         */
        public static ExecutorService getThreadPool() {
            if (service == null) {
                service = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
            } // lazy init
            return service;
        }
    }

}

/*
 * Builds and runs an HTTP request as a promise: the static get methods resolve the URL and pick a
 * handler for the main or a given looper, and the fluent methods add parameters, file fields or
 * flags. execute signs the parameters, then does a bitmap download, a multipart file post or an
 * asynchronous form post, and posts the outcome through the handler to resolve or reject. When
 * built with a page's fragment, the request registers for its lifecycle so a pause interrupts it.
 * onEnd unregisters it and hides the loading dialog.
 */
package com.fenrivan.http;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.fenrivan.database.CacheProvider;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.SuperLog;
import com.fenrivan.framework.iface.LifeCycle;
import com.fenrivan.view.helper.DialogHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class TRequestPromise extends TPromise implements LifeCycle {
    protected String url;
    protected Map param;
    protected Map<String,List<String>> fileFields;
    protected boolean hasFile = false;
    /**
     * resolve and reject are posted through this handler, so they run on its looper and not on the
     * thread making the request.
     */
    protected Handler MainHandler;
    /**
     * Passed to postHtml for the plain form post only; the bitmap and file branches do not use it.
     */
    protected int timeoutRetryTimes = 1;
    protected BaseFragment baseFragment;
    protected boolean showLoading;
    private boolean getBitmap;

    protected TRequestPromise(){
        MainHandler = new Handler(Looper.getMainLooper());
        param = new HashMap();
    }
    protected TRequestPromise(Looper looper){
        MainHandler = new Handler(looper);
        param = new HashMap();
    }

    /**
     * Ties the request to the page's fragment when one is given, so pausing that fragment
     * interrupts the request; results go to the main looper.
     */
    public static TRequestPromise get(String url, @Nullable PageDataMaker pageDataMaker){
        TRequestPromise tRequestPromise = new TRequestPromise();
        if(pageDataMaker != null){
            tRequestPromise.setBaseFragment(pageDataMaker.getFragment());
        }
        SuperLog.e("call "+url,1);
        tRequestPromise.setUrl(url);
        return tRequestPromise;
    }
    /**
     * Delivers results on the given looper instead of the main one and registers with no fragment.
     */
    public static TRequestPromise get(String url, Looper looper) {
        TRequestPromise tRequestPromise = new TRequestPromise(looper);
        SuperLog.e("call "+url,1);
        tRequestPromise.setUrl(url);
        return tRequestPromise;
    }

    /**
     * Absolute addresses pass unchanged; anything else is appended to the base URL, e.g.
     * "user/list.do" becomes AttrGet.baseURL + "user/list.do". Any "http" prefix counts as
     * absolute, "https" included.
     */
    protected void setUrl(String url){
        if(url.startsWith("http")){
            this.url = url;
        }else{
            this.url = AttrGet.baseURL+url;
        }
    }
    protected void setBaseFragment(BaseFragment baseFragment){
        baseFragment.registerLifeCycle(this);
        this.baseFragment = baseFragment;
    }

    /**
     * The dialog appears at call time, not when the request runs; onEnd hides it because this flag
     * is set.
     */
    public TRequestPromise showLoading(){
        DialogHelper.showLoading(AttrGet.getContext(),null);
        showLoading = true;
        return this;
    }


    public static TRequestPromise get(String url){
        TRequestPromise tRequestPromise = new TRequestPromise();
        SuperLog.e("call "+url,1);
        tRequestPromise.setUrl(url);
        return tRequestPromise;
    }

    public TRequestPromise addParam(String key,String value){
        param.put(key, value);
        return this;
    }
    public TRequestPromise addParam(String key,Object value){
        param.put(key, value);
        return this;
    }
    public TRequestPromise setTimeoutRetryTimes(int timeoutRetryTimes){
        this.timeoutRetryTimes = timeoutRetryTimes;
        return this;
    }

    public TRequestPromise addParam(Map param){
        this.param.putAll(param);
        return this;
    }

    /**
     * Stores the paging values under pageNum and pageSize, replacing any earlier ones.
     */
    public TRequestPromise setPage(int page,int pageSize){
        param.put("pageNum",page);
        param.put("pageSize",pageSize);
        return this;
    }
    /**
     * Makes execute download a Bitmap and resolve with it; this branch wins over any file fields.
     */
    public TRequestPromise downBitmap(){
        getBitmap = true;
        return this;
    }

    /**
     * The map is created on the first file call; paths for a repeated field name are appended to
     * that field's list, keeping order and duplicates.
     */
    public TRequestPromise addFileField(String field,String filePth){
        if(!hasFile){
            hasFile = true;
            fileFields = new HashMap<>();
        }
        if(fileFields.containsKey(field)){
            fileFields.get(field).add(filePth);
        }else{
            fileFields.put(field,new ArrayList<>());
            fileFields.get(field).add(filePth);
        }
        return this;
    }

    /**
     * Even an empty list switches the request to a file post, though it adds no entry for the
     * field.
     */
    public TRequestPromise addFileField(String field,List<String> filePthList){
        if(!hasFile){
            hasFile = true;
            fileFields = new HashMap<>();
        }
        if(!filePthList.isEmpty()){
            if(fileFields.containsKey(field)){
                fileFields.get(field).addAll(filePthList);
            }else{
                fileFields.put(field,new ArrayList<>());
                fileFields.get(field).addAll(filePthList);
            }
        }
        return this;
    }
    /**
     * Derives a device string: "35" followed by 13 digits, each the length of one Build field
     * modulo 10, then the package name. For example a BOARD of length 12 gives the digit 2.
     */
    protected static String getUIToken(){
        String m_szDevIDShort = "35" + (Build.BOARD.length()%10)+ (Build.BRAND.length()%10) + (Build.CPU_ABI.length()%10) + (Build.DEVICE.length()%10)
                + (Build.DISPLAY.length()%10) + (Build.HOST.length()%10)+ (Build.ID.length()%10) + (Build.MANUFACTURER.length()%10)+ (Build.MODEL.length()%10)
                + (Build.PRODUCT.length()%10) + (Build.TAGS.length()%10) + (Build.TYPE.length()%10)+ (Build.USER.length()%10); //13 digits
        return m_szDevIDShort+AttrGet.getPackageName();
    }
    /**
     * Fetches a token synchronously from the init endpoint by signing a map that holds only the
     * device string, then caches the token field of the JSON reply.
     */
    protected void getToken(){
        HashMap<String,String> initParam = new HashMap<>();
        initParam.put("token",getUIToken());
        String signature = RSAUtils.signRequestParam(initParam);
        initParam.put("signature",signature);
        String msg = HttpRequestHelper.postHtml(AttrGet.baseURL+"initController/initToken.do",initParam,true);
        CacheProvider.setString("token",((Map)JSON.parse(msg)).get("token").toString());
    }
    /**
     * Order matters: the token is added before signing so the signature covers it, and the
     * signature is added last so it is not part of the signed data. A token is fetched only when
     * none is cached.
     */
    protected void beforePostParam(){
        if(CacheProvider.getString("token")==null){
            getToken();
        }
        param.put("token",CacheProvider.getString("token"));
        String signature = RSAUtils.signRequestParam(param);
        param.put("signature",signature);
    }
    @Override
    protected void execute() {
        try {
            beforePostParam();
            // The bitmap and file branches block until the reply arrives; only the plain post is
            // asynchronous, through an okhttp Callback.
            if(getBitmap){
                Bitmap x = HttpRequestHelper.downBitmap(url,param,true);
                MainHandler.post(()-> {
                    resolve(x);
                });
            }else{
                if(hasFile){
                    String msg = HttpRequestHelper.postFile(url,param,fileFields,true);
                    SuperLog.e("result "+msg);
                    MainHandler.post(()-> {
                        resolve(msg);
                    });
                }else{
                    HttpRequestHelper.postHtml(url, param, true, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            MainHandler.post(()-> {
                                    reject(e);
                            });
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // A non-2xx status rejects with an IOException naming the response;
                            // the body is read only for logging.
                            if(response.isSuccessful()){
                                final String msg = response.body().string();
                                SuperLog.e("result:" + msg);
                                MainHandler.post(()-> {
                                    resolve(msg);
                                });
                            }else{
                                SuperLog.e(response.body().string());
                                MainHandler.post(()-> {
                                    reject(new IOException("Unexpected code " + response));
                                });
                            }
                        }
                    },timeoutRetryTimes);
                }
            }
        }catch (Exception e){
            // Failures in token fetch, signing or the blocking branches are rejected on the
            // handler, just as network errors are.
            MainHandler.post(()-> {
                reject(e);
            });

        }
    }

    /**
     * Calls interrupt; onPause uses this so a paused fragment stops the request.
     */
    public void shutDown(){
        interrupt();
    }

    @Override
    protected void onEnd() {
        if(showLoading){
            DialogHelper.hideLoading();
        }
        MainHandler = null;
        if(baseFragment!=null){
            baseFragment.unregisterLifeCycle(this);
        }
        baseFragment = null;
        param = null;
    }

    @Override
    public void onResume() {

    }
    @Override
    public void onPause() {
        shutDown();
    }
    @Override
    public void onDestroy() {

    }

    /**
     * Resolve callback typed for the Bitmap that downBitmap requests produce.
     */
    public static abstract class OnBitmapResolve extends OnResolve<Bitmap>{
        public abstract Object onResolve(final Bitmap x);
    }

}

/*
 * Keeps app-wide state captured from an Activity in one static cache: a weak context, resources,
 * package name, display metrics, a main-thread Handler, manifest metadata and an IDao. setInit
 * fills the cache, and destroy or onDestroy drop it. Most helpers read the cache directly and need
 * setInit to have run first; only the screen-size getters, hasPermission, requestPermission and
 * getMetaData check for a missing cache. A static listener list lets setActivityResult forward
 * activity results. Toasts, permission requests, unit conversion, raw JSON loading and phone calls
 * are built on the same cache.
 */
package com.fenrivan.framework.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.preference.PreferenceManager.OnActivityResultListener;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fenrivan.framework.iface.IDao;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class AttrGet {

    public static boolean isAppShow;
    /**
     * The list is static, so listeners stay registered across activities until they are removed.
     */
    private static final List<PreferenceManager.OnActivityResultListener> listeners=new ArrayList<>();
    /**
     * baseURL and picURL are filled from the manifest metadata keys REQUEST_URL and FILE_URL by
     * the two-argument setInit, and are null when a key is absent.
     */
    public static String baseURL;
    public static String picURL;

    public static float getScreenHeight() {
        // Returns 0 before setInit or after the cache is dropped, instead of throwing.
        return stateCache != null ? stateCache.screenHeight : 0f;
    }

    public static float getScreenWidth() {
        return stateCache != null ? stateCache.screenWidth : 0f;
    }

    public static String getPackageName() {
        return stateCache.packageName;
    }

    public static void setInit(Activity context, IDao dao) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // An existing cache is reused and its fields are overwritten, so calling setInit again
        // with a new Activity repoints every helper to it.
        if (stateCache == null)
            stateCache = new StateCache();
        // A weak reference keeps the static cache from holding the Activity alive, so get() can
        // return null once that Activity is collected.
        stateCache.context = new WeakReference<Context>(context);
        stateCache.resources = context.getResources();
        stateCache.packageName = context.getPackageName();
        stateCache.dao = dao;
        stateCache.mainHandle = new Handler(Looper.getMainLooper());
        stateCache.scaledDensity = metrics.scaledDensity;
        stateCache.screenScale = metrics.density;
        stateCache.screenHeight = metrics.heightPixels;
        stateCache.screenWidth = metrics.widthPixels;
        try {
            stateCache.applicationInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // The metadata reads must follow the applicationInfo assignment, because getMetaData
            // reads that field.
            baseURL = getMetaData("REQUEST_URL");
            picURL = getMetaData("FILE_URL");
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure, nothing is assigned, so baseURL and picURL keep their earlier
            // values, which are null on first use.
            StackHelper.printStack(e);
        }
    }
    public static void addActivityResultListener(OnActivityResultListener onActivityResultListener) {
        listeners.add(onActivityResultListener);
    }

    public static void removeActivityResultListener(OnActivityResultListener onActivityResultListener) {
        listeners.remove(onActivityResultListener);
    }
    public static void setActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to every non-null listener in the order they were added.
        for (OnActivityResultListener listener : listeners) {
            if (listener != null) {
                listener.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
    public static void destroy() {
        // Unlike onDestroy, this also drops the cached Toast and empties each field before
        // releasing the cache.
        toast = null;
        stateCache.applicationInfo = null;
        stateCache.context = null;
        stateCache.dao = null;
        stateCache.resources = null;
        stateCache.packageName = null;
        stateCache.mainHandle = null;
        stateCache = null;
    }

    public static IDao getDao() {
        return stateCache.dao;
    }

    /**
     * Only the context, resources and package name are set; on a fresh cache the metrics stay 0
     * and the Handler, IDao and metadata stay null, so dp2px, postMain, getDao and getMetaData
     * depend on the two-argument form.
     */
    public static void setInit(Activity context) {
        if (stateCache == null)
            stateCache = new StateCache();
        stateCache.context = new WeakReference<Context>(context);
        stateCache.resources = context.getResources();
        stateCache.packageName = context.getPackageName();
    }

    public static int dp2px(float dpValue) {
        // Adding 0.5 before the int cast rounds non-negative results, e.g. 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dpValue * stateCache.screenScale + 0.5f);
    }

    public static int sp2px(float sp) {
        final float scale = stateCache.scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    public static int px2dp(float pxValue) {
        final float scale = stateCache.screenScale;
        // Rounds the same way, e.g. 5 px at density 2.0 gives 2.5 + 0.5 = 3.0, so 3 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static boolean hasPermission(String perm) {
        return stateCache != null && (ContextCompat.checkSelfPermission(stateCache.context.get(),
                perm) == PackageManager.PERMISSION_GRANTED);
    }

    public static void postMain(Runnable runable) {
        stateCache.mainHandle.post(runable);
    }

    public static void postMain(Runnable runable, int time) {
        stateCache.mainHandle.postDelayed(runable, time);
    }

    public static void requestPermission(String permission, String rationale, int requestCode) {
        if (stateCache == null)
            return;
        // When the platform says a rationale should be shown, only the rationale toast appears and
        // no request is made, so the caller has to ask again.
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) stateCache.context.get(),
                permission)) {
            Toast.makeText(stateCache.context.get(), rationale, Toast.LENGTH_SHORT).show();
        } else {
            ActivityCompat.requestPermissions((Activity) stateCache.context.get(),
                    new String[]{permission}, requestCode);
        }
    }

    public static View inflate(ViewGroup parent, int mResource) {
        // attachToRoot is false, so the parent only supplies layout params and the caller adds the
        // view.
        return LayoutInflater.from(parent.getContext()).inflate(mResource, parent,
                false);
    }

    /**
     * stateCache is null before setInit and after destroy or onDestroy.
     */
    private static StateCache stateCache;

    private static class StateCache {
        WeakReference<Context> context;
        Resources resources;
        String packageName;
        float screenWidth, screenHeight;
        Handler mainHandle;
        float scaledDensity;
        float screenScale;
        ApplicationInfo applicationInfo;
        IDao dao;
    }

    public static void onDestroy() {
        stateCache = null;
    }

    public static String getJsonResource(int rid) {

        try {
            InputStream in = stateCache.resources.openRawResource(rid);
            BufferedReader br = new BufferedReader(new InputStreamReader(in, "utf8"));//解决读取出中文乱码问题
            String rs;
            StringBuffer sjson = new StringBuffer();
            while ((rs = br.readLine()) != null) {
                // Each line gets its newline back because the // pattern below needs a trailing
                // newline to match.
                sjson.append(rs).append('\n');
            }

            br.close();
            // Line and block comments are stripped, so raw JSON resources can carry comments.
            return RegExp.replace(sjson.toString(),"//[^\\n]*\n|/\\*[\\S\\s]*?\\*/","");

        } catch (UnsupportedEncodingException e) {
            StackHelper.printStack(e);
        } catch (IOException e) {
            StackHelper.printStack(e);
        }
        // Returns null when reading fails.
        return null;
    }

    public static Context getContext() {
        return stateCache.context.get();
    }

    private static Toast toast;

    public static void showToast(final String text) {

        // On the main thread, the toast is shown at once; from other threads, it is posted to the
        // main Handler. Any earlier toast is cancelled first so only the latest text shows.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (toast != null) toast.cancel();
            toast = Toast.makeText(stateCache.context.get().getApplicationContext(), text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.show();
        } else
            postMain(new Runnable() {
                @Override
                public void run() {
                    if (toast != null) toast.cancel();
                    toast = Toast.makeText(stateCache.context.get().getApplicationContext(), text, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.BOTTOM, 0, 0);
                    toast.show();
                }
            });
    }



    /**
     * 获取一个资源id
     *
     * @param type id的类型，比如drawable,string
     * @param name id的名字
     */
    public static int getId(String type, String name) {
        // Resources.getIdentifier returns 0 when no resource matches.
        return stateCache.resources.getIdentifier(name, type, stateCache.packageName);
    }

    /**
     * 获取一个dimen资源
     */
    public static float getDimenRes(@DimenRes int dimenId) {
        return stateCache.resources.getDimension(dimenId);
    }

    /**
     * 获取一个color资源
     */
    public static int getColorRes(@ColorRes int colorId) {
        return stateCache.resources.getColor(colorId);
    }

    /**
     * 获取一个string-array资源
     */
    public static String[] getStrings(@ArrayRes int stringId) {
        return stateCache.resources.getStringArray(stringId);
    }

    /**
     * 获取一个string资源
     */
    public static String getString(@StringRes int StringId) {
        return stateCache.resources.getString(StringId);
    }

    public static String getMetaData(String key) {
        // Returns null when the cache, the application info or its metadata bundle is missing, or
        // when the key holds no string.
        if (stateCache != null && stateCache.applicationInfo != null && stateCache.applicationInfo.metaData != null)
            return stateCache.applicationInfo.metaData.getString(key);
        else
            return null;
    }

    public static RequestManager getGlide() {
        return Glide.with(stateCache.context.get());
    }

    /**
     * 显示图片
     *
     * @param position 从0开始
     */
    public static void photoPreview(List<String> photos, int position) {
        // The list must be an ArrayList, or the cast fails; the cached context is used as the
        // launching Activity.
        PhotoPreview.builder()
                .setShowDeleteButton(false)
                .setPhotos((ArrayList<String>) photos)
                .setCurrentItem(position)
                .start((Activity) AttrGet.getContext());
    }

    public static void makePhoneCall(String phoneNo) {
        // Null or blank numbers are ignored.
        if (phoneNo == null || "".equals(phoneNo.trim()))
            return;
        SuperLog.e("has in this method");
        Intent intent2 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNo));
        // If CALL_PHONE is already granted, the number is dialled directly; otherwise the
        // permission is requested with code 512, and the call is not retried here.
        if (AttrGet.hasPermission(Manifest.permission.CALL_PHONE)) {
            SuperLog.e("what happen!!!");
            stateCache.context.get().startActivity(intent2);
        } else
            AttrGet.requestPermission(Manifest.permission.CALL_PHONE, "请赋予打电话的权限", 512);
    }

    public static String getVersionName() {
        // The version is read from the versionCode metadata key, and a fixed string is returned
        // when that key is missing.
        String version = getMetaData("versionCode");
        if (version == null)
            version = "9.9.9";
        return version;
    }
}

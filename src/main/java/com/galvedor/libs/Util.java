/*
 * Static holder for app-wide state, filled by setContext from a Context that must also be a
 * DrawerOption. It keeps the display density and font scale for unit conversion, an ImageLoader,
 * and a started HandlerThread whose looper TabView uses. Drawer calls forward to the DrawerOption.
 * destroy quits the thread and clears the fields. Until setContext runs, both scales stay 1.0.
 */
package com.galvedor.libs;

import android.content.Context;
import android.os.HandlerThread;
import android.view.View;

import com.galvedor.base.DrawerOption;
import com.galvedor.bottommenu.ImageLoader;

import java.security.MessageDigest;
import java.text.DecimalFormat;

public class Util {
    private static Context context;
    public static DrawerOption drawerOption;
    public static ImageLoader imageLoader;
    public static HandlerThread thread;
    private static float scale=1.0f;
    private static float fontScale=1.0f;
    public static void setContext(Context context){
        Util.context=context;
        // Throws ClassCastException unless the given context also implements DrawerOption.
        drawerOption=(DrawerOption)context;
        imageLoader = new ImageLoader();
        scale = context.getResources().getDisplayMetrics().density;
        fontScale=context.getResources().getDisplayMetrics().scaledDensity;
        //初始化Thread用于Handler的调用
        thread = new HandlerThread("HandlerThread");
        thread.start();
        System.out.println(imageLoader);
    }

    public static void addDrawer(View view){
        drawerOption.addDrawer(view);
    }

    public static void openDrawer(int right){
        drawerOption.openDrawer(right);
    }

    public static void closeDrawer(){
        drawerOption.closeDrawer();
    }

    public static void destroy(){
        thread.quit();
        context = null;
        drawerOption = null;
        thread = null;
        imageLoader = null;
        System.gc();
    }

    public static float dp2px(int dp){
        // The added 0.5 rounds when callers cast to int: at density 3.0, 4 dp gives 12.5, which
        // casts to 12.
        return dp*scale+0.5f;
    }

    public static float px2dp(int px){
        return (px-0.5f)/scale;
    }

    /**
     * Rounds to the nearest pixel: 14 sp at font scale 2.0 gives 28.5, which truncates to 28.
     */
    public static int sp2px(float spValue){
        return (int) (spValue * fontScale + 0.5f);
    }

    public static String moneyFormatter(double price){
        // Groups thousands and keeps at most two decimals, using DecimalFormat's default half-even
        // rounding and the default locale's separators.
        DecimalFormat decimalFormat = new DecimalFormat("###,###,###.##");
        return decimalFormat.format(price);
    }

    /**
     * md5加密工具,返回为16进制小写
     */
    public static String getMd5(String info){
        // Any exception, including a null info, is caught and returns null. Otherwise each of the
        // 16 digest bytes is masked to 0 to 255 and zero-padded to two lowercase hex digits,
        // giving 32 characters.
        byte[] md5;
        try{
            MessageDigest md5Digest=MessageDigest.getInstance("MD5");
            md5=md5Digest.digest(info.getBytes("UTF-8"));
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        StringBuilder ret = new StringBuilder(md5.length << 1);
        for (int i = 0; i < md5.length; i++) {
            if ((md5[i]&0xff)<0x10){
                ret.append("0");
            }
            ret.append(Integer.toHexString(md5[i]&0xff));
        }
        String result =ret.toString();
        return result;
    }


}

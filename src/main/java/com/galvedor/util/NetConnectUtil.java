/*
 * Reports whether the device has a usable active network, and shows an alert dialog on the given
 * activity when it does not.
 */
package com.galvedor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * 测试网络是否可用
 */
public class NetConnectUtil {
	/**
	 * 判断是否有网络连接上
	 * */
	public static boolean isConnectNet(Activity activity){
		//测试网络是否可用
		Log.i("net tip:","判断网络连接开始");
		boolean result = true ;
		try {
			ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE); 
			NetworkInfo  info = connMgr.getActiveNetworkInfo();
			// No active network means no connection: the method returns false after telling the
			// user.
			if(info == null) {
				Log.i("net tip:","当前没有已连接网络,请连接网络");
				result = false;
				new AlertDialog.Builder(activity).setTitle("提示").setMessage("当前没有已连接网络,请连接网络").setPositiveButton("确定",null).show();
			} else {
				result = info.isAvailable();
				if(result == false) {
					Log.i("net tip:","当前连接的网络不可用");
					new AlertDialog.Builder(activity).setTitle("提示").setMessage("当前连接的网络不可用").setPositiveButton("确定",null).show();
				}
			}
		} catch(Exception e) {
			Log.i("connect judge eror",e.getMessage());
			// Any exception while querying connectivity is logged and treated as connected, so the
			// method returns true.
			return true;
		}
		
		return result;
	}
}

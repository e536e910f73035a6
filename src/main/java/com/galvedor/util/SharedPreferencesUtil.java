/*
 * Saves, reads, removes and clears string entries in per-module SharedPreferences files, each
 * opened in private mode under the module name given. Each method reopens the file from the
 * Context and overwrites the shared static fields, so nothing carries between calls. Typed reads
 * parse the stored string as JSON with fastjson.
 */
package com.galvedor.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class SharedPreferencesUtil {

	private static SharedPreferences preferences;
	private static SharedPreferences.Editor editor;

	/**
	 * 功能：存储 String类型的 SharedPreferences数据
	 */
	public static void setSharedPreferences(Context context, String strModuleName, String strKey, String strValue) {

		preferences = context.getSharedPreferences(strModuleName, Context.MODE_PRIVATE);

		editor = preferences.edit();
		editor.putString(strKey, strValue);
		editor.commit();
	}

	/**
	 * 功能：存储 Map<String, String>类型的 SharedPreferences数据
	 * strModuleName 为一个模块名(不同的模块使用不同的文件名存储不同类型的信息,以方便管理)
	 */
	public static void setSharedPreferences(Context context, String strModuleName, Map<String, String> moduleInfo) {

		preferences = context.getSharedPreferences(strModuleName, Context.MODE_PRIVATE);

		editor = preferences.edit();
		// All entries go through one editor and a single commit, so the map is written together;
		// an empty map changes nothing.
		for (Map.Entry<String, String> entry : moduleInfo.entrySet()) {
			String strKey = entry.getKey();
			String strVal = entry.getValue();
			editor.putString(strKey, strVal);
		}
		editor.commit();
	}

	/**
	 * 功能：获取与 key对应的 SharedPreferences数据
	 */
	public static <T> T getSharedPreferences(Context context, String strModuleName, String strKey, Class<T> clas) {
		preferences = context.getSharedPreferences(strModuleName, Context.MODE_PRIVATE);

		// A missing key yields the empty default, so null is returned without any parsing.
		String strValue = preferences.getString(strKey, "");

		T obj = null;
		if (strValue != null && !"".equals(strValue)) {
			try {
				// Example: a stored {"name":"x"} read with a class that has a name property yields
				// that object; text that fastjson cannot parse into the class is caught and gives
				// null.
				obj = JSON.parseObject(strValue, clas);
			} catch (Exception e) {
				obj = null;
			}
		}
		return obj;
	}

	/**
	 * 功能：获取与 key对应的 SharedPreferences数据 是原生java类时使用
	 */
	public static String getSharedPreferencesValue(Context context, String strModuleName, String strKey) {
		preferences = context.getSharedPreferences(strModuleName, Context.MODE_PRIVATE);
		String strValue = preferences.getString(strKey, "");
		// Never returns null: a missing or empty value comes back as "".
		if (strValue == null || "".equals(strValue)) {
			strValue = "";
		}
		return strValue;
	}

	/**
	 * 功能：删除与 key对应的 SharedPreferences数据
	 */
	public static void removeSharedPreferencesByKey(Context context, String strModuleName, String strKey) {
		preferences = context.getSharedPreferences(strModuleName, Context.MODE_PRIVATE);

		editor = preferences.edit();

		editor.remove(strKey);
		editor.commit();
	}

	/**
	 * 功能：清空该模块 SharedPreferences数据
	 */
	public static void clearSharedPreferences(Context context, String strModuleName) {
		preferences = context.getSharedPreferences(strModuleName, Context.MODE_PRIVATE);

		editor = preferences.edit();

		// Removes every key in this module's file only; other modules' files are untouched.
		editor.clear();
		editor.commit();
	}
}

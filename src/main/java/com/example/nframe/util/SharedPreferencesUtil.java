/*
 * Static helpers that store, read and delete string entries in a named private SharedPreferences
 * file, and read stored JSON back into objects. Each call opens the file by name again and saves
 * with commit, which finishes the write before returning. The static preferences and editor fields
 * are reassigned on every call before they are used, so no state carries between calls.
 */
package com.example.nframe.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class SharedPreferencesUtil {
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    /**
     * 数据持久化添加数据家或者修改
     *
     * @param context       上下文
     * @param sharedName    存储文件名
     * @param key           键
     * @param value         值
     */
    public static void setSharedPreferences(Context context, String sharedName, String key, String value) {
        preferences = context.getSharedPreferences(sharedName, Activity.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * All pairs in the map go into one editor and are saved by a single commit.
     */
    public static void setSharedPreferences(Context context, String sharedName, Map<String, String> shareValueMap) {
        preferences = context.getSharedPreferences(sharedName, Activity.MODE_PRIVATE);
        editor = preferences.edit();
        for (Map.Entry<String, String> entry : shareValueMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            editor.putString(key, value);
        }
        editor.commit();
    }

    /**
     * 取出字符串
     *
     * @param context    上下文
     * @param sharedName 存储文件名
     * @param key        键
     * @param clazz      java实体类的class类型
     */
    public static <T> T getSharedPreferences(Context context, String sharedName, String key, Class<T> clazz) {
        T t = null;
        preferences = context.getSharedPreferences(sharedName, Activity.MODE_PRIVATE);
        // A missing key and an empty stored value both give null, and so does text
        // JSON.parseObject cannot read as clazz, since its exception is caught. Example: stored
        // {"a":1} read with a class holding an int field a gives an object with a equal to 1.
        String result = preferences.getString(key, "");
        if (result != null && !"".equals(result)) {
            try {
                t = JSON.parseObject(result, clazz);
            } catch (Exception ex) {
            }
        }
        return t;
    }

    public static String getSharedPreferencesValue(Context context, String sharedName, String key) {
        preferences = context.getSharedPreferences(sharedName, Activity.MODE_PRIVATE);
        String result = preferences.getString(key, "");
        // Returns the stored text, or an empty string when the key is missing, so callers never
        // get null.
        return (result != null && !"".equals(result)) ? result : "";
    }

    /**
     * 删除指定Key
     *
     * @param context    上下文
     * @param sharedName 存储文件名
     * @param key        键
     */
    public static void removeSharedPreferencesByKey(Context context, String sharedName, String key) {
        preferences = context.getSharedPreferences(sharedName, Activity.MODE_PRIVATE);
        editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * 重置所有数据
     *
     * @param context    上下文
     * @param sharedName 存储文件名
     */
    public static void clearSharedPreferences(Context context, String sharedName) {
        preferences = context.getSharedPreferences(sharedName, Activity.MODE_PRIVATE);
        editor = preferences.edit();
        editor.clear();
        editor.commit();
    }
}

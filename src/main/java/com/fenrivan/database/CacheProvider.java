package com.fenrivan.database;

import com.alibaba.fastjson.JSON;
import com.fenrivan.framework.helper.AttrGet;

import java.util.ArrayList;
import java.util.List;

/**
 * Values kept across starts (drafts, the token) in the app's Dao, as JSON text.
 */
public class CacheProvider {

    public static void setString(String key, String value) {
        AttrGet.getDao().put(key, value);
    }

    /**
     * Null when nothing is stored under the key.
     */
    public static String getString(String key) {
        return AttrGet.getDao().get(key);
    }

    public static void setDouble(String key, double value) {
        setString(key, String.valueOf(value));
    }

    /**
     * 0 when nothing is stored under the key.
     */
    public static double getDouble(String key) {
        String value = getString(key);
        return value == null ? 0 : Double.parseDouble(value);
    }

    public static void setObjects(String key, List<?> list) {
        setString(key, list == null ? null : JSON.toJSONString(list));
    }

    /**
     * A new list that the caller may change; empty when nothing is stored.
     */
    public static <T> List<T> getObjects(String key, Class<T> clazz) {
        String json = getString(key);
        List<T> list = json == null ? null : JSON.parseArray(json, clazz);
        return list == null ? new ArrayList<T>() : new ArrayList<>(list);
    }

    public static void setObject(String key, Object object) {
        setString(key, object == null ? null : JSON.toJSONString(object));
    }

    public static <T> T getObject(String key, Class<T> clazz) {
        String json = getString(key);
        return json == null ? null : JSON.parseObject(json, clazz);
    }
}

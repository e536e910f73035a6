package com.fenrivan.beanview.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.List;

/**
 * A JSON array of beans of different classes: each element names its class under "@type", the
 * other keys are the bean's properties, e.g. [{"@type":"com.fenrivan.beanview.bean.form.ButtonBean",
 * "id":"commitBtnBean","queryCode":"commitBtnClick","text":"提交"}]. Elements without "@type"
 * stay JSONObjects.
 */
public class DhcJSON {
    public static final String TYPE = "@type";

    public static List<Object> parseArray(String json) {
        List<Object> list = new ArrayList<>();
        if (json == null)
            return list;
        // "@type" is read here, not by fastjson (whose auto-typing is off)
        JSONArray array = (JSONArray) JSON.parse(json, Feature.DisableSpecialKeyDetect);
        ClassLoader loader = DhcJSON.class.getClassLoader();
        for (int i = 0; i < array.size(); i++) {
            Object item = array.get(i);
            if (item instanceof JSONObject && ((JSONObject) item).containsKey(TYPE)) {
                JSONObject object = (JSONObject) item;
                String type = (String) object.remove(TYPE);
                try {
                    list.add(object.toJavaObject(Class.forName(type, true, loader)));
                } catch (ClassNotFoundException e) {
                    throw new IllegalArgumentException("unknown bean class " + type, e);
                }
            } else {
                list.add(item);
            }
        }
        return list;
    }

    public static String toDhcJsonString(List<?> list) {
        JSONArray array = new JSONArray();
        for (Object item : list) {
            Object json = JSON.toJSON(item);
            if (json instanceof JSONObject && !(item instanceof JSONObject)) {
                JSONObject object = new JSONObject(true);
                object.put(TYPE, item.getClass().getName());
                object.putAll((JSONObject) json);
                json = object;
            }
            array.add(json);
        }
        return array.toJSONString();
    }
}

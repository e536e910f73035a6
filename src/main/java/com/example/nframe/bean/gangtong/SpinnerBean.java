/*
 * Holds a spinner row: an optional title, the spinner's own title, its adapter, the entry keys, a
 * map of text typed per key and the text now being typed. Only value is converted on the way in;
 * the map is raw and its key and value types are not fixed here. The adapter is excluded from
 * JSON, so a restored bean needs a new one.
 */
package com.example.nframe.bean.gangtong;

import android.widget.SpinnerAdapter;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenrivan.framework.beanview.FormBean;

import java.util.List;
import java.util.Map;

/**
 * A spinner row with a text field per entry: date holds the entry keys, map the text typed for
 * each key, value the text being typed.
 */
public class SpinnerBean extends FormBean {

    private boolean showTitle;
    private String title;
    private String spTitle;
    @JSONField(serialize = false, deserialize = false)
    private SpinnerAdapter adapter;
    private List<?> date;
    private Map map;
    private String value;

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSpTitle() {
        return spTitle;
    }

    public void setSpTitle(String spTitle) {
        this.spTitle = spTitle;
    }

    public SpinnerAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(SpinnerAdapter adapter) {
        this.adapter = adapter;
    }

    public List<?> getDate() {
        return date;
    }

    public void setDate(List<?> date) {
        this.date = date;
    }

    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
    }

    @Override
    public void setValue(Object value) {
        // Non-null input is kept through String.valueOf, e.g. 7 becomes "7"; null stays null.
        this.value = value == null ? null : String.valueOf(value);
    }

    public String getValue() {
        return value;
    }
}

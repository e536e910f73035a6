/*
 * Configures a carousel row: the page interval, the auto-advance flag, the bean view bindings and
 * the page beans, all read by ViewPageBeanView when it builds and schedules its pager.
 */
package com.fenrivan.beanview.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenrivan.framework.beanview.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of swipeable pages (a carousel), one bean each, shown through the bindings in bindViews;
 * with autoRecycle it moves on every `seconds` seconds.
 */
public class ViewPageBean extends BaseBean {
    /**
     * Defaults to 5; a turn is scheduled only while this is above zero, e.g. 3 posts the next turn
     * after 3000 ms.
     */
    private int seconds = 5;
    private boolean autoRecycle;
    /**
     * Empty by default; handed to BeanViewHelper.fromRaw to pick the bean view for each page.
     */
    private int[] bindViews = new int[0];
    @JSONField(serialize = false, deserialize = false)
    private List<?> list = new ArrayList<>();

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public boolean isAutoRecycle() {
        return autoRecycle;
    }

    public void setAutoRecycle(boolean autoRecycle) {
        this.autoRecycle = autoRecycle;
    }

    public int[] getBindViews() {
        return bindViews;
    }

    public void setBindViews(int... bindViews) {
        this.bindViews = bindViews;
    }

    @JSONField(serialize = false, deserialize = false)
    public List<?> getList() {
        return list;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setList(List<?> list) {
        this.list = list;
        // Only this setter calls forceUpdate, and the view rebuilds its adapter only when it sees
        // a different list reference.
        forceUpdate();
    }
}

/*
 * Holds the column count, the bean view bindings and the item beans that GridBeanView lays out; no
 * setter calls forceUpdate.
 */
package com.fenrivan.beanview.bean.util;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenrivan.framework.beanview.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of beans, gridSize to a row, each shown through the bindings in viewbinds.
 */
public class GridBean extends BaseBean {
    /**
     * GridBeanView treats values below 1 as 1, so 0 or a negative count gives a single column.
     */
    private int gridSize = 1;
    private int[] viewbinds = new int[0];
    /**
     * Kept out of JSON both ways; the grid draws nothing when it is null.
     */
    @JSONField(serialize = false, deserialize = false)
    private List<?> list = new ArrayList<>();

    public int getGridSize() {
        return gridSize;
    }

    public void setGridSize(int gridSize) {
        this.gridSize = gridSize;
    }

    public int[] getViewbinds() {
        return viewbinds;
    }

    public void setViewbinds(int... viewbinds) {
        this.viewbinds = viewbinds;
    }

    @JSONField(serialize = false, deserialize = false)
    public List<?> getList() {
        return list;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setList(List<?> list) {
        this.list = list;
    }
}

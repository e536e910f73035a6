/*
 * Holds a drop-down entry's label, its id and whether it is the selected one.
 */
package com.example.nframe.bean.gangtong;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * One entry of a drop-down list; the selected one is shown in red.
 */
public class DropTextBean extends BaseBean {

    private String title;
    private String itemId;
    private boolean select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Only the selection flag calls forceUpdate, so a selection can change while the list is
     * shown; the title and id setters do not.
     */
    public void setSelect(boolean select) {
        this.select = select;
        forceUpdate();
    }
}

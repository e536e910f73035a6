/*
 * Holds the label, the selected flag and the page-making object of one footer menu item. The text
 * and select setters call forceUpdate after storing the value; the page setter does not.
 */
package com.fenrivan.beanview.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.beanview.BaseBean;

/**
 * One item of a footer menu and the page it opens.
 */
public class FooterMenuBean extends BaseBean {
    private String text;
    private boolean select;
    /**
     * Kept out of fastjson serialization and parsing in both directions, so the page object only
     * ever comes from setPageDataMakerInstance.
     */
    @JSONField(serialize = false, deserialize = false)
    private PageDataMaker pageDataMakerInstance;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        forceUpdate();
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
        forceUpdate();
    }

    /**
     * The page this item opens.
     */
    @JSONField(serialize = false, deserialize = false)
    public PageDataMaker getPageDataMakerInstance() {
        return pageDataMakerInstance;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setPageDataMakerInstance(PageDataMaker pageDataMakerInstance) {
        this.pageDataMakerInstance = pageDataMakerInstance;
    }
}

package com.example.nframe.bean.shipment;

import com.fenrivan.framework.beanview.FormBean;

/**
 * One quality-check item: index is the item id sent to the server, inputType "string" or "nmb"
 * picks the input filter. The value starts empty, as NewQCPageMaker compares it with "".
 */
public class QIItemBean extends FormBean {
    private String title;
    private String value = "";
    private int index;
    private String inputType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(Object value) {
        this.value = value == null ? "" : String.valueOf(value);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }
}

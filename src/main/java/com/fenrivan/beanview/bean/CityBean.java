package com.fenrivan.beanview.bean;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * A city row of CitySelFragment; a one-letter name is the header of that letter.
 */
public class CityBean extends BaseBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

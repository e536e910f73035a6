package com.example.nframe.bean.gangtong;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * A prompt text row; GbPageMaker sets the text once the standard is loaded.
 */
public class PromptBean extends BaseBean {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        forceUpdate();
    }
}

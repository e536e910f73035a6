/*
 * Holds one label and its text for a consignment's details; neither setter calls forceUpdate, so
 * both belong in the bean before it is bound.
 */
package com.example.nframe.bean.wuliu;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * One labelled line of a consignment's details.
 */
public class EntrustContentBean extends BaseBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

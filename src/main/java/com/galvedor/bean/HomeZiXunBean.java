/*
 * Two-field data holder with plain getters and setters. It adds no behaviour of its own.
 */
package com.galvedor.bean;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * 资讯列表的一行：标题，以及点击后交给详情页的 JSON 内容。
 */
public class HomeZiXunBean extends BaseBean {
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

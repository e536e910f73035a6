/*
 * Plain data holder for one home-page news row: five text fields with getters and setters and no
 * logic of its own.
 */
package com.galvedor.bean;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * 首页资讯列表的一行（portal_queryAllInfos 的一条）。regTime 为毫秒时间戳文本，
 * contents 为点击后交给详情页的 JSON。
 */
public class HomeListItemBean extends BaseBean {
    private String title;
    /**
     * Stored as a String, so anything that displays the time must parse the millisecond text
     * before building a date.
     */
    private String regTime;
    private String content;
    private String typeNo;
    private String contents;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTypeNo() {
        return typeNo;
    }

    public void setTypeNo(String typeNo) {
        this.typeNo = typeNo;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }
}

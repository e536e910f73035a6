/*
 * Plain holder for one news record as the server returns it, with regTime as a Date rather than
 * the millisecond text that HomeListItemBean keeps.
 */
package com.galvedor.fragments.bean;

import java.util.Date;

/**
 * 资讯查询（portal_queryAllInfos / portal_queryInfoByTypeNo）返回的一条资讯。
 */
public class InfomationResultDTO {
    private String title;
    private Date regTime;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getRegTime() {
        return regTime;
    }

    public void setRegTime(Date regTime) {
        this.regTime = regTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

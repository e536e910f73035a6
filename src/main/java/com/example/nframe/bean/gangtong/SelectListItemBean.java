/*
 * Bean for a selectable row with a title, content, optional right and bottom texts, and an
 * optional bottom button with its own title and listener. Each optional part has its own boolean
 * flag. imgShow defaults to true while the other flags default to false. Only setContent calls
 * forceUpdate; a change to any other field is just stored.
 */
package com.example.nframe.bean.gangtong;

import android.view.View;

import com.fenrivan.framework.beanview.BaseBean;

public class SelectListItemBean extends BaseBean {
    /**
     * The only flag that starts true; showRightContent, showBottomContent and showBottomBtn start
     * false, so those parts stay off until enabled.
     */
    private boolean imgShow=true;
    private String title;
    private String content;

    public String getBottomContent() {
        return bottomContent;
    }

    public void setBottomContent(String bottomContent) {
        this.bottomContent = bottomContent;
    }

    private String bottomContent;
    private String rightContent;

    private boolean showRightContent;

    private boolean showBottomContent;

    /**
     * The title, listener and showBottomBtn are set separately, so setting a title does not turn
     * the flag on.
     */
    private String bottomBtnTitle;

    private boolean showBottomBtn;

    public boolean isShowBottomBtn() {
        return showBottomBtn;
    }

    public void setShowBottomBtn(boolean showBottomBtn) {
        this.showBottomBtn = showBottomBtn;
    }

    public String getBottomBtnTitle() {
        return bottomBtnTitle;
    }

    public void setBottomBtnTitle(String bottomBtnTitle) {
        this.bottomBtnTitle = bottomBtnTitle;
    }

    public View.OnClickListener getBottomBtnClick() {
        return bottomBtnClick;
    }

    public void setBottomBtnClick(View.OnClickListener bottomBtnClick) {
        this.bottomBtnClick = bottomBtnClick;
    }

    private View.OnClickListener bottomBtnClick;

    public String getRightContent() {
        return rightContent;
    }

    public void setRightContent(String rightContent) {
        this.rightContent = rightContent;
    }

    public boolean isShowRightContent() {
        return showRightContent;
    }

    public void setShowRightContent(boolean showRightContent) {
        this.showRightContent = showRightContent;
    }

    public boolean isShowBottomContent() {
        return showBottomContent;
    }

    public void setShowBottomContent(boolean showBottomContent) {
        this.showBottomContent = showBottomContent;
    }



    public boolean isImgShow() {
        return imgShow;
    }

    public void setImgShow(boolean imgShow) {
        this.imgShow = imgShow;
    }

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
        // The field is assigned before forceUpdate, so a read during that call sees the new text.
        this.content = content;
        forceUpdate();
    }
}

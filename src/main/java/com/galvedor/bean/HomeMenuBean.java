/*
 * Bean holding four independent click listeners for the home screen's large buttons. Any listener
 * left unset stays null, so the view binding it must handle a missing handler.
 */
package com.galvedor.bean;

import android.view.View;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * 首页内容大按钮
 */
public class HomeMenuBean extends BaseBean{

    /**
     * Unlike the display setters in PersonalThreeBean, none of these setters calls forceUpdate.
     */
    private View.OnClickListener oneClick;
    private View.OnClickListener twoClick;
    private View.OnClickListener threeClick;
    private View.OnClickListener fourClick;

    public View.OnClickListener getOneClick() {
        return oneClick;
    }

    public void setOneClick(View.OnClickListener oneClick) {
        this.oneClick = oneClick;
    }

    public View.OnClickListener getTwoClick() {
        return twoClick;
    }

    public void setTwoClick(View.OnClickListener twoClick) {
        this.twoClick = twoClick;
    }

    public View.OnClickListener getThreeClick() {
        return threeClick;
    }

    public void setThreeClick(View.OnClickListener threeClick) {
        this.threeClick = threeClick;
    }

    public View.OnClickListener getFourClick() {
        return fourClick;
    }

    public void setFourClick(View.OnClickListener fourClick) {
        this.fourClick = fourClick;
    }
}

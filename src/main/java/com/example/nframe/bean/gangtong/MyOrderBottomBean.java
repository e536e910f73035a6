/*
 * Model for one procedure step under an order: desc, oper, role, ps and buttonTitle text, several
 * display flags, and a button click listener. Every setter only stores its value, and none calls
 * forceUpdate.
 */
package com.example.nframe.bean.gangtong;

import android.view.View;

import com.fenrivan.framework.beanview.BaseBean;

public class MyOrderBottomBean extends BaseBean {

    private String desc;
    private String oper;
    private String role;
    private String ps;
    /**
     * isopper, dFalg and showCt start false, while showOper and showBtn start true, so those two
     * flags are on by default.
     */
    private boolean isopper;
    private boolean showOper = true;
    private boolean showBtn = true;
    private String buttonTitle;

    private boolean dFalg;

    public boolean isdFalg() {
        return dFalg;
    }

    public void setdFalg(boolean dFalg) {
        this.dFalg = dFalg;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    /**
     * buttonTitle is independent of showBtn, so a title can be set while the flag is false.
     */
    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public boolean isShowOper() {
        return showOper;
    }

    public void setShowOper(boolean showOper) {
        this.showOper = showOper;
    }

    public boolean isShowBtn() {
        return showBtn;
    }

    public void setShowBtn(boolean showBtn) {
        this.showBtn = showBtn;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isopper() {
        return this.isopper;
    }

    public void setIsopper(boolean isopper) {
        this.isopper = isopper;
    }

    public String getOper() {
        return oper;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }

    public String getPs() {
        return ps;
    }

    public void setPs(String ps) {
        this.ps = ps;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }


    /**
     * content2 and showCt are separate, and setting content2 does not change showCt.
     */
    private String content2;
    private boolean showCt;

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public boolean isShowCt() {
        return showCt;
    }

    public void setShowCt(boolean showCt) {
        this.showCt = showCt;
    }

    /**
     * A plain View.OnClickListener with no JSON annotation, unlike the listeners in the grid item
     * beans.
     */
    private View.OnClickListener btnClick;

    public View.OnClickListener getBtnClick() {
        return btnClick;
    }

    public void setBtnClick(View.OnClickListener btnClick) {
        this.btnClick = btnClick;
    }
}

/*
 * Form bean backing an evaluation screen with three image-and-button slots plus a next action.
 * Each slot has a flag, a button title, an image address, and two click listeners. The flag, title
 * and image address setters call the inherited forceUpdate after storing the value. The listener
 * and name setters only store, so only the first group requests a refresh. setValue overrides the
 * FormBean hook and keeps the value as text.
 */
package com.galvedor.bean;

import android.view.View;

import com.fenrivan.framework.beanview.FormBean;

/**
 * 让我来评价类
 */
public class PersonalThreeBean extends FormBean {

    /**
     * Neither name setter calls forceUpdate, so changing them alone requests no refresh.
     */
    private String nameKey; //搜索
    private String nameEd; //评价

    /**
     * Set only through setValue, which turns any object into its String form.
     */
    private String value;

    /**
     * One flag per slot. Each flag setter stores and then calls forceUpdate, so setting all three
     * flags in a row makes three update requests.
     */
    private boolean oneFlag;
    private boolean twoFlag;
    private boolean threeFlag;

    private String btnOneTitle;
    private String btnTwoTitle;
    private String btnThreeTitle;

    private String imgOneUrl;
    private String imgTwoUrl;
    private String imgThreeUrl;

    /**
     * Listener setters store only and skip forceUpdate.
     */
    private View.OnClickListener imgOneClick;
    private View.OnClickListener imgTwoClick;
    private View.OnClickListener imgThreeClick;

    private View.OnClickListener btnOneClick;
    private View.OnClickListener btnTwoClick;
    private View.OnClickListener btnThreeClick;

    private View.OnClickListener nextClick;

    public boolean isOneFlag() {
        return oneFlag;
    }

    public void setOneFlag(boolean oneFlag) {
        this.oneFlag = oneFlag;
        // The field is stored before forceUpdate runs, so the refresh sees the new value; swapping
        // the two lines would refresh with the old one.
        forceUpdate();
    }

    public boolean isTwoFlag() {
        return twoFlag;
    }

    public void setTwoFlag(boolean twoFlag) {
        this.twoFlag = twoFlag;
        forceUpdate();
    }

    public boolean isThreeFlag() {
        return threeFlag;
    }

    public void setThreeFlag(boolean threeFlag) {
        this.threeFlag = threeFlag;
        forceUpdate();
    }

    public String getBtnOneTitle() {
        return btnOneTitle;
    }

    /**
     * Titles behave like flags: each set makes exactly one forceUpdate call.
     */
    public void setBtnOneTitle(String btnOneTitle) {
        this.btnOneTitle = btnOneTitle;
        forceUpdate();
    }

    public String getBtnTwoTitle() {
        return btnTwoTitle;
    }

    public void setBtnTwoTitle(String btnTwoTitle) {
        this.btnTwoTitle = btnTwoTitle;
        forceUpdate();
    }

    public String getBtnThreeTitle() {
        return btnThreeTitle;
    }

    public void setBtnThreeTitle(String btnThreeTitle) {
        this.btnThreeTitle = btnThreeTitle;
        forceUpdate();
    }

    public String getImgOneUrl() {
        return imgOneUrl;
    }

    /**
     * Image address setters also call forceUpdate, and the address is kept exactly as given.
     */
    public void setImgOneUrl(String imgOneUrl) {
        this.imgOneUrl = imgOneUrl;
        forceUpdate();
    }

    public String getImgTwoUrl() {
        return imgTwoUrl;
    }

    public void setImgTwoUrl(String imgTwoUrl) {
        this.imgTwoUrl = imgTwoUrl;
        forceUpdate();
    }

    public String getImgThreeUrl() {
        return imgThreeUrl;
    }

    public void setImgThreeUrl(String imgThreeUrl) {
        this.imgThreeUrl = imgThreeUrl;
        forceUpdate();
    }

    public View.OnClickListener getImgOneClick() {
        return imgOneClick;
    }

    public void setImgOneClick(View.OnClickListener imgOneClick) {
        this.imgOneClick = imgOneClick;
    }

    public View.OnClickListener getImgTwoClick() {
        return imgTwoClick;
    }

    public void setImgTwoClick(View.OnClickListener imgTwoClick) {
        this.imgTwoClick = imgTwoClick;
    }

    public View.OnClickListener getImgThreeClick() {
        return imgThreeClick;
    }

    public void setImgThreeClick(View.OnClickListener imgThreeClick) {
        this.imgThreeClick = imgThreeClick;
    }

    public View.OnClickListener getBtnOneClick() {
        return btnOneClick;
    }

    public void setBtnOneClick(View.OnClickListener btnOneClick) {
        this.btnOneClick = btnOneClick;
    }

    public View.OnClickListener getBtnTwoClick() {
        return btnTwoClick;
    }

    public void setBtnTwoClick(View.OnClickListener btnTwoClick) {
        this.btnTwoClick = btnTwoClick;
    }

    public View.OnClickListener getBtnThreeClick() {
        return btnThreeClick;
    }

    public void setBtnThreeClick(View.OnClickListener btnThreeClick) {
        this.btnThreeClick = btnThreeClick;
    }

    public View.OnClickListener getNextClick() {
        return nextClick;
    }

    public void setNextClick(View.OnClickListener nextClick) {
        this.nextClick = nextClick;
    }

    public String getNameKey() {
        return nameKey;
    }

    public void setNameKey(String nameKey) {
        this.nameKey = nameKey;
    }

    public String getNameEd() {
        return nameEd;
    }

    public void setNameEd(String nameEd) {
        this.nameEd = nameEd;
    }

    public String getValue() {
        return value;
    }

    @Override
    public void setValue(Object value) {
        // String.valueOf turns a null argument into the text "null" and an Integer 5 into "5".
        // After this runs, getValue never returns null.
        this.value = String.valueOf(value);
    }
}

/*
 * Model for one editable list row: title, right-hand title, hint, keyboard kind, the maxL and
 * decimal numbers, the entered value, and optional bottom text with its own show flag. Only
 * setTitle and setTitleRight call forceUpdate; every other setter just stores its value, and
 * setValue converts whatever it gets to a String.
 */
package com.example.nframe.bean.gangtong;

import com.fenrivan.framework.beanview.FormBean;

public class EditListItemBean extends FormBean {

    private String title;
    private String inputType;//0：默认键盘----1：数字键盘----2：带小数点键盘
    private String hint;
    /**
     * Both int fields start at 0 until set, and nothing here checks that they are non-negative.
     */
    private int maxL;
    private String value;
    private String titleRight;
    private int decimal;
    //title后面的图片
    private boolean showImg = true;
    //字数纠正是否展示
    private boolean showBottmContent;
    //字数纠正内容
    private String bottomContent;
    //只让输入数字
    private boolean inputNmb;
    //编码
    private String codeId;

    public int getDecimal() {
        return decimal;
    }

    public void setDecimal(int decimal) {
        this.decimal = decimal;
    }

    public int getMaxL() {
        return maxL;
    }

    public void setMaxL(int maxL) {
        this.maxL = maxL;
    }

    public String getInputType() {
        return inputType;
    }

    /**
     * Takes the keyboard code as a String, for example "1" and not an int, so callers must pass
     * the text form.
     */
    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    /**
     * inputNmb is kept apart from inputType, and this class does not reconcile the two if they
     * disagree.
     */
    public boolean isInputNmb() {
        return inputNmb;
    }

    public void setInputNmb(boolean inputNmb) {
        this.inputNmb = inputNmb;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isShowImg() {
        return showImg;
    }

    public void setShowImg(boolean showImg) {
        this.showImg = showImg;
    }

    public String getBottomContent() {
        return bottomContent;
    }

    public void setBottomContent(String bottomContent) {
        this.bottomContent = bottomContent;
    }

    public boolean isShowBottmContent() {
        return showBottmContent;
    }

    public void setShowBottmContent(boolean showBottmContent) {
        this.showBottmContent = showBottmContent;
    }

    public String getTitleRight() {
        return titleRight;
    }

    public void setTitleRight(String titleRight) {
        this.titleRight = titleRight;

        forceUpdate();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;

        forceUpdate();
    }

    /**
     * Because of String.valueOf, setValue(12.5) stores "12.5" and setValue(null) stores "null"; no
     * forceUpdate follows.
     */
    @Override
    public void setValue(Object value) {
        this.value = String.valueOf(value);
    }

    public String getValue() {
        return value;
    }
}

/*
 * Form bean holding a text value plus a picture code: a flag, a Bitmap and several key and code
 * strings. setCodeMap and setShowCode call forceUpdate after storing, while the other setters only
 * store.
 */
package com.example.nframe.bean.gangtong;

import android.graphics.Bitmap;

import com.fenrivan.framework.beanview.FormBean;

public class PwdInputBean extends FormBean {
    private boolean showCode;
    private Bitmap codeMap;
    private String breakCode;
    private String imgCode;
    private String cipherKey;
    private String codeKey;
    public String getCodeKey() {
        return codeKey;
    }
    public void setCodeKey(String codeKey) {
        this.codeKey = codeKey;
    }
    public String getCipherKey() {
        return cipherKey;
    }

    public void setCipherKey(String cipherKey) {
        this.cipherKey = cipherKey;
    }

    public String getImgCode() {
        return imgCode;
    }

    public void setImgCode(String imgCode) {
        this.imgCode = imgCode;
    }

    public String getBreakCode() {
        return breakCode;
    }

    public void setBreakCode(String breakCode) {
        this.breakCode = breakCode;
    }

    public Bitmap getCodeMap() {
        return codeMap;
    }

    public void setCodeMap(Bitmap codeMap) {

        this.codeMap = codeMap;
        forceUpdate();
    }

    /**
     * This overload is chosen for a String argument, including a literal null, because String is
     * more specific than Object; it stores the reference unchanged, so null stays null.
     */
    public void setValue(String value){
        this.value=value;
    }


    public boolean isShowCode() {
        return showCode;
    }

    public void setShowCode(boolean showCode) {
        this.showCode = showCode;
        forceUpdate();
    }

    public String getValue() {
        return value;
    }

    @Override
    public void setValue(Object value) {
        // Converts with String.valueOf, so 42 becomes "42" and a null held in an Object-typed
        // variable becomes the text "null".
        this.value=String.valueOf(value);
    }

    /**
     * This class's own field, read by getValue and written by both setValue overloads.
     */
    private String value;


}

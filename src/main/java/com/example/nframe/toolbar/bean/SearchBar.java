/*
 * Holds the settings SearchBarView reads in replaceView: hint text, right-button label, click and
 * editor-action listeners, plus the form key and the current text as value. The setters only store
 * values, and the view writes value back through setValue on each edit.
 */
package com.example.nframe.toolbar.bean;

import android.view.View;
import android.widget.TextView;

import com.fenrivan.framework.beanview.FormBean;

public class SearchBar extends FormBean {


    private String edtHint;

    private View.OnClickListener searchClick;
    private TextView.OnEditorActionListener searchEdLis;

    public TextView.OnEditorActionListener getSearchEdLis() {
        return searchEdLis;
    }

    public void setSearchEdLis(TextView.OnEditorActionListener searchEdLis) {
        this.searchEdLis = searchEdLis;
    }

    public View.OnClickListener getRightBtnClick() {
        return rightBtnClick;
    }

    public void setRightBtnClick(View.OnClickListener rightBtnClick) {
        this.rightBtnClick = rightBtnClick;
    }

    private View.OnClickListener rightBtnClick;
    private View.OnClickListener goBackClick; //返回按钮
    /**
     * Null means no right button: SearchBarView hides it then.
     */
    private String rightBtn;

    /**
     * Key under which SearchBarView posts the field's text as a form event.
     */
    private String key;
    private String value;

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Any object becomes text through String.valueOf, so an Editable holding "abc" stores "abc"
     * and a null argument stores the text "null".
     */
    @Override
    public void setValue(Object o) {
        value = String.valueOf(o);
    }

    public String getValue() {
        return value;
    }


    public String getEdtHint() {
        return edtHint;
    }

    public void setEdtHint(String edtHint) {
        this.edtHint = edtHint;

    }


    public View.OnClickListener getSearchClick() {
        return searchClick;
    }

    public void setSearchClick(View.OnClickListener searchClick) {
        this.searchClick = searchClick;

    }


    public View.OnClickListener getGoBackClick() {
        return goBackClick;
    }

    public void setGoBackClick(View.OnClickListener goBackClick) {
        this.goBackClick = goBackClick;
    }


    public String getRightBtn() {
        return rightBtn;
    }

    public void setRightBtn(String rightBtn) {
        this.rightBtn = rightBtn;
    }
}

/*
 * Binds a labelled input that either shows an editable field or, in text style, a read-only label.
 * A TextWatcher registered once copies every change into the bean and posts it as a form event
 * under the bean's key.
 */
package com.example.nframe.beanview;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.InputCodeBean;

public class InputCodeBeanView extends BeanView<InputCodeBean> implements TextWatcher {
    @AutoResId("title")
    private TextView title;
    @AutoResId("edt")
    private EditText edt;
    @AutoResId("txt")
    private TextView txt;
    @AutoResId("editLayout")
    private LinearLayout editLayout;
    @AutoResId("txtLayout")
    private LinearLayout txtLayout;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_input_code);
    }

    @Override
    protected void onAfterInitial() {
        // Registered once, so it also fires when replaceView calls edt.setText.
        edt.addTextChangedListener(this);
    }

    @Override
    public void replaceView(View initedView) {
        //判断是否为空
        if (baseBean.getTitle() != null) {
            // A null title leaves the label untouched, so it keeps whatever it last showed.
            title.setText(baseBean.getTitle());
        }

        // A clickable bean gets a disabled, unfocusable field; otherwise the field is re-enabled,
        // which matters when a view is reused.
        if (baseBean.isClick()) {
            edt.setEnabled(false);
            // Writing the value triggers afterTextChanged, so binding itself writes the value back
            // and posts a form event.
            edt.setText(baseBean.getValue());
            edt.setFocusable(false);
        } else {
            edt.setEnabled(true);
            edt.setFocusableInTouchMode(true);
            edt.setText(baseBean.getValue());
        }
        // Text style swaps which layout is visible; the label is updated only for a non-null
        // value.
        if (baseBean.isInputStyle()) {
            editLayout.setVisibility(View.GONE);
            txtLayout.setVisibility(View.VISIBLE);
            if (baseBean.getValue() != null) {
                txt.setText(baseBean.getValue());
            }
        } else {
            txtLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit, typed or set in code, updates the bean first and then posts the key and
        // text, so listeners see the same value the bean holds.
        baseBean.setValue(s.toString());
        postFormEvent(baseBean.getKey(), s.toString());
    }
}

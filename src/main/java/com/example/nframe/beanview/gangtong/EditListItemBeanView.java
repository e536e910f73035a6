/*
 * Renders an editable form row with a title, a right-hand title, an optional image marker and an
 * optional bottom note, and keeps the entered text in the bean. replaceView sets the input type,
 * length cap, labels and current value from the bean. While isInputNmb is true, onTextChanged
 * tidies numeric input. afterTextChanged stores the text, posts it as a form event under the
 * bean's key, and posts the bean's query code.
 */
package com.example.nframe.beanview.gangtong;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.EditListItemBean;

public class EditListItemBeanView extends BeanView<EditListItemBean> implements TextWatcher {

    @AutoResId("title")
    private TextView title;
    @AutoResId("title_right")
    private TextView titleRight;
    @AutoResId("content")
    private EditText content;
    @AutoResId("img")
    private TextView img;
    @AutoResId("bottomContent")
    private TextView bottomContent;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_edit_list_item);
    }

    @Override
    protected void onAfterInitial() {
        content.addTextChangedListener(this);
    }

    @Override
    public void replaceView(View view) {
        // isInputNmb picks the first input type, but a non-null getInputType string overrides it:
        // "nmb" gives TYPE_CLASS_NUMBER, "dec" gives the same 8194 used for isInputNmb, and any
        // other string gives plain text.
        if (baseBean.isInputNmb()){
            content.setInputType(8194);
        }else{
            content.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        if (baseBean.getInputType() != null){
            if ("nmb".equals(baseBean.getInputType())){
                content.setInputType(InputType.TYPE_CLASS_NUMBER);
            }else if ("dec".equals(baseBean.getInputType())){
                content.setInputType(8194);
            }else {
                content.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        }

        // Zero means no cap; the previous filters are then cleared from the field.
        if (baseBean.getMaxL() != 0){
            InputFilter[] filters = { new InputFilter.LengthFilter(baseBean.getMaxL()) };
            content.setFilters(filters);
        }else{
            content.setFilters(new InputFilter[0]);
        }
        title.setText(baseBean.getTitle());
        titleRight.setText(baseBean.getTitleRight());
        if (baseBean.isShowBottmContent()) {
            bottomContent.setVisibility(View.VISIBLE);
            bottomContent.setText(baseBean.getBottomContent());
        } else {
            bottomContent.setVisibility(View.GONE);
        }
        if (baseBean.isShowImg()){
            img.setVisibility(View.VISIBLE);
        }else{
            img.setVisibility(View.INVISIBLE);
        }
        // Setting the text here fires the watcher, so afterTextChanged also runs for this value
        // and posts it.
        if(baseBean.getValue()!=null){
            content.setText(baseBean.getValue());
        }else{
            content.setText("");
        }
        content.setHint(baseBean.getHint());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (baseBean.isInputNmb()){
            if (s.toString().contains(".")) {
                // Digits after the point are cut to getDecimal(). For example, "3.14159" with 2
                // decimals gives 7 - 1 - 1 = 5 > 2, so the text becomes subSequence(0, 1 + 2 + 1)
                // = "3.14" and the caret moves to the end.
                if (s.length() - 1 - s.toString().indexOf(".") > baseBean.getDecimal()) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + baseBean.getDecimal() + 1);
                    // setText calls this watcher again, but the shortened text no longer exceeds
                    // the limit, so the nested pass changes nothing.
                    content.setText(s);
                    content.setSelection(s.length());
                }
            }
            // A lone "." becomes "0." with the caret placed after the point.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                content.setText(s);
                content.setSelection(2);
            }

            // A leading zero may only be followed by a point: "05" is cut back to "0", while "0.5"
            // is left alone.
            if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    content.setText(s.subSequence(0, 1));
                    content.setSelection(1);
                    return;
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both posts happen on every text change, including the changes made by setText in
        // replaceView and in onTextChanged.
        baseBean.setValue(s);
        postFormEvent(baseBean.getKey(), content.getText());
        postQueryCode(baseBean.getQueryCode(),baseBean);
    }
}

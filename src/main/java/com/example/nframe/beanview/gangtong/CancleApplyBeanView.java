/*
 * Shows a trade id and a free-text cancellation reason capped at 100 characters. Every edit of the
 * reason is copied into the bean and posted as a form event under the bean's key. The watcher is
 * attached in onAfterInitial, while the id text and the length cap are applied in replaceView.
 */
package com.example.nframe.beanview.gangtong;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.CancleApplyBean;

public class CancleApplyBeanView extends BeanView<CancleApplyBean> implements TextWatcher {

    @AutoResId("tradeId")
    private TextView tradeId;
    @AutoResId("cancelReason")
    private EditText cancelReason;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_cancle_apply);
    }

    @Override
    protected void onAfterInitial() {
        // This view is its own TextWatcher; of the three callbacks only afterTextChanged does any
        // work.
        cancelReason.addTextChangedListener(this);
    }

    @Override
    public void replaceView(View view) {
        tradeId.setText(baseBean.getTridId());
        // setFilters replaces whatever filters the field already had, so calling replaceView again
        // still leaves a single 100-character cap.
        InputFilter[] filters = { new InputFilter.LengthFilter(100) };
        cancelReason.setFilters(filters);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The bean keeps the Editable itself, while the form event carries a String snapshot made
        // by String.valueOf.
        baseBean.setValue(s);
        postFormEvent(baseBean.getKey(), String.valueOf(s));
    }

}

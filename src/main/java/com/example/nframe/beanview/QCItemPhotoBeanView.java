/*
 * Edits one quality-check text result and shows a title with save and commit buttons.
 * onAfterInitial attaches this view as the result field's text watcher, so each edit is copied
 * into the bean's value and posted as a "result" form event. replaceView fills the title and
 * result from the bean and wires both buttons to post the bean with its save or commit code.
 */
package com.example.nframe.beanview;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.QCItemPhotoBean;

public class QCItemPhotoBeanView extends BeanView<QCItemPhotoBean> implements TextWatcher{

    @AutoResId("title")
    private TextView title;
    @AutoResId("commitBtn")
    private Button commitBtn;
    @AutoResId("saveBtn")
    private Button saveBtn;
    @AutoResId("result")
    private EditText result;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_commit_item_photo_qc);
    }

    @Override
    protected void onAfterInitial() {
        result.addTextChangedListener(this);
    }

    @Override
    public void replaceView(View view) {
        // A null value leaves the field's current text in place; because the watcher is already
        // attached, this setText also runs afterTextChanged.
        if(baseBean.getValue() != null ){
            result.setText(baseBean.getValue());
        }
        title.setText(baseBean.getTitle());
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postQueryCode(baseBean.getSaveCode(),baseBean);
            }
        });
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postQueryCode(baseBean.getCmmitCode(),baseBean);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The bean is updated before the event is posted, so anything reading the bean during the
        // event sees the new text.
        baseBean.setValue(s.toString());
        postFormEvent("result",s.toString());
    }
}

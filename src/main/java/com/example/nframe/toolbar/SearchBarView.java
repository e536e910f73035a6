/*
 * Binds a SearchBar bean to a search toolbar layout with a back button, a text field, an optional
 * right button and a clickable search area. replaceView copies the bean's hint, right-button label
 * and listeners onto the views. Each text edit flows the other way: the text is stored on the bean
 * and posted as a form event under the bean's key.
 */
package com.example.nframe.toolbar;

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
import com.fenrivan.view.FontIconTextView;
import com.example.nframe.R;
import com.example.nframe.toolbar.bean.SearchBar;

public class SearchBarView extends BeanView<SearchBar> implements TextWatcher {

    @AutoResId("search_btn")
    private EditText editText;

    @AutoResId("id_goback_btn")
    private FontIconTextView goBack;

    @AutoResId("right_btn")
    private TextView rightBtn;
    @AutoResId("searchClick")
     private LinearLayout searchClick;

    @Override
    protected View getBeanView(ViewGroup parentView) {
        return AttrGet.inflate(parentView, R.layout.search_bar_layout);
    }

    @Override
    protected void onAfterInitial() {
        // Registered once here rather than in replaceView, so repeated replaceView calls do not
        // stack extra watchers on the same field.
        editText.addTextChangedListener(this);
    }

    @Override
    public void replaceView(View view) {
        editText.setHint(baseBean.getEdtHint());
        // A null right-button label hides the button. A non-null label shows it again.
        if (baseBean.getRightBtn() != null) {
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setText(baseBean.getRightBtn());
            rightBtn.setOnClickListener(baseBean.getRightBtnClick());
        } else {
            rightBtn.setVisibility(View.GONE);
        }
        searchClick.setOnClickListener(baseBean.getSearchClick());
        editText.setOnEditorActionListener(baseBean.getSearchEdLis());
        goBack.setOnClickListener(baseBean.getGoBackClick());
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after every edit: typing "ab" gives two calls, leaving value "a" and then "ab" on
        // the bean and posting each under the bean's key.
        baseBean.setValue(editable);
        postFormEvent(baseBean.getKey(), String.valueOf(editable));

    }
}

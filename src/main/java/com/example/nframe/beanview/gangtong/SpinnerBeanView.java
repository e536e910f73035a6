/*
 * Pairs a spinner with a text field so the user can type a separate value for each spinner option.
 * Typed text is kept in a map keyed by the string form of the selected option's entry in the
 * bean's date list. Every edit updates the bean and posts it under its query code. Picking another
 * option reloads that option's saved text into the field, or empties the field if nothing is
 * saved.
 */
package com.example.nframe.beanview.gangtong;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.SpinnerBean;

import java.util.HashMap;
import java.util.Map;

public class SpinnerBeanView extends BeanView<SpinnerBean> implements TextWatcher {
    @AutoResId("title")
    private TextView title;

    @AutoResId("biaozhu")
    private TextView biaozhu;

    @AutoResId("spinner")
    private Spinner spinner;
    @AutoResId("content")
    private EditText content;
    @AutoResId("title2")
    private TextView title2;
    /**
     * Created once in onAfterInitial and handed to the bean through setMap; it is not cleared when
     * another bean is bound.
     */
    private Map map;
    /**
     * Position in getDate() that afterTextChanged writes under; it starts at 0, so text typed
     * before any selection is stored for the first entry.
     */
    private int selectIndex=0;
    @Override
    protected View getBeanView(ViewGroup viewGroup) {
        return AttrGet.inflate(viewGroup, R.layout.beanview_spinner);
    }

    @Override
    protected void onAfterInitial() {
        content.addTextChangedListener(this);
        map = new HashMap();
    }

    @Override
    public void replaceView(View view) {
        if(baseBean.isShowTitle()){
            title.setVisibility(View.VISIBLE);
            biaozhu.setVisibility(View.VISIBLE);
            title.setText(baseBean.getTitle());
        }else{
            title.setVisibility(View.GONE);
            biaozhu.setVisibility(View.GONE);
        }
        spinner.setPrompt(baseBean.getSpTitle());//标题
        spinner.setAdapter(baseBean.getAdapter());
        spinner.setVisibility(View.VISIBLE);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Set before setText below, because setText triggers afterTextChanged and the
                // write must land under the newly selected key.
                selectIndex=position;
                // Look up the text saved under the same key that afterTextChanged writes to.
                Object saved = map.get(String.valueOf(baseBean.getDate().get(position)));
                if(saved!=null){
                    content.setText(String.valueOf(saved));
                }else{
                    // Clearing also runs afterTextChanged, so an option with no saved text gets an
                    // empty string stored and the bean is posted once more.
                    content.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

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
        baseBean.setValue(s);
        map.put(String.valueOf( baseBean.getDate().get(selectIndex)),String.valueOf(s));
        baseBean.setMap(map);
        // This runs on every keystroke, so receivers get one post per character typed.
        this.postQueryCode(baseBean.getQueryCode(),baseBean);
    }
}

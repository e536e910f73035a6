/*
 * Renders one row with a box number and a status label, and turns a tap on the row into a
 * postQueryCode call with the bean's query code and the bean.
 */
package com.example.nframe.beanview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.CodeListItemBean;

public class CodeListItemBeanView extends BeanView<CodeListItemBean> implements View.OnClickListener {
    @AutoResId("code")
    private TextView code;
    @AutoResId("state")
    private TextView state;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_code_list_item);
    }

    @Override
    protected void onAfterInitial() {
        // Set once on the whole row view; the handler reads the current baseBean at click time, so
        // rebinding keeps it correct.
        baseView.setOnClickListener(this);
    }

    @Override
    public void replaceView(View initedView) {
        // A null box number writes an empty string instead of skipping the call, so a reused row
        // never keeps the previous bean's code.
        if (baseBean.getTstbBoxNo() != null) {
            code.setText(baseBean.getTstbBoxNo());
        }else {
            code.setText("");
        }
        // A null state is treated as an empty string. Only "1" to "4"
        // set a label; any other value clears it, so a reused row does not keep the previous text.
        switch (baseBean.getTstbBoxState() == null ? "" : baseBean.getTstbBoxState()) {
            case "1":
                state.setText("待验箱");
                break;
            case "2":
                state.setText("待验货");
                break;
            case "3":
                state.setText("待装箱");
                break;
            case "4":
                state.setText("待封签");
                break;
            default :
                state.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // Posts the row's bean itself, so the receiver gets both the box number and its state.
        postQueryCode(baseBean.getQueryCode(),baseBean);
    }
}

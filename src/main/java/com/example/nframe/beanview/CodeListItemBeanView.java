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
        baseView.setOnClickListener(this);
    }

    @Override
    public void replaceView(View initedView) {
        // A null box number clears the text rather than leaving the previous bean's value in
        // place.
        if (baseBean.getTstbBoxNo() != null) {
            code.setText(baseBean.getTstbBoxNo());
        }else {
            code.setText("");
        }
        // Switch on a String throws NullPointerException when the state is null. Only "1" to "4"
        // set a label; any other value leaves the state text as it was.
        switch (baseBean.getTstbBoxState()) {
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
        }
    }

    @Override
    public void onClick(View v) {
        postQueryCode(baseBean.getQueryCode(),baseBean);
    }
}

/*
 * Shows one image loaded through Glide with a placeholder, plus an editable value. A tap on the
 * image calls the listener stored on the bean, and edits are written back only into the bean.
 */
package com.example.nframe.beanview;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.view.rate.RateImageView;
import com.example.nframe.R;
import com.example.nframe.bean.MctImageBean;

public class MctImageBeanView extends BeanView<MctImageBean> implements View.OnClickListener, TextWatcher {
    @AutoResId("rate_image")
    private RateImageView rateImage;
    @AutoResId("edt")
    private EditText edt;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_mct_image_bean);
    }

    @Override
    protected void onAfterInitial() {
        // Both listeners are attached once; they read baseBean at event time, so rebinding needs
        // no new ones.
        rateImage.setOnClickListener(this);
        edt.addTextChangedListener(this);
    }

    @Override
    public void replaceView(View initedView) {
        // The placeholder is shown until the image from getPicUrl has loaded.
        AttrGet.getGlide().load(baseBean.getPicUrl())
                .placeholder(R.drawable.pic_place_holder )
                .into(rateImage);
        // Setting the text fires afterTextChanged, which writes the same value back into the bean.
        edt.setText(baseBean.getValue());
    }

    @Override
    public void onClick(View v) {
        // Calls the listener stored on the bean, such as CommitPhotoBeanView once it has prepared
        // its image list, and passes the bean.
        baseBean.getOnClickListener().onClick(baseBean);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the bean is updated; unlike InputCodeBeanView no form event is posted, so the value
        // reaches others only through whoever holds this bean.
        baseBean.setValue(s.toString());
    }
}

/*
 * Shows one message photo, loading the bean's picture URL through Glide into a RateImageView, with
 * a placeholder until the image arrives. Taps go to the listener stored in the MsgImageBean;
 * ExceBeanView sets itself as that listener when it fills its grid.
 */
package com.example.nframe.beanview.shipment;

import android.view.View;
import android.view.ViewGroup;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.view.rate.RateImageView;
import com.example.nframe.R;
import com.example.nframe.bean.shipment.MsgImageBean;

public class MsgImageBeanView extends BeanView<MsgImageBean> implements  View.OnClickListener {
    @AutoResId("rate_image")
    private RateImageView rate_image;
    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_msg_image_bean);
    }

    @Override
    protected void onAfterInitial() {
       // The click is wired once on the image itself, not on the whole row.
       rate_image.setOnClickListener(this);
    }

    @Override
    public void replaceView(View v) {

        AttrGet.getGlide()
                .load(baseBean.getPicUrl())
                .placeholder(R.drawable.pic_place_holder)
                .into(rate_image);
    }

    @Override
    public void onClick(View v) {
        // Passes the bean itself, so the listener knows which image was tapped and can read its
        // index.
        baseBean.getOnClickListener().onClick(baseBean);
    }
}

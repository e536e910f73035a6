/*
 * Renders one photo cell by loading the item's picture URL with Glide into a RateImageView,
 * showing a placeholder until the image arrives. A long press posts the item's query code, and a
 * plain tap does nothing.
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.view.rate.RateImageView;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.GangTongMctImageBean;

public class GangTongMctImageBeanView extends BeanView<GangTongMctImageBean> implements View.OnClickListener,View.OnLongClickListener {
    @AutoResId("rate_image")
    private RateImageView rateImage;
    @Override
    protected View getBeanView(ViewGroup root) {
        return AttrGet.inflate(root,R.layout.beanview_gangtong_image_bean);
    }

    @Override
    protected void onAfterInitial() {
        // Listeners are wired once after inflation, because replaceView may run many times.
        rateImage.setOnClickListener(this);
        rateImage.setOnLongClickListener(this);
    }

    @Override
    public void replaceView(View newView) {
        AttrGet.getGlide()
                .load(baseBean.getPicUrl())
                .placeholder(R.drawable.pic_place_holder)
                .into(rateImage);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean onLongClick(View view) {
        postQueryCode(baseBean.getQueryCode(),baseBean);
        // Returning false leaves the long click unconsumed, so the normal click may still follow;
        // it lands in the empty onClick.
        return false;
    }
}

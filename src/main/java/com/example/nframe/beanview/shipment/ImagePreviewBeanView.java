/*
 * Shows one image from an ImagePreviewBean's path, loaded through Glide with a placeholder until
 * the image arrives. It has no click handling.
 */
package com.example.nframe.beanview.shipment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.shipment.ImagePreviewBean;

public class ImagePreviewBeanView extends BeanView<ImagePreviewBean> {
    @AutoResId("img")
    private ImageView img;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_img_preview);
    }

    @Override
    protected void onAfterInitial() {

    }

    @Override
    public void replaceView(View v) {
        // With a null path nothing is loaded, so a reused view keeps whatever image it showed
        // before.
        if(baseBean.getPath()!=null){
            AttrGet.getGlide()
                    .load(baseBean.getPath())
                    .placeholder(R.drawable.pic_place_holder)
                    .into(img);
        }
    }
}

/*
 * Shows an order's picture with a browse count and a second text field from the bean. The bean's
 * image path is relative and is prefixed with SysConstant.DEFAULT_PIC_URL before Glide loads it.
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.OrderDetailsImgBean;
import com.galvedor.constant.SysConstant;

public class OrderDetailsImgBeanView extends BeanView<OrderDetailsImgBean> {
    @AutoResId("img")
    private ImageView img;
    @AutoResId("nmb")
    private TextView nmb;
    @AutoResId("all")
    private TextView all;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_order_details_img);
    }

    @Override
    protected void onAfterInitial() {
    }

    @Override
    public void replaceView(View view) {
        // E.g. a count of 12 shows "浏览次数:12".
        nmb.setText("浏览次数:" + baseBean.getNum());
        all.setText(baseBean.getAll());
        // Glide loads the image asynchronously into img.
        AttrGet.getGlide().load(SysConstant.DEFAULT_PIC_URL + baseBean.getUrl()).into(img);
    }
}

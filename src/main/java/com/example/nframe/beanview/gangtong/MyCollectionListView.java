/*
 * Binds an OrderListItemBean to the row's customer name, title, year, delivery warehouse, variety
 * name and thumbnail. The thumbnail address is SysConstant.DEFAULT_PIC_URL followed by the first
 * comma-separated entry of the bean's url.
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
import com.example.nframe.bean.gangtong.OrderListItemBean;
import com.galvedor.constant.SysConstant;

/**
 * A listing row (my collection, and the listings of a port). Tapping anywhere on the row posts
 * its query code.
 */
public class MyCollectionListView extends BeanView<OrderListItemBean> implements View.OnClickListener{
    @AutoResId("custName")
    private TextView custName;
    @AutoResId("img")
    private ImageView img;
    @AutoResId("title")
    private TextView title;
    @AutoResId("year")
    private TextView year;
    @AutoResId("deliverWare")
    private TextView deliverWare;
    @AutoResId("listNo")
    private TextView listNo;
    @AutoResId("varietyName")
    private TextView varietyName;
    @AutoResId("url")
    private TextView url;

    @Override
    protected View getBeanView(ViewGroup root) {
        return AttrGet.inflate(root,R.layout.beanview_my_collection_list_item);
    }

    @Override
    protected void onAfterInitial() {
        // The listener goes on the root view once, so the whole row is the tap target.
        baseView.setOnClickListener(this);
    }

    @Override
    public void replaceView(View newView) {
        // A null url is treated as empty. "".split(",") yields one element, so strs[0] always
        // exists; "a.jpg,b.jpg" loads the base URL plus "a.jpg", and an empty url loads the base
        // URL alone.
        String[] strs = (baseBean.getUrl() == null ? "" : baseBean.getUrl()).split(",");
        custName.setText(baseBean.getCustName());
        AttrGet.getGlide()
        .load(SysConstant.DEFAULT_PIC_URL + strs[0])
        .into(img);
        title.setText(baseBean.getTitle());
        year.setText(baseBean.getYear());
        deliverWare.setText(baseBean.getDeliverWare());
        varietyName.setText(baseBean.getVarietyName());
    }

    @Override
    public void onClick(View view) {
        // Posts the row's own bean with its query code.
        postQueryCode(baseBean.getQueryCode(),baseBean);
    }
}

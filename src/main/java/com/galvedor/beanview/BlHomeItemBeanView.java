/*
 * Binds one list row for a BlHomeItemBean. getBeanView inflates the row layout, and onAfterInitial
 * makes the whole row clickable through this class. replaceView copies the title, formatted time,
 * quantity, direction tag, warehouse and price from baseBean into the annotated TextViews. A click
 * hands the bean's query code and the bean to postQueryCode.
 */
package com.galvedor.beanview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.galvedor.R;
import com.galvedor.bean.BlHomeItemBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BlHomeItemBeanView extends BeanView<BlHomeItemBean> implements View.OnClickListener {
    @AutoResId("title")
    private TextView title;
    @AutoResId("time")
    private TextView time;
    @AutoResId("nmb")
    private TextView nmb;
    @AutoResId("type")
    private TextView type;
    @AutoResId("deliverWare")
    private TextView deliverWare;
    @AutoResId("price")
    private TextView price;
    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.blhome_list_item_view);
    }

    @Override
    protected void onAfterInitial() {
        baseView.setOnClickListener(this);
    }

    @Override
    public void replaceView(View originalView) {
        title.setText(baseBean.getTitle());
        time.setText(stampToDate(baseBean.getRegTime()));
        // String concatenation turns the quantity into text and puts the fixed unit suffix after
        // it.
        nmb.setText(baseBean.getSaledQuantity()+"吨");
        // Only the codes "11" and "12" choose a background. Any other code, null included, leaves
        // whatever background the view already had.
        if("11".equals(baseBean.getTransDirect())){
            type.setBackgroundResource(R.drawable.bottom_order_btn_g);
        }else if("12".equals(baseBean.getTransDirect())){
            type.setBackgroundResource(R.drawable.bottom_order_btn);
        }
        type.setText(baseBean.getTransDirectCn());
        deliverWare.setText(baseBean.getDeliverWare());
        price.setText("￥"+baseBean.getPrice()+"元");
    }


    /**
     * Parses s as decimal epoch milliseconds and formats it in the device's default time zone. A
     * null or non-numeric s throws NumberFormatException. Building a new formatter on each call
     * means no SimpleDateFormat instance is shared.
     */
    public static String stampToDate(String s){

        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt=new Long(s);
        Date date=new Date(lt);
        String res=simpleDateFormat.format(date);

        return res;
    }

    @Override
    public void onClick(View v) {

        postQueryCode(baseBean.getQueryCode(),baseBean);
    }
}

/*
 * Shows a shipping rate card: a route title, price, expiry date and tonnage from a WuliuShipBean.
 * replaceView applies the same missing-value rule to each field, showing "--" for empty, null, "0"
 * or "0.0". It converts the expiry through stampToDate from a millisecond timestamp string into a
 * day-level date.
 */
package com.example.nframe.beanview.wuliu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.wuliu.WuliuShipBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WuliuShipBeanView extends BeanView<WuliuShipBean> {
    @AutoResId("title")
    private TextView title;
    @AutoResId("price")
    private TextView price;
    @AutoResId("invalidate")
    private TextView invalidate;
    @AutoResId("tonnage")
    private TextView tonnage;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent,R.layout.beanview_wuliu_ship);
    }

    @Override
    protected void onAfterInitial() {

    }

    @Override
    public void replaceView(View view) {
        title.setText(baseBean.getOrigin()+"－"+baseBean.getDestination());
        if(!"".equals(baseBean.getPrice())&&baseBean.getPrice()!=null&&!baseBean.getPrice().equals("0")&&!baseBean.getPrice().equals("0.0")){
            price.setText(baseBean.getPrice());
        }else{
            price.setText("--");
        }
        if(!"".equals(baseBean.getInvalidate())&&baseBean.getInvalidate()!=null&&!baseBean.getInvalidate().equals("0")&&!baseBean.getInvalidate().equals("0.0")){
            // This is only reached with a non-empty, non-zero string, but any text that is not a
            // whole number, such as "1.5", makes stampToDate throw NumberFormatException out of
            // replaceView.
            invalidate.setText(stampToDate(baseBean.getInvalidate()));
        }else{
            invalidate.setText("--");
        }
        if(!"".equals(baseBean.getTonnage())&&baseBean.getTonnage()!=null&&!baseBean.getTonnage().equals("0")&&!baseBean.getTonnage().equals("0.0")){
            tonnage.setText(baseBean.getTonnage());
        }else{
            tonnage.setText("--");
        }

    }

    /**
     * 字符串转换成时间
     */
    public static String stampToDate(String s) {
        // The date is formatted in the device's default time zone, so 86400000 gives 1970-01-02
        // under UTC but can give a different day elsewhere.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(s);
        Date date = new Date(lt);
        String res = simpleDateFormat.format(date);
        return res;
    }
}

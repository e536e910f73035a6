/*
 * Binds a news list row for a HomeListItemBean. The row is inflated from its layout and made
 * clickable once in onAfterInitial. Each bind shows the title, a formatted registration time and a
 * category tag. Clicking the row posts the bean's query code together with the bean.
 */
package com.galvedor.beanview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.galvedor.R;
import com.galvedor.bean.HomeListItemBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeListItemBeanView extends BeanView<HomeListItemBean> implements View.OnClickListener {
    @AutoResId("title")
    private TextView title;
    @AutoResId("type")
    private TextView type;
    @AutoResId("time")
    private TextView time;
    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_blhome_list_item);
    }

    @Override
    protected void onAfterInitial() {
        baseView.setOnClickListener(this);
    }

    @Override
    public void replaceView(View originalView) {
        title.setText(baseBean.getTitle());
        time.setText(stampToDate(baseBean.getRegTime()));
        // Putting the literal first makes a null type number take the else branch. "00001" gets
        // the first tag, and every other value gets the second, so both the background and the
        // text are reset on every bind.
        if("00001".equals(baseBean.getTypeNo())){
            type.setBackgroundResource(R.drawable.bottom_order_btn_g_hong);
            type.setText("第一视角");
        }else{
            type.setBackgroundResource(R.drawable.bottom_order_btn_g_lan);
            type.setText("行业快报");
        }
    }
    /**
     * Reads s as decimal epoch milliseconds and formats it in the default time zone. Null or
     * non-numeric input throws NumberFormatException.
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

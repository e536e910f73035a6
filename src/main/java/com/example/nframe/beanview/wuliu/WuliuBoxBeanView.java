/*
 * Shows a container freight rate card: a route title plus three prices from a WuliuBoxBean.
 * replaceView builds the title from origin and destination and writes each price only when it
 * holds a value; otherwise it shows a "--" placeholder.
 */
package com.example.nframe.beanview.wuliu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.wuliu.WuliuBoxBean;

public class WuliuBoxBeanView extends BeanView<WuliuBoxBean> {
    @AutoResId("title")
    private TextView title;
    @AutoResId("gp20Price")
    private TextView gp20Price;
    @AutoResId("gp40Price")
    private TextView gp40Price;
    @AutoResId("hq20Price")
    private TextView hq20Price;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent,R.layout.beanview_wuliu_box);
    }

    @Override
    protected void onAfterInitial() {

    }

    @Override
    public void replaceView(View view) {
        // Origin and destination are joined with a full-width dash, and a null origin or
        // destination appears as the text null.
        title.setText(baseBean.getOrigin()+"－"+baseBean.getDestination());
        // A price counts as missing when it is empty, null, "0" or "0.0". The literal-first equals
        // test comes first because it tolerates null, and the null check then guards the later
        // calls. Values such as "0.00" or " 0" are shown as given.
        if(!"".equals(baseBean.getGp20Price())&&baseBean.getGp20Price()!=null&&!baseBean.getGp20Price().equals("0")&&!baseBean.getGp20Price().equals("0.0")){
            gp20Price.setText(baseBean.getGp20Price());
        }else{
            gp20Price.setText("--");
        }
        if(!"".equals(baseBean.getGp40Price())&&baseBean.getGp40Price()!=null&&!baseBean.getGp40Price().equals("0")&&!baseBean.getGp40Price().equals("0.0")){
            gp40Price.setText(baseBean.getGp40Price());
        }else{
            gp40Price.setText("--");
        }
        if(!"".equals(baseBean.getHq20Price())&&baseBean.getHq20Price()!=null&&!baseBean.getHq20Price().equals("0")&&!baseBean.getHq20Price().equals("0.0")){
            hq20Price.setText(baseBean.getHq20Price());
        }else{
            hq20Price.setText("--");
        }
    }
}

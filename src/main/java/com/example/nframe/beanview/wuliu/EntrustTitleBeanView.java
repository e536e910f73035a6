/*
 * Renders the header of one entrust: status text, order number, title, and start and end ports,
 * all taken from an EntrustTitleBean. getBeanView inflates beanview_weituo_title, and replaceView
 * copies the five strings straight into the annotated TextViews on each bind, with no formatting
 * or empty-value handling.
 */
package com.example.nframe.beanview.wuliu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.wuliu.EntrustTitleBean;

public class EntrustTitleBeanView extends BeanView<EntrustTitleBean>{
    @AutoResId("loaNo")
    private TextView loaNo;
    @AutoResId("listTitle")
    private TextView listTitle;
    @AutoResId("loaStartPort")
    private TextView loaStartPort;
    @AutoResId("loaEndPort")
    private TextView loaEndPort;
    @AutoResId("loaStatusCn")
    private TextView loaStatusCn;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_weituo_title);
    }

    @Override
    protected void onAfterInitial() {

    }

    @Override
    public void replaceView(View view) {
        // Unlike the list row, the status here is plain text, with no colour or icon change.
        loaStatusCn.setText(baseBean.getLoaStatusCn());
        loaNo.setText(baseBean.getLoaNo());
        listTitle.setText(baseBean.getListTitle());
        loaStartPort.setText(baseBean.getLoaStartPort());
        loaEndPort.setText(baseBean.getLoaEndPort());
    }

}

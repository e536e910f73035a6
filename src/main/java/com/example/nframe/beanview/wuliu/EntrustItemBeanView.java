/*
 * Renders one entrust list row: order number, title, ports, contract number, transport and package
 * types, and a status shown as coloured text plus an icon. onAfterInitial makes the whole row
 * clickable and saves the layout's own status colours and icon background. replaceView fills every
 * view from baseBean and takes the status styling either from a fixed per-status set or from that
 * saved state. Tapping the row posts the bean's query code together with the bean, so a page maker
 * can tell which row was picked.
 */
package com.example.nframe.beanview.wuliu;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.wuliu.EntrustItemBean;

public class EntrustItemBeanView extends BeanView<EntrustItemBean> implements View.OnClickListener{
    @AutoResId("loaNo")
    private TextView loaNo;
    @AutoResId("tradeId")
    private TextView tradeId;
    @AutoResId("listTitle")
    private TextView listTitle;
    @AutoResId("loaTransportationType")
    private TextView loaTransportationType;
    @AutoResId("loaPackageType")
    private TextView loaPackageType;
    @AutoResId("loaStatus")
    private ImageView loaStatus;
    @AutoResId("loaStartPort")
    private TextView loaStartPort;
    @AutoResId("loaEndPort")
    private TextView loaEndPort;
    @AutoResId("loaStatusCn")
    private TextView loaStatusCn;
    /**
     * Layout defaults captured in onAfterInitial. They undo earlier status styling when the same
     * row view is rebound to a bean whose status is not 1, 2 or 3.
     */
    private ColorStateList defaultStatusColors;
    private Drawable defaultStatusBackground;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_entrust_list_item);
    }

    @Override
    protected void onAfterInitial() {
        baseView.setOnClickListener(this);
        // Read after the views are bound and before any status styling, so the saved values are
        // the layout's originals.
        defaultStatusColors = loaStatusCn.getTextColors();
        defaultStatusBackground = loaStatus.getBackground();
    }

    @Override
    public void replaceView(View view) {
        loaNo.setText(baseBean.getLoaNo());
        listTitle.setText(baseBean.getListTitle());
        loaStartPort.setText(baseBean.getLoaStartPort());
        loaEndPort.setText(baseBean.getLoaEndPort());
        // The contract number is shown after a fixed label, and a null number appears as the text
        // null.
        tradeId.setText("合同号："+baseBean.getLoaWthtNo());
        loaTransportationType.setText(baseBean.getLoaTransportationType());
        loaPackageType.setText(baseBean.getLoaPackageType());
        // Only statuses "1", "2" and "3" set a text colour and an icon. Any other value, including
        // null, restores the layout's original colour and background.
        if("1".equals(baseBean.getLoaStatus())){
            loaStatusCn.setTextColor(Color.parseColor("#F6A623"));
            loaStatus.setBackgroundResource(R.drawable.dengdai);
        }else if("2".equals(baseBean.getLoaStatus())){
            loaStatusCn.setTextColor(Color.parseColor("#54910D"));
            loaStatus.setBackgroundResource(R.drawable.queren_ok);
        }else if("3".equals(baseBean.getLoaStatus())){
            loaStatusCn.setTextColor(Color.parseColor("#D73034"));
            loaStatus.setBackgroundResource(R.drawable.close_01);
        }else{
            loaStatusCn.setTextColor(defaultStatusColors);
            loaStatus.setBackgroundDrawable(defaultStatusBackground);
        }
        loaStatusCn.setText(baseBean.getLoaStatusCn());
    }

    @Override
    public void onClick(View view) {
        // The query code decides which handler responds, and the bean travels with it as the event
        // parameter, the same pairing AddCodePageMaker reads back from QueryCodeEvent.
        postQueryCode(baseBean.getQueryCode(),baseBean);
    }
}

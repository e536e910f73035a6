/*
 * Shows one batch row with its name and creation time, and posts the bean's photo query code with
 * the bean as payload when the photo button is pressed.
 */
package com.example.nframe.beanview.shipment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.shipment.QCBatchItemBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QCBatchItemBeanView extends BeanView<QCBatchItemBean> implements android.view.View.OnClickListener {
    @AutoResId("title")
    private TextView title;
    @AutoResId("time")
    private TextView timeText;
    @AutoResId("photoClick")
    private Button photoClick;
    @Override
    protected View getBeanView(ViewGroup viewGroup) {
        return AttrGet.inflate(viewGroup, R.layout.beanview_batch_item_qc);
    }

    @Override
    protected void onAfterInitial() {
        // Set once here; onClick reads baseBean only when pressed, so it follows later rebinds.
        photoClick.setOnClickListener(this);
    }

    @Override
    public void replaceView(View view) {
        title.setText(baseBean.getTstBatchName());
        // The pattern gives year-month-day, then hours on a 24-hour clock, minutes and seconds.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = baseBean.getTstBatchCreatTime();
        // A null creation time leaves the field blank instead of being formatted.
        if(baseBean.getTstBatchCreatTime()==null||"".equals(baseBean.getTstBatchCreatTime())){
            timeText.setText("");
        }else{
            String   time = formatter.format(curDate);
            timeText.setText(time);
        }
    }

    @Override
    public void onClick(View v) {
        postQueryCode(
                baseBean.getPhotoQueryCode(), baseBean);
    }
}

/*
 * Renders one batch row with the name from a BatchItemBean, its creation time and a label chosen
 * from its state code, and posts the bean with its query code when the row is tapped. The
 * framework inflates the layout through getBeanView, then onAfterInitial wires the click once,
 * then replaceView runs on each bind and rewrites every field, so nothing shown survives from a
 * previously bound bean.
 */
package com.example.nframe.beanview.shipment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.shipment.BatchItemBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BatchItemBeanView extends BeanView<BatchItemBean> implements View.OnClickListener{

    @AutoResId("title")
    private TextView title;
    @AutoResId("time")
    private TextView timeText;
    @AutoResId("state")
    private TextView state;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_batch_item);
    }

    @Override
    protected void onAfterInitial() {
        baseView.setOnClickListener(this);
    }

    @Override
    public void replaceView(View v) {
        title.setText(baseBean.getTstBatchName());
        // The pattern gives zero-padded fields and a 24-hour clock; a new formatter is built on
        // each bind.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date starttime = baseBean.getTstBatchCreatTime();
        // A null creation time writes an empty string instead of formatting it, so a recycled row
        // does not keep the previous batch's time.
        if (baseBean.getTstBatchCreatTime() != null && !"".equals(baseBean.getTstBatchCreatTime())) {
            String ständerDate = sdf.format(starttime);
            timeText.setText(ständerDate);
        } else {
            timeText.setText("");
        }


        // A state other than "1", "2" or "3" clears the label, so a reused row does not keep the
        // previous text.
        if("1".equals(baseBean.getTstBatchState())){
            state.setText("未开始");
        }else if("2".equals(baseBean.getTstBatchState())){
            state.setText("进行中");
        }else if("3".equals(baseBean.getTstBatchState())){
            state.setText("已完成");
        }else{
            state.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // Reads baseBean at tap time, so a recycled row posts the bean it currently shows; the
        // receiver of the query code decides what the tap does.
        postQueryCode(baseBean.getQueryCode(), baseBean);
    }
}

/*
 * Fills one history row with a step number, a picture count and an upload time formatted as
 * yyyy-MM-dd HH:mm:ss; it has no click handling.
 */
package com.example.nframe.beanview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.HistoryListBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HistoryListBeanView extends BeanView<HistoryListBean> {
    @AutoResId("tstfStepCno")
    private TextView tstfStepCno;
    @AutoResId("pictureCount")
    private TextView pictureCount;
    @AutoResId("tstfFileUploadTime")
    private TextView tstfFileUploadTime;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_history_list_item);
    }

    @Override
    protected void onAfterInitial() {

    }

    @Override
    public void replaceView(View initedView) {
        // The same 24-hour pattern as DetailsTitleBeanView, so both screens show times alike.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        tstfStepCno.setText(baseBean.getTstfStepCno());
        pictureCount.setText(baseBean.getPictureCount());
        // Read before the null check; format runs only when it is non-null.
        Date date = baseBean.getTstfFileUploadTime();

        // A null time clears the text so a recycled row never shows the previous upload time.
        if (baseBean.getTstfFileUploadTime() != null && !"".equals(baseBean.getTstfFileUploadTime())) {
            String s = format.format(date);
            tstfFileUploadTime.setText(s);
        } else {
            tstfFileUploadTime.setText("");
        }
    }
}

/*
 * Renders one message as either the "my" block or the "kf" block, chosen by whether the
 * MessageBean has a non-empty Fws message. The chosen block is made VISIBLE and the other
 * INVISIBLE, so both keep their space in the layout. Only the chosen block's name, text and time
 * are written on each bind.
 */
package com.example.nframe.beanview.shipment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.shipment.MessageBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageBeanView extends BeanView<MessageBean> {

    @AutoResId("tstdLdwMsg")
    private TextView tstdLdwMsg;
    @AutoResId("tstdFwsMsg")
    private TextView tstdFwsMsg;
    @AutoResId("tstdLdwRepTime")
    private TextView tstdLdwRepTime;
    @AutoResId("tstdFwsRepTime")
    private TextView tstdFwsRepTime;
    @AutoResId("kf")
    private LinearLayout kf;
    @AutoResId("my")
    private LinearLayout my;
    @AutoResId("kfName")
    private TextView kfName;
    @AutoResId("myName")
    private TextView myName;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_message_item);
    }

    @Override
    protected void onAfterInitial() {

    }

    @Override
    public void replaceView(View v) {
        // The pattern gives zero-padded fields and a 24-hour clock, and the same formatter serves
        // whichever branch runs.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A non-empty Fws message wins even when an Ldw message is also present; a null or empty
        // one falls through to the kf block.
        if (baseBean.getTstdFwsMsg() != null && !"".equals(baseBean.getTstdFwsMsg())) {
            kf.setVisibility(View.INVISIBLE);
            my.setVisibility(View.VISIBLE);
            myName.setText(baseBean.getUserName());
            tstdFwsMsg.setText(baseBean.getTstdFwsMsg());
            Date starttime = baseBean.getTstdFwsRepTime();
            // A null time clears the field, so a reused row does not show a stale time.
            if (baseBean.getTstdFwsRepTime() != null && !"".equals(baseBean.getTstdFwsRepTime())) {
                String ständerDate = sdf.format(starttime);
                tstdFwsRepTime.setText(ständerDate);
            } else {
                tstdFwsRepTime.setText("");
            }
        } else {
            my.setVisibility(View.INVISIBLE);
            kf.setVisibility(View.VISIBLE);
            // A fixed prefix and two spaces are joined before the reper name; a null name appears
            // as the text "null".
            kfName.setText("示例平台  " + baseBean.getTstdLdwReperName());
            tstdLdwMsg.setText(baseBean.getTstdLdwMsg());
            Date starttime = baseBean.getTstdLdwRepTime();
            // As on the other side, a null time writes an empty string.
            if (baseBean.getTstdLdwRepTime() != null && !"".equals(baseBean.getTstdLdwRepTime())) {
                String ständerDate = sdf.format(starttime);
                tstdLdwRepTime.setText(ständerDate);
            } else {
                tstdLdwRepTime.setText("");
            }
        }
    }
}

/*
 * Fills a payment summary from a ZfhkBean. The entered value, plan balance, plan quantity and
 * remaining offset amount are shown as given. The amount to pay is plan balance minus the entered
 * value, formatted to two decimals, or the full plan balance when no value is entered.
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.ZfhkBean;

import java.text.DecimalFormat;

public class ZfhkBeanView extends BeanView<ZfhkBean> {

    @AutoResId("edt")
    private TextView edt;

    @AutoResId("advanceDefaultOffsetAmount")
    private TextView advanceDefaultOffsetAmount;
    @AutoResId("planBalance")
    private TextView planBalance;
    @AutoResId("planQuantity")
    private TextView planQuantity;

    @AutoResId("payNmb")
    private TextView payNmb;
    @Override
    protected View getBeanView(ViewGroup viewGroup) {
        return AttrGet.inflate(viewGroup, R.layout.zfhk_dialog);
    }

    @Override
    protected void onAfterInitial() {

    }

    @Override
    public void replaceView(View view) {
        // "0.00" always prints two decimals and keeps a leading zero: 0.5 becomes "0.50".
        DecimalFormat df=new DecimalFormat("0.00");
       edt.setText(baseBean.getValue());
       planBalance.setText(baseBean.getPlanBalance());
       planQuantity.setText(baseBean.getPlanQuantity());
       advanceDefaultOffsetAmount.setText("剩余可抵金额："+baseBean.getAdvanceDefaultOffsetAmount());
        // Both strings are parsed with Double.parseDouble, so text that is not a number throws
        // NumberFormatException; planBalance is parsed on either branch.
        if(baseBean.getValue()!=null&&!baseBean.getValue().equals("")){
            double d = Double.parseDouble(baseBean.getValue());//预付定金
            double p = Double.parseDouble(baseBean.getPlanBalance());//待付金额
            // For a balance of "100" and a value of "30.5", this shows "69.50"; a value above the
            // balance gives a negative result such as "-5.00".
            payNmb.setText(String.valueOf(df.format(p-d)));
        }else {
            // With a null or empty value, a balance of "100" is shown as "100.00".
            payNmb.setText(String.valueOf(df.format(Double.parseDouble(baseBean.getPlanBalance()))));
        }
    }
}

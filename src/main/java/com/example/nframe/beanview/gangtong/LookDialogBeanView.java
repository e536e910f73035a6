/*
 * Fills a read-only detail panel with balance, quantity, price type and time from a
 * LookDialogBean. The deposit row appears with its offset only when the bean's isShowDeposit flag
 * is true; otherwise the row is collapsed.
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.LookDialogBean;

public class LookDialogBeanView extends BeanView<LookDialogBean> {
    @AutoResId("actualBalance")
    private TextView actualBalance;
    @AutoResId("actualQuantity")
    private TextView actualQuantity;
    @AutoResId("priceType")
    private TextView priceType;
    @AutoResId("time")
    private TextView time;
    @AutoResId("d_r")
    private RelativeLayout dR;
    @AutoResId("depositOffset")
    private TextView depositOffset;
    @Override
    protected View getBeanView(ViewGroup root) {
        return AttrGet.inflate(root, R.layout.look_dialog_view);
    }

    @Override
    protected void onAfterInitial() {

    }

    @Override
    public void replaceView(View newView) {
        actualBalance.setText(baseBean.getActualBalance());
        actualQuantity.setText(baseBean.getActualQuantity());
        priceType.setText(baseBean.getType());
        time.setText(baseBean.getTime());
        // Both branches set visibility, so a reused view never keeps the other bean's state.
        if(baseBean.isShowDeposit()){
            dR.setVisibility(View.VISIBLE);
            depositOffset.setText(baseBean.getDepositOffset());
        }else{
            // GONE rather than INVISIBLE so the hidden deposit row takes no space; its old offset
            // text is left in place but not shown.
            dR.setVisibility(View.GONE);
        }

    }
}

package com.example.nframe.bean.wuliu;

import android.view.View;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenrivan.framework.beanview.BaseBean;

/**
 * The two buttons of the consignment success page.
 */
public class EntrustSuccessBean extends BaseBean {
    @JSONField(serialize = false, deserialize = false)
    private View.OnClickListener leftClick;
    @JSONField(serialize = false, deserialize = false)
    private View.OnClickListener rightClick;

    public View.OnClickListener getLeftClick() {
        return leftClick;
    }

    public void setLeftClick(View.OnClickListener leftClick) {
        this.leftClick = leftClick;
    }

    public View.OnClickListener getRightClick() {
        return rightClick;
    }

    public void setRightClick(View.OnClickListener rightClick) {
        this.rightClick = rightClick;
    }
}

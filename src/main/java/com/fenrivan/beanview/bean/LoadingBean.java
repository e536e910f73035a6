/*
 * Holds the state of a placeholder row: error and success flags, an optional message and an
 * optional click listener. The two flags are not exclusive; LoadingBeanView checks error first, so
 * error wins when both are set. Each setter except the listener's calls forceUpdate.
 */
package com.fenrivan.beanview.bean;

import android.view.View;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenrivan.framework.beanview.BaseBean;

/**
 * The placeholder row of a list: loading, failed (click to reload) or a success message.
 */
public class LoadingBean extends BaseBean {
    private boolean error;
    private boolean success;
    private String msg;
    /**
     * Skipped by fastjson both ways; when it is null, a tap on the row posts the bean's query code
     * instead.
     */
    @JSONField(serialize = false, deserialize = false)
    private View.OnClickListener onClickListener;

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
        forceUpdate();
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
        forceUpdate();
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
        forceUpdate();
    }

    @JSONField(serialize = false, deserialize = false)
    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}

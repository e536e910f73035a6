package com.fenrivan.framework.beanview;

import android.os.Handler;
import android.os.Looper;

/**
 * A row of data that a BeanView shows. forceUpdate() redraws the bean view it is bound to, and
 * does nothing while no view is bound (for example while JSON is being parsed into it).
 */
public class BaseBean {
    private String queryCode;
    private String id;
    private transient BeanView boundView;

    public String getQueryCode() {
        return queryCode;
    }

    public void setQueryCode(String queryCode) {
        this.queryCode = queryCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    void bindView(BeanView view) {
        boundView = view;
    }

    BeanView boundView() {
        return boundView;
    }

    public void forceUpdate() {
        final BeanView view = boundView;
        if (view == null || view.getView() == null)
            return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            view.replaceView(view.getView());
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (boundView == view)
                        view.replaceView(view.getView());
                }
            });
        }
    }
}

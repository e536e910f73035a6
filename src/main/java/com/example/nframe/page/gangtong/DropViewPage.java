/*
 * Provides a drop-down panel page whose height is set through setHight and written into its layout
 * params when they are applied. Each "dropItemClick" event is forwarded to the listener together
 * with the index given through setIndex, so the listener can tell which panel produced the pick.
 * Both setters return this for chaining and should run before the page is laid out.
 */
package com.example.nframe.page.gangtong;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenrivan.beanview.extend.ViewPageMaker;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.helper.SuperLog;
import com.fenrivan.framework.iface.IDataTrans;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.DropTextBean;

public class DropViewPage extends ViewPageMaker {

    /**
     * Defaults to 0, so if layout happens before setHight is called, the panel gets zero height.
     */
    private int hight;
    private int index;

    public DropViewPage setHight(int hight) {
        this.hight = hight;
        return this;
    }

    public DropViewPage setIndex(int index) {
        this.index = index;
        return this;
    }

    public OnSelectListener getOnSelectListener() {
        return onSelectListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    OnSelectListener onSelectListener;

    public DropViewPage(Context context) {
        super(context);
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{R.raw.view, R.raw.view_client};
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {

    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Assumes the parent is a LinearLayout, since any other params type fails this cast. The
        // height is written into the given params object in place.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) params;
        params1.height = hight;

    }

    @Override
    public void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
        // Other query codes are ignored here.
        if ("dropItemClick".equals(queryCodeEvent.getQueryCode())) {
            DropTextBean dr = (DropTextBean) queryCodeEvent.getParam();
            SuperLog.e(dr.getTitle());
            if (onSelectListener != null) {
                onSelectListener.onSelect(dr, index);
            }
        }
    }

    public interface OnSelectListener {

        void onSelect(DropTextBean dr, int index);
    }


}

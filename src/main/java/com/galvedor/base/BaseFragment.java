/*
 * Base fragment that links to the hosting activity and gives empty defaults for the framework
 * fragment's data-delivery hooks. Subclasses override only the hooks they need.
 */
package com.galvedor.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 自定义基础Fragment
 */
public class BaseFragment extends com.fenrivan.framework.fragment.BaseFragment {

    /**
     * Both fields stay null until setMain is called.
     */
    protected Context context;
    protected ActivityExtendInterface mainActivity;

    /**
     * Call this before the fragment uses context or mainActivity. The implementation is cast to
     * Context, so it has to be a Context such as an activity. Returns this so it can be chained
     * right after construction.
     */
    public BaseFragment setMain(ActivityExtendInterface main) {
        this.mainActivity = main;
        this.context = (Context) mainActivity;
        return this;
    }

    @NonNull
    @Override
    protected View onCreateContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return null;
    }

    /**
     * 加载Banner等数据
     */
    @Override
    public void setPageData(Object object) {

    }

    /**
     * 加载滑动更多数据
     */
    @Override
    public void setMoreData(Object object) {

    }

    /**
     * 列表数据
     */
    @Override
    public void setPageData(List<? extends Object> list) {

    }

    /**
     * popuwindow数据设置
     */
    @Override
    public void replaceData(List<? extends Object> list, int lessonid) {

    }

    /**
     * table数据设置
     */
    @Override
    public void replaceData(List<? extends Object> list, int courseid, int lessonid) {

    }

    /**
     * 加载滑动更多数据
     */
    @Override
    public void setMorePageData(List<? extends Object> list) {

    }

}

/*
 * Grid list fragment that also shows a status icon chosen by a status code. onCreateContentView
 * starts the adapter with a single loading bean and lays items on a four-column grid whose span
 * sizes come from the adapter. It then asks pageDataMaker for data, and setPageData sets the icon
 * from status and replaces the list.
 */
package com.fenrivan.beanview.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.adpater.RecyclerAdapter;
import com.fenrivan.beanview.bean.LoadingBean;
import com.fenrivan.beanview.helper.BeanViewHelper;

import java.util.ArrayList;
import java.util.List;

public class EchoRecyclerFragment extends RecycleFragment {
    private LinearLayout btnContainer;

    private ImageView echoImg;

    private String status;

    private static final String PASS = "01";
    private static final String UNPASS = "02";
    private static final String WAIT = "00";

    @Override
    @NonNull
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.echo_recycler_fragment_layout, container, false);
        btnContainer = (LinearLayout) baseView.findViewById(R.id.id_btn_container);

        echoImg = (ImageView) baseView.findViewById(R.id.echo_img);


        // The loading bean is the only item until page data replaces it, and clicks on it are
        // handled by this fragment.
        loadingBean = new LoadingBean();
        loadingBean.setOnClickListener(this);
        loadingBeans = new ArrayList<>();
        loadingBeans.add(loadingBean);
        recyclerAdapter = new RecyclerAdapter(this);
        recyclerAdapter.replaceData(loadingBeans);

        //使用一个gridlayoutmanager
        gridLayoutManager = new GridLayoutManager(getContext(), 4);
        // Each item spans as many of the four columns as the adapter returns. A span of 4 fills a
        // row, while items with span 1 sit four to a row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return recyclerAdapter.getSpanSize(position);
            }
        });
        recyclerView = (RecyclerView) baseView.findViewById(R.id.id_recyclerview);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.setBeanViewHelper(BeanViewHelper.fromRaw(getContext(), pageDataMaker.getViewBeanBinder()));
        pageDataMaker.getPageData(this);
        return baseView;
    }


    /**
     * status is read in setPageData, so it is expected to be set before the page data is
     * delivered; returns this for chaining.
     */
    public EchoRecyclerFragment setStatus(String status){
        this.status = status;
        return this;
    }

    @Override
    public void setPageData(List<? extends Object> list) {
        // Each of the three codes picks its own icon; any other code leaves the icon as it was.
        if(status.equals(WAIT)){
            echoImg.setBackgroundResource(R.drawable.icons_auditing);
        }

        if(status.equals(PASS)){
            echoImg.setBackgroundResource(R.drawable.icon_pass);
        }

        if(status.equals(UNPASS)){
            echoImg.setBackgroundResource(R.drawable.icon_failed);
        }

        recyclerAdapter.replaceData(list);
    }
}

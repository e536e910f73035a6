/*
 * Shows a single image from the path given by setImgPath. It wraps the path in one preview bean
 * inside a recycle list. The toolbar's back button returns to the previous page. History pages
 * open it after setting the path.
 */
package com.example.nframe.page.shipment;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;

import com.fenrivan.beanview.fragments.RecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.beanview.toolbar.TitleCenterBtnBarView;
import com.fenrivan.beanview.toolbar.bean.ToolbarBean;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.iface.IDataTrans;
import com.example.nframe.R;
import com.example.nframe.bean.shipment.ImagePreviewBean;

import java.util.ArrayList;
import java.util.List;

/*******************************************************************************
 * 图片预览
 ********************************************************************************/
public class ImagePreviewPageMaker extends PageDataMaker {

    private RecycleFragment recycleFragment;
    private List<Object> list;
    /**
     * Path or URL of the image. It must be set before the page loads.
     */
    private String imgPath;

    public ImagePreviewPageMaker setImgPath(String imgPath) {
        this.imgPath = imgPath;
        return this;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onToolBarSetter() {
        ToolbarBean toolbarBean = new ToolbarBean();
        toolbarBean.setTitle("图片预览");
        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageManager.goback();
            }
        });
        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(toolbarBean, TitleCenterBtnBarView.class, toolBarManager.getToolBarParent()));

    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{R.raw.view, R.raw.view_client};
    }

    @NonNull
    @Override
    public BaseFragment getFragment() {
        // The fragment is created once and reused on later calls.
        if (recycleFragment == null) {
            RecycleFragment fragment = new RecycleFragment();
            recycleFragment = (RecycleFragment) fragment.setPageDataMaker(this);
        }
        return recycleFragment;
    }

    @Override
    public void getPageData(IDataTrans dataTrns) {
        // Every load builds a new one-item list from the current path.
        list = new ArrayList<>();
        ImagePreviewBean imagePreviewBean = new ImagePreviewBean();
        imagePreviewBean.setPath(imgPath);
        list.add(imagePreviewBean);
        recycleFragment.setPageData(list);
    }

    /**
     * Empty because the page only ever has one item.
     */
    @Override
    public void getMoreData(IDataTrans dataTrns) {
    }

    /**
     * Nothing is written to the parcel, so the image path is not stored there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public void readFromParcel(Parcel in, ClassLoader cl) {
    }

}

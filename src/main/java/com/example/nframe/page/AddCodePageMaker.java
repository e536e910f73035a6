/*
 * Builds a page listing the container boxes of one task in a RecycleFragment, with a divider on
 * top and an add button below. setWaitListBean must come before getPageData, which sends the task
 * id to the log_getTaskBoxs service, parses the reply into CodeListItemBean rows and tags each
 * with the query code codeClick. The page is registered on the event bus from onCreate to
 * onDestroy, and a tapped row comes back through onQueryCodeEvent, which opens FirmPageMaker for
 * that box. onReload reloads the fragment.
 */
package com.example.nframe.page;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenrivan.beanview.bean.util.DividerBean;
import com.fenrivan.beanview.fragments.RecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.beanview.toolbar.TitleCenterBtnBarView;
import com.fenrivan.beanview.toolbar.bean.ToolbarBean;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.helper.StackHelper;
import com.fenrivan.framework.iface.IDataTrans;
import com.example.nframe.R;
import com.example.nframe.bean.AddButtonBean;
import com.example.nframe.bean.CodeListItemBean;
import com.example.nframe.bean.WaitListBean;
import com.example.nframe.beanview.AddButtonBeanView;
import com.example.nframe.util.TNRequestPromise;

import java.util.ArrayList;
import java.util.List;

public class AddCodePageMaker extends PageDataMaker implements InputCodePageMaker.ReloadLintener{

    /**
     * Supplies the task id for the request and is passed on to FirmPageMaker. If it is left null,
     * getPageData throws NullPointerException.
     */
    private WaitListBean waitListBean;
    /**
     * Rebuilt on every getPageData call, so a reload replaces the rows instead of appending to the
     * old list.
     */
    private List<Object> list;
    /**
     * Created once in getFragment and then reused. The request callbacks and onReload both use it,
     * so getFragment must have run first.
     */
    private RecycleFragment recycleFragment;

    public AddCodePageMaker setWaitListBean(WaitListBean waitListBean) {
        this.waitListBean = waitListBean;
        return this;
    }

    @Override
    public void onCreate() {
        // Paired with the unregister in onDestroy, which limits bus registration to this page's
        // lifetime.
        BusProvider.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.unregister(this);
    }

    @Override
    public void onToolBarSetter() {
        ToolbarBean toolbarBean = new ToolbarBean();

        toolbarBean.setTitle("集装箱列表");
        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageManager.goback();
            }
        });
        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(toolbarBean, TitleCenterBtnBarView.class,
                toolBarManager.getToolBarParent()));
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{
                R.raw.view,R.raw.view_client,
        };
    }

    @NonNull
    @Override
    public BaseFragment getFragment() {
        if (recycleFragment == null) {
            recycleFragment = (RecycleFragment) new RecycleFragment().setPageDataMaker(this);
        }
        return recycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        list = new ArrayList<>();
        // A 10-unit spacer with no borders is added first on each load, above the fetched rows.
        DividerBean dividerBean = new DividerBean();
        dividerBean.setShowBottomBorder(false);
        dividerBean.setShowTopBorder(false);
        dividerBean.setHeight(10);
        list.add(dividerBean);
        TNRequestPromise.get("nonbatch",this)
                .addParam("tstId",waitListBean.getTstid())
                .addParam("service", "log_getTaskBoxs")
                .showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String o) {
                        List<CodeListItemBean> listBeen = JSON.parseArray(o,CodeListItemBean.class);
                        // Tagging each row with codeClick is what routes its click to
                        // onQueryCodeEvent below.
                        for(CodeListItemBean bean:listBeen){
                            bean.setQueryCode("codeClick");
                        }
                        list.addAll(listBeen);
                        recycleFragment.setPageData(list);
                        AddButtonBean addButtonBean = new AddButtonBean();
                        addButtonBean.setTitle("添加集装箱号");
                        addButtonBean.setBtnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        recycleFragment.setBottomBeanView(BeanViewHelper.getBeanView(addButtonBean,
                                AddButtonBeanView.class, toolBarManager.getToolBarParent()));
                        return null;
                    }
                })
                .error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        StackHelper.printStack(e);
                        // When the request fails, the fragment shows its load-error state instead
                        // of rows, and no add button is set.
                        recycleFragment.setLoadError();
                    }
                })
                .start();
    }

    @Override
    public void getMoreData(IDataTrans iDataTrans) {

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    @Override
    public void readFromParcel(Parcel parcel, ClassLoader classLoader) {

    }


    @Override
    protected void onQueryCodeEvent(QueryCodeEvent event) {
        // Other query codes are ignored. For codeClick, the event parameter is the tapped
        // CodeListItemBean, and its box number is sent to FirmPageMaker together with the same
        // task.
        if("codeClick".equals(event.getQueryCode())){
            CodeListItemBean itemBean = (CodeListItemBean) event.getParam();
            String boxNo = itemBean.getTstbBoxNo();
            pageManager.jumpTo(getPageDataMaker(FirmPageMaker.class).setWaitListBean(waitListBean).setBoxNo(boxNo));
        }
    }


    @Override
    public void onReload() {
        // Implements InputCodePageMaker.ReloadLintener by handing the refresh to the fragment, so
        // it needs getFragment to have run.
        recycleFragment.reload();
    }
}

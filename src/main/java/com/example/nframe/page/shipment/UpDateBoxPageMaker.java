/*
 * Builds a page with one text input and a bottom submit button, and sends the typed value to the
 * server as the new number of the box whose id was given through setTstBaId. getPageData creates
 * the input bean keyed "code" and a button that starts disabled. onFormEvent copies each change of
 * that field into code and toggles the button, and the button's click arrives in onQueryCodeEvent
 * as query code "cimtClick", which issues the request. A reply of "true" shows a dialog whose
 * confirm button calls the optional ReloadLintener and returns to the previous page, while "false"
 * or a request error shows a dialog that only closes.
 */
package com.example.nframe.page.shipment;

import android.app.Dialog;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;

import com.fenrivan.beanview.bean.form.ButtonBean;
import com.fenrivan.beanview.beanview.form.ButtonBeanView;
import com.fenrivan.beanview.fragments.RecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.beanview.toolbar.TitleCenterBtnBarView;
import com.fenrivan.beanview.toolbar.bean.ToolbarBean;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.event.FormEvent;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.StackHelper;
import com.fenrivan.framework.helper.SuperLog;
import com.fenrivan.framework.iface.IDataTrans;
import com.fenrivan.view.dialog.ConfirmDialog;
import com.fenrivan.view.helper.DialogHelper;
import com.example.nframe.R;
import com.example.nframe.bean.InputCodeBean;
import com.example.nframe.util.TNRequestPromise;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改集装箱号料箱编号页面
 */


public class UpDateBoxPageMaker extends PageDataMaker {
    /**
     * Kept as a field so onFormEvent can flip its disabled flag after getPageData built it;
     * onFormEvent reads it without a null check, so it relies on getPageData having run first.
     */
    private ButtonBean buttonBean;//提交按钮
    /**
     * Created lazily in getFragment; getPageData calls methods on it directly, so getFragment must
     * have run before page data is requested.
     */
    private RecycleFragment recycleFragment;
    private List<Object> list;
    private ReloadLintener reloadLintener;

    /**
     * Latest text of the "code" input, sent as boxNo; it starts empty and is replaced on every
     * form event for that key.
     */
    private String code = "";
    /**
     * Id of the box being edited, sent as boxId; it stays null unless setTstBaId is called before
     * the button is pressed.
     */
    private String tstBaId;

    @Override
    public void onCreate() {

    }
    /**
     * Returns this so the caller can chain it with setReloadLintener while building the page.
     */
    public UpDateBoxPageMaker setTstBaId(String tstBaId) {
        this.tstBaId = tstBaId;
        return this;
    }

    public ReloadLintener getReloadLintener() {
        return reloadLintener;
    }

    public UpDateBoxPageMaker setReloadLintener(ReloadLintener reloadLintener) {
        this.reloadLintener = reloadLintener;
        return this;
    }

    @Override
    public void onToolBarSetter() {
        ToolbarBean toolbarBean = new ToolbarBean();
        toolbarBean.setTitle("车辆名称修改");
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
        return new int[]{R.raw.view,R.raw.view_client};
    }

    @NonNull
    @Override
    public BaseFragment getFragment() {
        // Only the first call creates the fragment, so later calls return the same instance that
        // getPageData fills.
        if (recycleFragment == null) {
            recycleFragment = (RecycleFragment) new RecycleFragment().setPageDataMaker(this);
        }
        return recycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        // A fresh list on each call, so loading the page again replaces the field instead of
        // adding a second one.
        list = new ArrayList<>();
        InputCodeBean inputCodeBean =new InputCodeBean();
        inputCodeBean.setTitle("填写集装箱号");
        // The key "code" is what onFormEvent matches to know an event comes from this field.
        inputCodeBean.setKey("code");
        list.add(inputCodeBean);
        recycleFragment.setPageData(list);

        buttonBean =new ButtonBean();
        buttonBean.setText("确认修改");
        // Starts disabled because code is still empty; onFormEvent enables it once text is typed.
        buttonBean.setDisable(true);
        // This query code is what onQueryCodeEvent compares against to detect a press of this
        // button.
        buttonBean.setQueryCode("cimtClick");
        recycleFragment.setBottomBeanView(BeanViewHelper.getBeanView(buttonBean, ButtonBeanView.class, toolBarManager.getToolBarParent()));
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

    /**
     * 按钮去修改集装箱号
     * @param queryCodeEvent
     */
    @Override
    protected void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
        // Events with any other query code are ignored.
        if ("cimtClick".equals(queryCodeEvent.getQueryCode())){
            // Sends service log_updateBoxNo with boxId from tstBaId and boxNo from the current
            // code; showLoading shows a loading indicator while the request runs, and the request
            // is only sent when start is called at the end of the chain.
            TNRequestPromise.get("nonbatch",this)
                    .addParam("service","log_updateBoxNo")
                    .addParam("boxId",tstBaId)
                    .addParam("boxNo",code)
                    .showLoading()
                    .then(new TPromise.OnJsonResolve() {
                        @Override
                        public Object onResolve(String data) {
                            SuperLog.e(data);
                            // The reply is compared as plain text: only the exact strings "true"
                            // and "false" are handled, and any other reply shows no dialog at all.
                            if ("true".equals(data)){
                                DialogHelper.showConfirm(
                                        AttrGet.getContext(),
                                        (new ConfirmDialog.Options().setContent("修改成功")
                                                .setTitle("系统提示")
                                                .setLeftTitle("确定")
                                                .setOnBtn(true)),
                                        new ConfirmDialog.OnSelectListener() {
                                            @Override
                                            public void onRightBtnClick(Dialog dialog) {
                                            }
                                            @Override
                                            public void onLeftBtnClick(Dialog dialog) {
                                                // The listener is optional, so the reload only runs
                                                // when a caller set one; it runs before the dialog
                                                // closes and the page goes back.
                                                if (reloadLintener != null) {
                                                    reloadLintener.onReload();
                                                }
                                                //关闭弹窗
                                                dialog.dismiss();
                                                //返回上一页
                                                pageManager.goback();

                                            }
                                        }
                                );
                            }else if ("false".equals(data)){
                                DialogHelper.showConfirm(
                                        AttrGet.getContext(),
                                        (new ConfirmDialog.Options().setContent("修改失败，请重新提交")
                                                .setTitle("系统提示")
                                                .setLeftTitle("确定")
                                                .setOnBtn(true)),
                                        new ConfirmDialog.OnSelectListener() {
                                            @Override
                                            public void onRightBtnClick(Dialog dialog) {
                                            }
                                            @Override
                                            public void onLeftBtnClick(Dialog dialog) {
                                                //关闭弹窗
                                                dialog.dismiss();
                                            }
                                        }
                                );
                            }
                            return null;
                        }
                    })
                    .error(new TPromise.OnError() {
                        @Override
                        public void onError(Exception ex) {
                            // Request failures end up here and get the same retry message as a
                            // "false" reply.
                            StackHelper.printStack(ex);
                            DialogHelper.showConfirm(
                                    AttrGet.getContext(),
                                    (new ConfirmDialog.Options().setContent("修改失败，请重新提交")
                                            .setTitle("系统提示")
                                            .setLeftTitle("确定")
                                            .setOnBtn(true)),
                                    new ConfirmDialog.OnSelectListener() {
                                        @Override
                                        public void onRightBtnClick(Dialog dialog) {
                                        }
                                        @Override
                                        public void onLeftBtnClick(Dialog dialog) {
                                            //关闭弹窗
                                            dialog.dismiss();
                                        }
                                    }
                            );
                        }
                    })
                    .start();
        }

    }

    /**
     * 获取页面表单事件
     * @param formEvent
     */
    @Override
    protected void onFormEvent(FormEvent formEvent) {
        if ("code".equals(formEvent.getKey())){
            SuperLog.e(formEvent.getValue());
            // String.valueOf turns the event value into text, so typing AB12 stores "AB12", which
            // a later button press sends as boxNo.
            code=String.valueOf(formEvent.getValue());
            if (code!=null&&!"".equals(code)){
                // The button is enabled while the field holds text and disabled again when it is
                // cleared.
                buttonBean.setDisable(false);
            } else {
                buttonBean.setDisable(true);
            }
        }
    }

    /**
     * Callback a caller can register to refresh its own data after a successful change; it fires
     * only from the success dialog's confirm button.
     */
    public interface ReloadLintener {
        void onReload();
    }
}

/*
 * Builds the batch-adding page. getPageData proposes a batch name made of today's date, the
 * logged-in user's name and the current address from LocationHelper, shows it in a single input
 * bean, and places a submit button at the bottom. Tapping that button raises "cimtClick", which
 * posts the name with the task id and user details to the "nonbatch" service "log_addTaskBatch". A
 * reply of "true" shows a success dialog whose button notifies the reload listener and goes back;
 * "false" or a request error shows a retry prompt. onCreate must have loaded the staff record
 * before either request.
 */
package com.example.nframe.page;

import android.app.Dialog;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;

import com.fenrivan.baidumap.helper.LocationHelper;
import com.fenrivan.beanview.bean.form.ButtonBean;
import com.fenrivan.beanview.beanview.form.ButtonBeanView;
import com.fenrivan.beanview.fragments.RecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.beanview.toolbar.TitleCenterBtnBarView;
import com.fenrivan.beanview.toolbar.bean.ToolbarBean;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.helper.StackHelper;
import com.fenrivan.framework.helper.SuperLog;
import com.fenrivan.framework.iface.IDataTrans;
import com.fenrivan.view.dialog.ConfirmDialog;
import com.fenrivan.view.helper.DialogHelper;
import com.example.nframe.R;
import com.example.nframe.bean.InputCodeBean;
import com.example.nframe.util.SharedPreferencesUtil;
import com.example.nframe.util.TNRequestPromise;
import com.galvedor.gateway.client.dto.StaffInfoDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InputCodePageMaker extends PageDataMaker {


    /**
     * Created once by getFragment; getPageData uses it without a null check, so getFragment has to
     * run first.
     */
    private RecycleFragment recycleFragment;
    private List<Object> list;
    private ButtonBean buttonBean;
    /**
     * Task the new batch belongs to; sent as tstId and only set through setTstId.
     */
    private String tstId;
    /**
     * Optional callback run after a successful submission; a null value is allowed and simply
     * skipped.
     */
    private ReloadLintener reloadLintener;
    private StaffInfoDTO staffInfoDTO;
    /**
     * Batch name sent on submit; the value posted is this field exactly as getPageData built it.
     */
    private String code = "";
    /**
     * Address part of the name; ends up as the location's address string or the fixed placeholder
     * text.
     */
    private String adress = "";
    /**
     * Date part of the name, in yyyy-MM-dd form.
     */
    private String time = "";

    public InputCodePageMaker setTstId(String tstId) {
        this.tstId = tstId;
        return this;
    }

    public ReloadLintener getReloadLintener() {
        return reloadLintener;
    }

    public InputCodePageMaker setReloadLintener(ReloadLintener reloadLintener) {
        this.reloadLintener = reloadLintener;
        return this;
    }

    @Override
    public void onCreate() {
        BusProvider.register(this);
        // Staff record from the "loginInfo" preferences; its name goes into the batch name and its
        // id and name into the submit request.
        staffInfoDTO = SharedPreferencesUtil.getSharedPreferences(AttrGet.getContext(), "loginInfo", "staffInfo", StaffInfoDTO.class);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.unregister(this);
    }


    @Override
    public void onToolBarSetter() {
        ToolbarBean toolbarBean = new ToolbarBean();
        toolbarBean.setTitle("批次添加");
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
        if (recycleFragment == null) {
            recycleFragment = (RecycleFragment) new RecycleFragment().setPageDataMaker(this);
        }
        return recycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {

        // An address that is null or the literal text "null" counts as missing, so the placeholder
        // text is used in both cases.
        if (LocationHelper.location != null) {

            if (LocationHelper.location.getAddrStr() != null && !"null".equals(LocationHelper.location.getAddrStr())) {
                adress = LocationHelper.location.getAddrStr();
            } else {
                adress = "无法获取定位地址";
            }

        }

        // With no location at all the placeholder is used and a toast tells the user; together the
        // two checks always assign adress.
        if (LocationHelper.location == null) {
            adress = "无法获取定位地址";
            AttrGet.showToast("无法获取定位地址");
        }

        // default batch name: date-user-address
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date();
        time = formatter.format(curDate);
        // Parts are joined with hyphens, so user "wang" at address "East Road" gives the date
        // followed by "-wang-East Road".
        code = time + "-" + staffInfoDTO.getUserName() + "-" + adress;
        // A new list on each load, holding only the input bean.
        list = new ArrayList<>();

        InputCodeBean inputCodeBean = new InputCodeBean();
        inputCodeBean.setTitle("填写批次名称");
        inputCodeBean.setValue(code);
        inputCodeBean.setClick(true);
        inputCodeBean.setInputStyle(true);
        list.add(inputCodeBean);

        recycleFragment.setPageData(list);
        buttonBean = new ButtonBean();
        buttonBean.setText("确认提交");
        buttonBean.setDisable(false);
        // This query code links the button to the cimtClick branch of onQueryCodeEvent.
        buttonBean.setQueryCode("cimtClick");
        // The button is built against the toolbar parent and set as the fragment's bottom view,
        // outside the list itself.
        recycleFragment.setBottomBeanView(BeanViewHelper.getBeanView(buttonBean, ButtonBeanView.class, toolBarManager.getToolBarParent()));
    }

    @Override
    public void getMoreData(IDataTrans iDataTrans) {

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {


    }

    @Override
    public void readFromParcel(Parcel source, ClassLoader classLoader) {

    }

    @Override
    protected void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
        // Other codes are ignored; each tap sends a new request with the loading indicator shown.
        if ("cimtClick".equals(queryCodeEvent.getQueryCode())) {
            TNRequestPromise.get("nonbatch", this)
                    .addParam("service", "log_addTaskBatch")
                    .addParam("tstId", tstId)
                    .addParam("batchName", code)
                    .addParam("userId", staffInfoDTO.getUserId())
                    .addParam("userName", staffInfoDTO.getUserName())
                    .showLoading()
                    .then(new TPromise.OnJsonResolve() {
                        @Override
                        public Object onResolve(String json) {
                            SuperLog.e(json);
                            // The reply is compared as plain text; any value other than "true" or
                            // "false" shows no dialog at all.
                            if ("true".equals(json)) {

                                DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options()
                                        .setContent("提交成功")
                                        .setTitle("系统提示")
                                        .setLeftTitle("确定")
                                        .setOnBtn(true), new ConfirmDialog.OnSelectListener() {
                                    @Override
                                    public void onRightBtnClick(Dialog dialog) {

                                    }

                                    @Override
                                    public void onLeftBtnClick(Dialog dialog) {
                                        // The listener runs before going back so the earlier page
                                        // is told to refresh first; without a listener this step
                                        // is skipped.
                                        if (reloadLintener != null) {
                                            reloadLintener.onReload();
                                        }
                                        dialog.dismiss();
                                        pageManager.goback();
                                    }
                                });

                            } else if ("false".equals(json)) {
                                // A "false" reply keeps the user on this page so the same name can
                                // be submitted again.
                                DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options()
                                        .setContent("提交失败，请重新提交")
                                        .setTitle("系统提示")
                                        .setLeftTitle("确定")
                                        .setOnBtn(true), new ConfirmDialog.OnSelectListener() {
                                    @Override
                                    public void onRightBtnClick(Dialog dialog) {

                                    }

                                    @Override
                                    public void onLeftBtnClick(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                });
                            }

                            return null;
                        }
                    }).error(new TPromise.OnError() {
                @Override
                public void onError(Exception e) {
                    // Request errors are logged and then get the same retry prompt as a "false"
                    // reply.
                    StackHelper.printStack(e);
                    DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options()
                            .setContent("提交失败，请重新提交")
                            .setTitle("系统提示")
                            .setLeftTitle("确定")
                            .setOnBtn(true), new ConfirmDialog.OnSelectListener() {
                        @Override
                        public void onRightBtnClick(Dialog dialog) {

                        }

                        @Override
                        public void onLeftBtnClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                }
            }).start();

        }
    }

    /**
     * Callback for a page that must refresh after a batch is added; it is a separate type from the
     * listener FirmPageMaker implements.
     */
    public interface ReloadLintener {
        void onReload();
    }
}

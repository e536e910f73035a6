/*
 * Builds a one-field form page for entering a vehicle name and adding it under the id set through
 * setTstBaId. getFragment creates the list fragment. getPageData puts one input row keyed "code"
 * and a disabled submit button into it. onFormEvent keeps the shared code field in step with the
 * row and enables the button while text is present. The button's query code leads to
 * onQueryCodeEvent, which sends tstBaId, the name as tstCaName, and the stored staff id and name
 * to log_addTaskCar. On a "true" reply, the confirm button calls the reload listener and returns
 * to the previous page.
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

import java.util.ArrayList;
import java.util.List;

public class InputCarPageMaker extends PageDataMaker{
    /**
     * Latest text of the "code" row, starting empty. The request reads it at click time and sends
     * it as tstCaName.
     */
    private String code = "";
    /**
     * Sent with the request as tstBaId. It must be set through the chained setter before the
     * button is pressed, or the parameter carries null.
     */
    private String tstBaId;
    /**
     * Built once in getFragment. getPageData fills this same instance, so it depends on
     * getFragment having been called first.
     */
    private RecycleFragment recycleFragment;
    private List<Object> list;
    /**
     * Stored so onFormEvent can change the disabled state of the button bean that getPageData
     * created.
     */
    private ButtonBean buttonBean;
    /**
     * Staff record read in onCreate. Its id and name are added to each submit.
     */
    private StaffInfoDTO staffInfoDTO;
    /**
     * Notified after a successful submit, just before goback. A null value skips the call.
     */
    private ReloadLintener reloadLintener;

    /**
     * Returns this, so the setters chain when the page is prepared by its caller.
     */
    public InputCarPageMaker setTstBaId(String tstBaId) {
        this.tstBaId = tstBaId;
        return this;
    }

    public ReloadLintener getReloadLintener() {
        return reloadLintener;
    }

    public InputCarPageMaker setReloadLintener(ReloadLintener reloadLintener) {
        this.reloadLintener = reloadLintener;
        return this;
    }

    @Override
    public void onCreate() {
        // Undone in onDestroy, which limits bus delivery to the lifetime of this page maker.
        BusProvider.register(this);
        // Loads the staff object saved under preferences file "loginInfo", key "staffInfo". The
        // submit request reads getUserId and getUserName from it.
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
        toolbarBean.setTitle("车辆添加");
        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow navigates away without invoking the reload listener.
                pageManager.goback();
            }
        });

        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(toolbarBean, TitleCenterBtnBarView.class,
                toolBarManager.getToolBarParent()));
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{R.raw.view, R.raw.view_client};
    }

    @NonNull
    @Override
    public BaseFragment getFragment() {
        // Lazily created, so every call after the first hands back the same fragment.
        if (recycleFragment == null) {
            recycleFragment = (RecycleFragment) new RecycleFragment().setPageDataMaker(this);
        }
        return recycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        // A new list on each call means a reload shows one input row, not an extra one.
        list = new ArrayList<>();
        InputCodeBean inputCodeBean = new InputCodeBean();
        inputCodeBean.setTitle("填写车辆名称");
        // This key is what onFormEvent compares against.
        inputCodeBean.setKey("code");
        list.add(inputCodeBean);
        recycleFragment.setPageData(list);

        buttonBean = new ButtonBean();
        buttonBean.setText("确认提交");
        // Off at start to match the empty code. onFormEvent turns it on once the field has text.
        buttonBean.setDisable(true);
        // The query code checked in onQueryCodeEvent to start the request.
        buttonBean.setQueryCode("cimtClick");
        recycleFragment.setBottomBeanView(BeanViewHelper.getBeanView(buttonBean, ButtonBeanView.class,
                toolBarManager.getToolBarParent()));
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
    protected void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
        if ("cimtClick".equals(queryCodeEvent.getQueryCode())) {
            // All parameters are read when the click is handled, so the name sent is the one held
            // in code at that moment.
            TNRequestPromise.get("nonbatch", this)
                    .addParam("service", "log_addTaskCar")
                    .addParam("tstBaId", tstBaId)
                    .addParam("tstCaName", code)
                    .addParam("userId", staffInfoDTO.getUserId())
                    .addParam("userName", staffInfoDTO.getUserName())
                    .showLoading()
                    .then(new TPromise.OnJsonResolve() {
                        @Override
                        public Object onResolve(String s) {
                            SuperLog.e(s);
                            // The body must equal "true" or "false" exactly. Anything else leaves
                            // the user with no dialog after the log line.
                            if ("true".equals(s)) {
                                DialogHelper.showConfirm(AttrGet.getContext(),
                                        new ConfirmDialog.Options().setContent("提交成功").setTitle("系统提示").setLeftTitle("确定").setOnBtn(true),
                                        new ConfirmDialog.OnSelectListener() {
                                            @Override
                                            public void onRightBtnClick(Dialog dialog) {

                                            }

                                            @Override
                                            public void onLeftBtnClick(Dialog dialog) {
                                                // Calling the listener before goback lets the owner
                                                // refresh while this page is still the current one.
                                                if (reloadLintener != null) {
                                                    reloadLintener.onReload();
                                                }
                                                dialog.dismiss();
                                                pageManager.goback();

                                            }
                                        });
                            } else if ("false".equals(s)) {
                                // On "false", the dialog only dismisses, keeping the typed name so
                                // the user can submit again.
                                DialogHelper.showConfirm(AttrGet.getContext(),
                                        new ConfirmDialog.Options().setContent("提交失败，请重新提交").setTitle("系统提示").setLeftTitle("确定").setOnBtn(true),
                                        new ConfirmDialog.OnSelectListener() {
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
                    })
                    .error(new TPromise.OnError() {
                        @Override
                        public void onError(Exception e) {
                            // A request error logs the stack and shows the same failure dialog as
                            // a "false" reply.
                            StackHelper.printStack(e);
                            DialogHelper.showConfirm(AttrGet.getContext(),
                                    new ConfirmDialog.Options().setContent("提交失败，请重新提交").setTitle("系统提示").setLeftTitle("确定").setOnBtn(true),
                                    new ConfirmDialog.OnSelectListener() {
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

    @Override
    protected void onFormEvent(FormEvent formEvent) {
        // Events for other keys are ignored, leaving code and the button as they were.
        if ("code".equals(formEvent.getKey())) {
            SuperLog.e(formEvent.getValue());
            code = String.valueOf(formEvent.getValue());
            // Enables submit only while the field holds text. The name sent is the value captured most
            // recently here.
            buttonBean.setDisable(code == null || "".equals(code));
        }
    }

    /**
     * Callback type passed through setReloadLintener and invoked only after a "true" reply.
     */
    public interface ReloadLintener {
        void onReload();
    }
}

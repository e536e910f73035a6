/*
 * Builds a one-field form page where the user types a container number and submits it against a
 * vehicle id. getFragment creates the list fragment. getPageData then fills it with one input row
 * and a submit button that starts disabled. onFormEvent copies each edit of the row into the
 * shared code field and turns the button on or off. Pressing the button reaches onQueryCodeEvent,
 * which posts the number, carId and the signed-in staff's id and name to the log_addTaskBox
 * service. A "true" reply shows a dialog whose button notifies the reload listener and then leaves
 * the page.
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

public class InputBoxPageMaker extends PageDataMaker{
    /**
     * Holds the latest text of the input row keyed "code". It starts empty and is read when the
     * request is built, so the value sent as boxNo is whatever was typed at the moment of the
     * click.
     */
    private String code = "";
    private String tstBaId;
    private String carId;
    /**
     * Created once in getFragment and reused. getPageData writes into it, so getFragment must have
     * run before the page data is requested.
     */
    private RecycleFragment recycleFragment;
    private List<Object> list;
    /**
     * Kept so onFormEvent can flip the disabled flag of the bean that getPageData built. Form
     * events are therefore expected only after getPageData has run.
     */
    private ButtonBean buttonBean;
    /**
     * Signed-in staff record loaded in onCreate. Its user id and user name go into every submit
     * request.
     */
    private StaffInfoDTO staffInfoDTO;
    /**
     * Optional callback, run only after a "true" reply and before the page navigates back. It may
     * stay null.
     */
    private ReloadLintener reloadLintener;

    /**
     * Returns this so a caller can chain the setters while preparing the page before jumping to
     * it.
     */
    public InputBoxPageMaker setTstBaId(String tstBaId) {
        this.tstBaId = tstBaId;
        return this;
    }

    public InputBoxPageMaker setCarId(String carId) {
        this.carId = carId;
        return this;
    }

    public ReloadLintener getReloadLintener() {
        return reloadLintener;
    }

    public InputBoxPageMaker setReloadLintener(ReloadLintener reloadLintener) {
        this.reloadLintener = reloadLintener;
        return this;
    }

    @Override
    public void onCreate() {
        // Pairs with the unregister in onDestroy, so the page stops being a bus subscriber once it
        // is destroyed.
        BusProvider.register(this);
        // Reads the staff object stored in preferences file "loginInfo" under key "staffInfo". The
        // submit handler dereferences it, so it has to be loaded before the button can be pressed.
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
        toolbarBean.setTitle("集装箱添加");
        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving through the back arrow does not call the reload listener; only a
                // successful submit does.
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
        // Lazy creation keeps a single fragment per maker, so repeated calls return the instance
        // that getPageData fills.
        if (recycleFragment == null) {
            recycleFragment = (RecycleFragment) new RecycleFragment().setPageDataMaker(this);
        }
        return recycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        // A fresh list is made on every call, so a reload replaces the row rather than adding a
        // second input field.
        list = new ArrayList<>();
        InputCodeBean inputCodeBean = new InputCodeBean();
        inputCodeBean.setTitle("填写集装箱编号");
        // onFormEvent matches this key to pick out edits of this field.
        inputCodeBean.setKey("code");
        list.add(inputCodeBean);
        recycleFragment.setPageData(list);

        buttonBean = new ButtonBean();
        buttonBean.setText("确认提交");
        // Disabled at first because code starts empty. onFormEvent enables it once text arrives.
        buttonBean.setDisable(true);
        // onQueryCodeEvent matches this query code to trigger the submit request.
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
            // Parameters are read when the click is handled: carId from the setter, boxNo from
            // code, and the user fields from staffInfoDTO.
            TNRequestPromise.get("nonbatch", this)
                    .addParam("service", "log_addTaskBox")
                    .addParam("carId", carId)
                    .addParam("boxNo", code)
                    .addParam("userId", staffInfoDTO.getUserId())
                    .addParam("userName", staffInfoDTO.getUserName())
                    .showLoading()
                    .then(new TPromise.OnJsonResolve() {
                        @Override
                        public Object onResolve(String s) {
                            SuperLog.e(s);
                            // The reply is compared as exact text. "true" shows success, "false"
                            // shows a failure notice, and any other reply is only logged with no
                            // dialog.
                            if ("true".equals(s)) {
                                DialogHelper.showConfirm(AttrGet.getContext(),
                                        new ConfirmDialog.Options().setContent("提交成功").setTitle("系统提示").setLeftTitle("确定").setOnBtn(true),
                                        new ConfirmDialog.OnSelectListener() {
                                            @Override
                                            public void onRightBtnClick(Dialog dialog) {

                                            }

                                            @Override
                                            public void onLeftBtnClick(Dialog dialog) {
                                                // The listener runs before goback, so the caller is
                                                // told about the new container while this page is
                                                // still on the stack.
                                                if (reloadLintener != null) {
                                                    reloadLintener.onReload();
                                                }
                                                dialog.dismiss();
                                                pageManager.goback();

                                            }
                                        });
                            } else if ("false".equals(s)) {
                                // A "false" reply keeps the user on the page with the typed
                                // number, so pressing submit again resends the same value.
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
                            // A request error is logged and then shown with the same failure
                            // dialog as a "false" reply, leaving the page open for another try.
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
        // Only the field keyed "code" is handled here; events from any other key leave code and
        // the button unchanged.
        if ("code".equals(formEvent.getKey())) {
            SuperLog.e(formEvent.getValue());
            code = String.valueOf(formEvent.getValue());
            // Enables submit while the field holds text and disables it when cleared. The value
            // sent is whatever this handler captured last.
            if (code != null && !"".equals(code)) {
                buttonBean.setDisable(false);
            } else {
                buttonBean.setDisable(true);
            }
        }
    }

    /**
     * Callback type for the successful-submit notice. A caller supplies it through
     * setReloadLintener before opening this page.
     */
    public interface ReloadLintener {
        void onReload();
    }
}

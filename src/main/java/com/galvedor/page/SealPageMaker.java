/*
 * Reads the stored staff record once in onCreate and asks the gateway for its seal status. The
 * answer is shown as one SealTitleBean in a RecycleFragment made on first use. showStatus maps the
 * type and status codes to a title, text and button, and the button goes back, reloads the status
 * or starts applyCert. applyCert chains two promises, the first giving a CSR string and the second
 * a map, then either reloads the status or shows a failure card. getPageData and showStatus both
 * write to recycleFragment, so getFragment must have run first.
 */
package com.galvedor.page;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.nframe.util.TNRequestPromise;
import com.fenrivan.beanview.fragments.RecycleFragment;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.StackHelper;
import com.fenrivan.framework.iface.IDataTrans;
import com.galvedor.R;
import com.galvedor.bean.SealTitleBean;
import com.galvedor.gateway.client.dto.StaffInfoDTO;
import com.galvedor.twpromise.TCSQPromise;
import com.galvedor.twpromise.TCSRPromise;
import com.galvedor.util.SharedPreferencesUtil;
import com.obrenor.raapi.implement.CaManager;
import com.obrenor.raapi.implement.ClientForAndroid;
import com.obrenor.raapi.implement.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 签章资质 (SealActivity's first page): the stored staff's seal-qualification status from the
 * gateway (portal_getSealStatus) as a SealTitleBean header. Its button requests the certificate:
 * a CSR from the key client (TCSRPromise), then enrolment at the CA (TCSQPromise over CaManager);
 * once the CA has taken it, the status is read again.
 */
public class SealPageMaker extends PageDataMaker {

    private RecycleFragment recycleFragment;
    private StaffInfoDTO staffInfo;

    @Override
    public void onCreate() {
        // This record supplies staffNo for the status call, and the user name and user id for the
        // CSR. It is not read again later.
        staffInfo = SharedPreferencesUtil.getSharedPreferences(AttrGet.getContext(), "loginInfo", "staffInfo", StaffInfoDTO.class);
    }

    @Override
    public void onToolBarSetter() {
        // The header bean carries its own back button.
        toolBarManager.setVisible(false);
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
        // The result reaches the screen through showStatus, which writes to recycleFragment
        // directly.
        TNRequestPromise.get("nonbatch", this)
                .addParam("service", "portal_getSealStatus")
                .addParam("staffNo", staffInfo.getStaffNo())
                .showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String s) {
                        JSONObject result = JSON.parseObject(s);
                        JSONObject info = result.getJSONObject("responseInfo");
                        // A success reply needs a responseInfo object. Any other reply, including
                        // success without it, falls to type "2", the failure card, with the
                        // server's message.
                        if ("success".equals(result.getString("result")) && info != null) {
                            showStatus(info.getString("type"), info.getString("status"), result.getString("message"));
                        } else {
                            showStatus("2", null, result.getString("message"));
                        }
                        return null;
                    }
                })
                .error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        StackHelper.printStack(e);
                        // Request or parse errors also end on the failure card, with a fixed
                        // message.
                        showStatus("2", null, "获取签章资质失败");
                    }
                })
                .start();
    }

    private void showStatus(String type, String status, String message) {
        SealTitleBean bean = new SealTitleBean();
        bean.setType(type);
        bean.setStatus(status);
        // The back listener is set first so the type "0" branch can reuse it as the main button.
        bean.setGoBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageManager.goback();
            }
        });
        View.OnClickListener apply = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyCert();
            }
        };
        // Mapping: type "0" means open; type "1" with status "00" means pending; type "1" with any
        // other status means not yet applied; anything else, including "2" and null, means
        // failure. For example, type "1" with status "01" shows the 申请开通 button.
        if ("0".equals(type)) {
            bean.setTitle("开通成功");
            bean.setContent("您的签章资质已开通，可以在线签署合同");
            bean.setBtnTitle("返回");
            bean.setBtnClick(bean.getGoBack());
        } else if ("1".equals(type) && "00".equals(status)) {
            bean.setTitle("等待开通");
            bean.setContent("您的签章申请已提交，请等待审核");
            bean.setBtnTitle("刷新");
            bean.setBtnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refresh reruns the status request, which replaces the card.
                    getPageData(recycleFragment);
                }
            });
        } else if ("1".equals(type)) {
            bean.setTitle("未开通");
            bean.setContent("您还没有开通签章资质");
            bean.setBtnTitle("申请开通");
            bean.setBtnClick(apply);
        } else {
            bean.setTitle("开通失败");
            // The failure text is whatever message was passed in, and it can be null when the
            // server sent none.
            bean.setContent(message);
            bean.setBtnTitle("重新申请");
            bean.setBtnClick(apply);
        }
        // A one-item list replaces whatever the fragment showed before.
        List<Object> list = new ArrayList<>();
        list.add(bean);
        recycleFragment.setPageData(list);
    }

    private void applyCert() {
        // The first promise gets the key client, the staff user name, and the user id in the email
        // field, and it resolves with the CSR.
        TCSRPromise.get()
                .setClientForAndroid(ClientForAndroid.getInstance(AttrGet.getContext()))
                .setUserName(staffInfo.getUserName())
                .setUserEmail(staffInfo.getUserId())
                .then(new TPromise.OnResolve<String>() {
                    @Override
                    public Object onResolve(String csr) {
                        // The CSR goes on to a TCSQPromise with a new CaManager and an empty
                        // UserInfo. The next then receives the enrolment answer as a HashMap.
                        return TCSQPromise.get().setCSR(csr).setCaManager(new CaManager()).setUser(new UserInfo());
                    }
                })
                .then(new TPromise.OnResolve<HashMap<String, String>>() {
                    @Override
                    public Object onResolve(HashMap<String, String> answer) {
                        // TCSQPromise answers an empty map when the CA refuses the request.
                        if (answer == null || answer.isEmpty()) {
                            showStatus("2", null, "证书申请未被受理，请稍后重试");
                        } else {
                            // A non-empty answer does not change the card itself; the fresh status
                            // from the gateway decides what is shown.
                            getPageData(recycleFragment);
                        }
                        return null;
                    }
                })
                .error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        StackHelper.printStack(e);
                        // Errors raised in the chain show the failure card with a fixed message.
                        showStatus("2", null, "签章申请失败");
                    }
                })
                .start();
    }

    @Override
    public void getMoreData(IDataTrans iDataTrans) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public void readFromParcel(Parcel in, ClassLoader loader) {
    }
}

/*
 * Builds a single-choice list page whose rows depend on the type string. For the static types
 * ("meun", "kucun", "gangko"), it parses the JSON given through setStr into ChooseItemBean rows.
 * For "gb" and "hetong", it fetches the rows from the nonbatch gateway. Each row is tagged with a
 * query code, and onQueryCodeEvent dispatches on that code and on type. It either reports the
 * chosen item through OnSelListener and goes back, or, for "kucun" and "gangko", loads a second
 * list for the picked province. The setters must run before loading, getFragment must create the
 * RecycleFragment before getPageData runs, and onCreate loads the login data that the "hetong"
 * request reads.
 */
package com.example.nframe.page.gangtong;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenrivan.beanview.fragments.RecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.helper.StackHelper;
import com.fenrivan.framework.helper.SuperLog;
import com.fenrivan.framework.iface.IDataTrans;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.ChooseItemBean;
import com.example.nframe.toolbar.ToolbarCenterBeanView;
import com.example.nframe.toolbar.bean.ToolbarCenterBean;
import com.example.nframe.util.SharedPreferencesUtil;
import com.example.nframe.util.TNRequestPromise;
import com.galvedor.gateway.client.dto.CustInfoDTO;
import com.galvedor.gateway.client.dto.StaffInfoDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseListPageMaker extends PageDataMaker {

    /**
     * Decides both how getPageData builds the rows and how onQueryCodeEvent treats a pick. It is
     * compared against literal strings, so with jsonStr set, a value that matches no branch never
     * sets any page data.
     */
    private String type;
    /**
     * JSON array from setStr. It also acts as a gate: when it is null, getPageData shows an empty
     * list for every type, including the gateway-backed "gb" and "hetong" types, which never read
     * its content.
     */
    private String jsonStr;
    private CustInfoDTO custInfoDTO;
    private StaffInfoDTO staffInfoDTO;
    /**
     * Rows handed to the fragment, rebuilt from scratch on every load or second-step response.
     */
    private List<Object> list;
    private List<ChooseItemBean> itemBeen;
    private RecycleFragment recycleFragment;
    private String title;//标题
    /**
     * Province picked in the first step of the "kucun" or "gangko" flow. It is kept because the
     * later "stockClick" event only carries the city or warehouse bean.
     */
    private String inventoryProvince;//库存省
    private String inventoryProvinceId;//库存省id
    private String varietyId;//品名id
    /**
     * Sent only with the "gangko" warehouse request.
     */
    private String transDirect;

    public ChooseListPageMaker setTransDirect(String transDirect) {
        this.transDirect = transDirect;
        return this;
    }

    public ChooseListPageMaker setVarietyId(String varietyId) {
        this.varietyId = varietyId;
        return this;
    }

    public ChooseListPageMaker setType(String type) {
        this.type = type;
        return this;
    }

    public ChooseListPageMaker setTitle(String title) {
        this.title = title;
        return this;
    }

    public OnSelListener getOnSelListener() {
        return onSelListener;
    }

    public ChooseListPageMaker setOnSelListener(OnSelListener onSelListener) {
        this.onSelListener = onSelListener;
        return this;
    }

    /**
     * Optional. Every path that reports a result checks it for null and calls goback whether or
     * not it is set.
     */
    OnSelListener onSelListener;

    public ChooseListPageMaker setStr(String str) {
        this.jsonStr = str;
        return this;
    }

    @Override
    public void onCreate() {
        // Registers for bus events; onDestroy unregisters, so the two calls must stay paired.
        BusProvider.register(this);
        // Both DTOs are read from the "loginInfo" preferences here because the "hetong" request
        // later sends the customer number and customer type taken from them.
        custInfoDTO = SharedPreferencesUtil.getSharedPreferences(AttrGet.getContext(), "loginInfo", "custInfo", CustInfoDTO.class);
        staffInfoDTO = SharedPreferencesUtil.getSharedPreferences(AttrGet.getContext(), "loginInfo", "staffInfo", StaffInfoDTO.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.unregister(this);
    }

    @Override
    public void onToolBarSetter() {
        ToolbarCenterBean toolbarCenterBean = new ToolbarCenterBean();
        toolbarCenterBean.setTitle(title);
        toolbarCenterBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageManager.goback();
            }
        });
        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(
                toolbarCenterBean, ToolbarCenterBeanView.class,
                toolBarManager.getToolBarParent()
        ));
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{R.raw.view, R.raw.view_client};
    }

    @NonNull
    @Override
    public BaseFragment getFragment() {
        // Created lazily once and cached, so getPageData and all request callbacks push rows into
        // the same fragment. getPageData relies on this having run first.
        if (recycleFragment == null) {
            recycleFragment = (RecycleFragment) new RecycleFragment().setPageDataMaker(this);
        }
        return recycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        if (jsonStr != null) {
            // Caller-supplied menu: every parsed item is tagged "chooseClick", so a pick returns
            // its value and id.
            if ("meun".equals(type)) {
//                标准类型
                list = new ArrayList<>();
                itemBeen = new ArrayList<>();
                // fastjson's parsed list replaces the empty ArrayList created on the line above.
                itemBeen = JSON.parseArray(jsonStr, ChooseItemBean.class);
                for (ChooseItemBean chooseItemBean : itemBeen) {

                    chooseItemBean.setQueryCode("chooseClick");
                }
                list.addAll(itemBeen);
                recycleFragment.setPageData(list);
            } else if ("kucun".equals(type)) {
//从中转库存过来
                list = new ArrayList<>();
                itemBeen = new ArrayList<>();
                itemBeen = JSON.parseArray(jsonStr, ChooseItemBean.class);
                SuperLog.e(itemBeen.size());
                for (ChooseItemBean chooseItemBean : itemBeen) {

                    chooseItemBean.setQueryCode("chooseClick");
                }
                // Unlike the other static types, the last parsed entry is dropped before display.
                // For example, a three-item array shows only the first two rows.
                itemBeen.remove(itemBeen.size() - 1);
                list.addAll(itemBeen);
                recycleFragment.setPageData(list);
            } else if ("gb".equals(type)) {
                // Rows come from the gateway's grade list for varietyId and are tagged
                // "gblevelClick"; the jsonStr inside onResolve is the response, not the field.
                TNRequestPromise.get("nonbatch", this)
                        .addParam("service", "ebp_getVarietyGbInterNos")
                        .addParam("varietyId", varietyId)
                        .showLoading().then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String jsonStr) {
                        list = new ArrayList<>();
                        itemBeen = new ArrayList<>();
                        itemBeen = JSON.parseArray(jsonStr, ChooseItemBean.class);
                        for (ChooseItemBean chooseItemBean : itemBeen) {
                            chooseItemBean.setQueryCode("gblevelClick");
                        }
                        list.addAll(itemBeen);
                        recycleFragment.setPageData(list);
                        return null;
                    }
                }).error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        // Failures are only logged, and no rows are set.
                        StackHelper.printStack(e);

                    }
                }).start();
            } else if ("gangko".equals(type)) {
// 库存进来
                list = new ArrayList<>();
                itemBeen = new ArrayList<>();
                itemBeen = JSON.parseArray(jsonStr, ChooseItemBean.class);
                SuperLog.e(itemBeen.size());
                for (ChooseItemBean chooseItemBean : itemBeen) {

                    chooseItemBean.setQueryCode("chooseClick");
                }
                // Shown in full with no entry removed, unlike "kucun"; picking a province then
                // triggers the warehouse request.
                list.addAll(itemBeen);
                recycleFragment.setPageData(list);


            } else if ("hetong".equals(type)) {
//                合同
                TNRequestPromise.get("nonbatch", this)
                        .addParam("service", "ebp_getContractInfo")
                        .addParam("varietyId", varietyId)
                        .addParam("custNo", staffInfoDTO.getCustNo())
                        .addParam("custType", custInfoDTO.getCustType())
                        .showLoading().then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String jsonStr) {
                        // The response is an object, and only its "contract" value becomes rows.
                        // That value is re-serialized so parseArray can map it to ChooseItemBean.
                        Map map = JSON.parseObject(jsonStr);
                        list = new ArrayList<>();
                        itemBeen = new ArrayList<>();
                        itemBeen = JSON.parseArray(JSON.toJSONString(map.get("contract")), ChooseItemBean.class);
                        for (ChooseItemBean chooseItemBean : itemBeen) {
                            chooseItemBean.setQueryCode("chooseClick");
                        }
                        list.addAll(itemBeen);
                        recycleFragment.setPageData(list);
                        return null;
                    }
                }).error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        StackHelper.printStack(e);
                    }
                }).start();
            }
        } else {
            // Without jsonStr, an empty list is still set, so the fragment receives page data.
            list = new ArrayList<>();
            recycleFragment.setPageData(list);
        }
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
        // First-level pick: "meun", "kucun", "gangko" and "hetong" rows all carry this code, so
        // the action is chosen by type.
        if ("chooseClick".equals(queryCodeEvent.getQueryCode())) {
            ChooseItemBean b = (ChooseItemBean) queryCodeEvent.getParam();
            if ("meun".equals(type)) {
                SuperLog.e(b.getCodeId() + b.getCodeValue());
                if (onSelListener != null) {
                    // The raw HashMap keys are the contract with the caller; this branch sends
                    // "value" and "id".
                    HashMap data = new HashMap();
                    data.put("value", b.getCodeValue());
                    data.put("id", b.getCodeId());
                    onSelListener.onSelect(data);
                }
                pageManager.goback();
            } else if ("hetong".equals(type)) {
                if (onSelListener != null) {
                    HashMap data = new HashMap();
                    data.put("value", b.getCodeValue());
                    data.put("id", b.getCodeId());
                    // Contracts also report their name and type.
                    data.put("name", b.getCodeName());
                    data.put("type", b.getCodeType());
                    onSelListener.onSelect(data);
                }
                pageManager.goback();
            } else if ("kucun".equals(type)) {
                // Remembered for the second step, which reports province and city together.
                inventoryProvince = b.getCodeValue();
                inventoryProvinceId = b.getCodeId();
                // Loads the cities of the picked province. The new rows are tagged "stockClick"
                // and replace the province list in the same fragment, so the page stays open for a
                // second pick instead of going back.
                TNRequestPromise.get("nonbatch", this)
                        .addParam("service", "ebp_getCityInfos")
                        .addParam("provinceNo", b.getCodeId())
                        .showLoading().then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String jsonStr) {
                        list = new ArrayList<>();
                        itemBeen = new ArrayList<>();
                        itemBeen = JSON.parseArray(jsonStr, ChooseItemBean.class);
                        SuperLog.e(itemBeen.size());
                        for (ChooseItemBean chooseItemBean : itemBeen) {

                            chooseItemBean.setQueryCode("stockClick");
                        }
                        list.add(itemBeen);
                        recycleFragment.setPageData(itemBeen);
                        return null;
                    }
                }).error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        StackHelper.printStack(e);
                    }
                }).start();
            } else if ("gangko".equals(type)) {
                inventoryProvince = b.getCodeValue();
                inventoryProvinceId = b.getCodeId();
                // Same two-step flow, but it asks for warehouses filtered by transDirect, province
                // and varietyId.
                TNRequestPromise.get("nonbatch", this)
                        .addParam("service", "ebp_getWarehouseInfo")

                        .addParam("transDirect", transDirect)
                        .addParam("provinceNo", b.getCodeId())
                        .showLoading()
                        .addParam("varietyId", varietyId)
                        .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String jsonStr) {
                        list = new ArrayList<>();
                        itemBeen = new ArrayList<>();
                        itemBeen = JSON.parseArray(jsonStr, ChooseItemBean.class);
                        SuperLog.e(itemBeen.size());
                        for (ChooseItemBean chooseItemBean : itemBeen) {
                            chooseItemBean.setQueryCode("stockClick");
                        }
                        list.add(itemBeen);
                        recycleFragment.setPageData(itemBeen);
                        return null;
                    }
                }).error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        StackHelper.printStack(e);
                    }
                }).start();
            }

        }
        // Second step of "kucun" or "gangko": combines the stored province with the chosen row,
        // then closes the page.
        if ("stockClick".equals(queryCodeEvent.getQueryCode())) {
            ChooseItemBean b = (ChooseItemBean) queryCodeEvent.getParam();
            if (onSelListener != null) {
                HashMap data = new HashMap();
                data.put("inventoryProvince", inventoryProvince);
                data.put("inventoryProvinceId", inventoryProvinceId);
                // City keys are used in both flows, so a "gangko" warehouse pick also arrives as
                // inventoryCity and inventoryCityId.
                data.put("inventoryCity", b.getCodeValue());
                data.put("inventoryCityId", b.getCodeId());
                onSelListener.onSelect(data);
            }
            pageManager.goback();
        }
        // Grade pick from the "gb" list; it reports value and id the same way as the "meun" case.
        if ("gblevelClick".equals(queryCodeEvent.getQueryCode())) {
            ChooseItemBean b = (ChooseItemBean) queryCodeEvent.getParam();
            if (onSelListener != null) {
                HashMap data = new HashMap();
                data.put("value", b.getCodeValue());
                data.put("id", b.getCodeId());
                onSelListener.onSelect(data);
            }
            pageManager.goback();
        }
    }

    /**
     * Keys of the map vary by type: value and id for "meun" and "gb"; name and type added for
     * "hetong"; inventoryProvince, inventoryProvinceId, inventoryCity and inventoryCityId for the
     * stock flow.
     */
    public interface OnSelListener {
        /**
         * 这里为了通用化，还是设置为Map类型进行选择
         *
         * @param data
         */
        void onSelect(HashMap data);
    }
}

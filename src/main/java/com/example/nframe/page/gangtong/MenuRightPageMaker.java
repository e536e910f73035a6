/*
 * Renders a two-level expandable list from the JSON string given to setStr and reports the tapped
 * child to OnSelListener. getPageData parses str as an array of groups, each with codeId, codeName
 * and a codeValue array of children with their own codeId and codeValue. Each group becomes an
 * ExpandableBean whose queryCode is "menuChildClick", so a child tap arrives in onQueryCodeEvent;
 * that handler passes the child's value and id to the listener and goes back. Registration on the
 * bus happens in onCreate and is undone in onDestroy.
 */
package com.example.nframe.page.gangtong;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenrivan.beanview.fragments.RecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.helper.SuperLog;
import com.fenrivan.framework.iface.IDataTrans;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.ExpandableBean;
import com.example.nframe.bean.gangtong.ExpandableItemBean;
import com.example.nframe.toolbar.ToolbarCenterBeanView;
import com.example.nframe.toolbar.bean.ToolbarCenterBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MenuRightPageMaker extends PageDataMaker {
    /**
     * Receives the tapped child's value and id; when null, a tap only goes back.
     */
    OnSelListener onSelListener;
    private RecycleFragment recycleFragment;
    /**
     * Rebuilt for each group, so every ExpandableBean keeps its own child list.
     */
    private List<ExpandableItemBean> itemBeen;
    /**
     * Rebuilt on each getPageData call, so a reload does not duplicate groups.
     */
    private List<Object> list;
    /**
     * JSON text of the group array; must be set before the page loads, otherwise an empty list is
     * shown.
     */
    private String str;

    public OnSelListener getOnSelListener() {
        return onSelListener;
    }

    public MenuRightPageMaker setOnSelListener(OnSelListener onSelListener) {
        this.onSelListener = onSelListener;
        return this;
    }

    public MenuRightPageMaker setStr(String str) {
        this.str = str;
        return this;
    }

    @Override
    public void onCreate() {
        BusProvider.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.unregister(this);
    }


    @Override
    public void onToolBarSetter() {
        ToolbarCenterBean toolbarBean = new ToolbarCenterBean();
        toolbarBean.setTitle("品种");
        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageManager.goback();
            }
        });
        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(toolbarBean, ToolbarCenterBeanView.class, toolBarManager.getToolBarParent()));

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
        list =new ArrayList<>();
        // A null str skips parsing and renders an empty list.
        if(str!=null) {
            List t = JSON.parseObject(str, List.class);
            for (Object item : t) {
                // Each element is serialized and parsed again, so fields are read from a Map
                // whatever type the first parse gave it.
                Map m = JSON.parseObject(JSON.toJSONString(item), Map.class);
                ExpandableBean expandableBean = new ExpandableBean();
                // String.valueOf gives the text "null" when a key is missing.
                expandableBean.setCodeId(String.valueOf(m.get("codeId")));
                // The handler casts the event's param to ExpandableItemBean, so this code must
                // come back with the child bean as the param.
                expandableBean.setQueryCode("menuChildClick");
                expandableBean.setCodeName(String.valueOf(m.get("codeName")));
                // Example:
                // [{"codeId":"1","codeName":"A","codeValue":[{"codeId":"11","codeValue":"a"}]}]
                // yields one group "A" with one child "a" whose id is "11".
                List<Object> chlist = JSON.parseObject(JSON.toJSONString(m.get("codeValue")), List.class);
                itemBeen = new ArrayList<>();
                for (Object ch : chlist) {
                    Map mb = JSON.parseObject(JSON.toJSONString(ch), Map.class);

                    ExpandableItemBean expandableItemBean = new ExpandableItemBean();
                    expandableItemBean.setCodeId(String.valueOf(mb.get("codeId")));
                    expandableItemBean.setCodeValue(String.valueOf(mb.get("codeValue")));
                    itemBeen.add(expandableItemBean);

                }
                expandableBean.setItemList(itemBeen);
                list.add(expandableBean);

            }
        }

        // The list is handed to the fragment even when str was null, which clears any earlier
        // rows.
        recycleFragment.setPageData(list);


    }

    @Override
    public void getMoreData(IDataTrans iDataTrans) {
        //遇到底部 加载更多后会回调此方法
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public void readFromParcel(Parcel source, ClassLoader classLoader) {

    }

    @Override
    protected void onQueryCodeEvent(QueryCodeEvent event) {
        // Child tap: forwards the choice, then leaves the page.
        if ("menuChildClick".equals(event.getQueryCode())) {
            ExpandableItemBean expandableItemBean= (ExpandableItemBean) event.getParam();
            SuperLog.e(expandableItemBean.getCodeId()+expandableItemBean.getCodeValue());
            if (onSelListener != null) {
                // Value comes first and id second, matching the order in OnSelListener.onSelect.
                onSelListener.onSelect(expandableItemBean.getCodeValue(), expandableItemBean.getCodeId());
            }
            // Goes back whether or not a listener is set.
            pageManager.goback();
        }
    }

    public interface OnSelListener {
        /**
         * str is the child's codeValue and id is its codeId, both as text.
         */
        void onSelect(String str, String id);
    }
}

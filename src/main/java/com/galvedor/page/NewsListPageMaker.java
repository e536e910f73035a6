/*
 * Builds a paged, pull-to-refresh list of news flash items. getFragment lazily creates the swipe
 * list fragment bound to this maker. getPageData loads the first batch and getMoreData appends
 * later ones; both call the portal_queryInfoByTypeNo service with typeNo kuaibao and share the
 * page and pagesize fields to track the next range. Each returned InfomationResultDTO becomes a
 * HomeZiXunBean whose content is a JSON map tagged with the query code itemCLickNew. Tapping a row
 * comes back through onQueryCodeEvent, which opens NewsDetailWebPageMaker with that row's content.
 */
package com.galvedor.page;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenrivan.beanview.fragments.SwipeRecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.helper.StackHelper;
import com.fenrivan.framework.helper.SuperLog;
import com.fenrivan.framework.iface.IDataTrans;
import com.example.nframe.toolbar.ToolbarCenterBeanView;
import com.example.nframe.toolbar.bean.ToolbarCenterBean;
import com.example.nframe.util.TNRequestPromise;
import com.galvedor.R;
import com.galvedor.bean.HomeZiXunBean;
import com.galvedor.fragments.bean.InfomationResultDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsListPageMaker extends PageDataMaker{
    /**
     * Created once by getFragment and then reused; the response callbacks write into it, so
     * getFragment has to run before any response arrives.
     */
    SwipeRecycleFragment swipeRecycleFragment;
    /**
     * Start index of the last requested range; getPageData resets it to 1 and getMoreData moves it
     * forward by pagesize.
     */
    private int page;
    /**
     * Batch size, set to 20 by getPageData; a reply shorter than this marks the end of the list.
     */
    private int pagesize;

    @Override
    public void onCreate() {
        // Registering on the bus lets the framework deliver events such as the row taps handled in
        // onQueryCodeEvent; onDestroy undoes it.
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
        toolbarBean.setTitle("资讯快报");
        toolbarBean.setGoBackClick(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pageManager.goback();
            }
        });
        // Renders the toolbar bean through the centred-title view and installs it in the toolbar
        // parent; the back button pops this page.
        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(toolbarBean, ToolbarCenterBeanView.class, toolBarManager.getToolBarParent()));
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{R.raw.view, R.raw.view_client};
    }

    @Override
    @NonNull
    public BaseFragment getFragment() {
        // Lazy creation keeps one fragment per maker, so later calls and the loaders all work on
        // the same instance.
        if(swipeRecycleFragment == null){
            swipeRecycleFragment = (SwipeRecycleFragment) new SwipeRecycleFragment().setPageDataMaker(this);
        }
        return swipeRecycleFragment;
    }
    @Override
    public void getPageData(IDataTrans iDataTrans) {
        // A refresh always restarts from the first range, here start 1 and end 20.
        page = 1;
        pagesize = 20;
        TNRequestPromise.get("nonbatch", this)
                .addParam("service", "portal_queryInfoByTypeNo")
                .addParam("typeNo", "kuaibao")
                .addParam("start", page)
                .addParam("end", pagesize)
                .showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String jsonString) {
                        List<Object> list = new ArrayList<>();
                        // The reply body is a JSON array, and each element becomes one list row in
                        // the same order.
                        List<InfomationResultDTO> resultDTO = JSON.parseArray(jsonString, InfomationResultDTO.class);
                        for(InfomationResultDTO bean : resultDTO){
                            SuperLog.e(bean.getTitle());

                            HomeZiXunBean dropTextBean = new HomeZiXunBean();
                            Map<String,String> map = new HashMap<>();
                            map.put("newsTitle",bean.getTitle());
                            // newsDate keeps the Date's default toString text, while newsTime
                            // below carries the same instant formatted as yyyy-MM-dd HH:mm:ss.
                            map.put("newsDate",bean.getRegTime().toString());
                            //转化为指定的日期格式
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            map.put("newsTime",sdf.format(bean.getRegTime()));
                            // Every row gets the same fixed image address; only weburl, taken from
                            // the DTO's content, differs per item.
                            map.put("url","http://file.youboy.com/a/81/88/42/3/10769463.jpg");
                            map.put("weburl",bean.getContent());
                            dropTextBean.setTitle(bean.getTitle());
                            // The map is serialised into the bean's content, which
                            // onQueryCodeEvent later hands unchanged to the detail page.
                            dropTextBean.setContent(JSON.toJSONString(map));
                            // This query code routes a tap on the row to the matching branch in
                            // onQueryCodeEvent.
                            dropTextBean.setQueryCode("itemCLickNew");
                            list.add(dropTextBean);
                        }
                        // With pagesize 20, a reply of 12 items turns off further loading, while
                        // exactly 20 keeps it on, so a list that ends on a full batch needs one
                        // more request that comes back short.
                        if(resultDTO.size()<pagesize) {
                            swipeRecycleFragment.setNoMoreData(true);
                        }else {
                            swipeRecycleFragment.setNoMoreData(false);
                        }
                        // setPageData replaces the list contents, whereas getMoreData uses
                        // setMorePageData to append.
                        swipeRecycleFragment.setPageData(list);
                        return null;
                    }
                })
                .error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        StackHelper.printStack(e);
                    }
                })
                .start();
    }

    @Override
    public void getMoreData(IDataTrans iDataTrans) {
        // Moves to the next range: after a refresh page is 1, so the first load-more asks for
        // start 21 and end 40, and the next for 41 to 60.
        page += pagesize;
        TNRequestPromise.get("nonbatch", this)
                .addParam("service", "portal_queryInfoByTypeNo")
                .addParam("typeNo", "kuaibao")
                .addParam("start", page)
                .addParam("end", (page+pagesize)-1)
                .showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String jsonString) {
                        List<Object> list = new ArrayList<>();
                        List<InfomationResultDTO> resultDTO = JSON.parseArray(jsonString, InfomationResultDTO.class);
                        for(InfomationResultDTO bean : resultDTO){
                            HomeZiXunBean dropTextBean = new HomeZiXunBean();
                            Map<String,String> map = new HashMap<>();
                            map.put("newsTitle",bean.getTitle());
                            map.put("newsDate",bean.getRegTime().toString());
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            map.put("newsTime",sdf.format(bean.getRegTime()));
                            map.put("url","http://file.youboy.com/a/81/88/42/3/10769463.jpg");
                            map.put("weburl",bean.getContent());
                            dropTextBean.setTitle(bean.getTitle());
                            dropTextBean.setContent(JSON.toJSONString(map));
                            dropTextBean.setQueryCode("itemCLickNew");
                            list.add(dropTextBean);
                        }
                        if(resultDTO.size()<pagesize) {
                            swipeRecycleFragment.setNoMoreData(true);
                        }else {
                            swipeRecycleFragment.setNoMoreData(false);
                        }
                        swipeRecycleFragment.setMorePageData(list);
                        return null;
                    }
                })
                .error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        StackHelper.printStack(e);
                        // Rolling page back on failure makes the next load-more retry the same
                        // range instead of skipping it.
                        page -= pagesize;
                    }
                })
                .start();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public void readFromParcel(Parcel source, ClassLoader loader) {
    }
    @Override
    protected void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
        // Only taps tagged itemCLickNew are handled; the event parameter is the HomeZiXunBean
        // built by the loaders.
        if("itemCLickNew".equals(queryCodeEvent.getQueryCode())){
            HomeZiXunBean homeZiXunBean = (HomeZiXunBean) queryCodeEvent.getParam();
            pageManager.jumpTo(getPageDataMaker(NewsDetailWebPageMaker.class).setContent(homeZiXunBean.getContent()));
        }
    }
}

/*
 * Loads a paged news list into a swipe-refresh list fragment for an information-center screen.
 * getPageData resets paging, places a three-title tab header first in pageList and requests the
 * first batch from the "portal_queryInfoByTypeNo" service. getMoreData moves the start offset
 * forward and appends the next batch. Both callbacks turn each returned item into a HomeZiXunBean
 * whose content is a JSON map and whose query code is "itemCLickYN", so tapping a row reaches
 * onQueryCodeEvent and opens the news detail page. The paging fields are shared, so getMoreData
 * and onSelect depend on getPageData having run first (pagesize starts at 0, tabBean starts null).
 */
package com.galvedor.page;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenrivan.beanview.bean.util.TabBean;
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
import com.fenrivan.view.TabTitleView;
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

public class YiguNewsListPageMaker extends PageDataMaker implements TabTitleView.OnSelectListener {

    SwipeRecycleFragment swipeRecycleFragment;
    /**
     * Rows given to the fragment: the tab header at index 0, then the items from the first
     * request; later batches go to the fragment through setMorePageData and are not added here.
     */
    private List<Object> pageList;
    private TabBean tabBean;
    /**
     * The 1-based start offset sent as "start"; getMoreData adds pagesize to it, and its error
     * handler takes pagesize off again.
     */
    private int page;
    private int pagesize;
    private int _pos;
    /**
     * The selected tab, kept across refreshes so that getPageData restores it in the new header.
     */
    private int tabIndex;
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
        // The toolbar shows a fixed title and a back button that returns through pageManager.
        ToolbarCenterBean toolbarBean = new ToolbarCenterBean();
        toolbarBean.setTitle("资讯中心");

        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回
                pageManager.goback();
            }
        });

        // The bean is inflated under the toolbar parent and installed as this page's toolbar view.
        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(toolbarBean,ToolbarCenterBeanView.class,toolBarManager.getToolBarParent()));
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{
                R.raw.view,
                R.raw.view_client,
        };
    }

    @Override
    @NonNull
    public BaseFragment getFragment() {
        // Built once and reused; the request callbacks write to this field, so they rely on
        // getFragment having run before a response arrives.
        if (swipeRecycleFragment == null ) {
            swipeRecycleFragment = (SwipeRecycleFragment) (new SwipeRecycleFragment().setPageDataMaker(this));
        }
        return swipeRecycleFragment;

    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        // Every refresh starts over with a new list, page 1 and size 20, discarding all rows
        // loaded earlier.
        pageList = new ArrayList<>();
        page =1;
        pagesize =20;
        tabBean=new TabBean();
        tabBean.setCurrent(tabIndex);
        String []titlelist={"第一视角","行业快报","市场直播"};
        tabBean.setTitles(titlelist);
        tabBean.setOnSelectListener(this);
        pageList.add(tabBean);
        // Records where news items begin, which is 1 after the header is added.
        _pos = pageList.size();
        // The first request sends start=1 and end=20, asking for items 1 to 20.
        TNRequestPromise.get("nonbatch", this)
                .addParam("service", "portal_queryInfoByTypeNo")     //方法名
                .addParam("typeNo", "00001")
                .addParam("start", page)
                .addParam("end", pagesize)                 //传入待请求参数
                .showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String json) {
                        List<Object> list = new ArrayList<>();
                        List<InfomationResultDTO> dtos = JSON.parseArray(json, InfomationResultDTO.class);            //对返回请求中数据的集合进行解析
                        for (InfomationResultDTO item : dtos) {              //对返回数据集合进行遍历
                            SuperLog.e(item.getTitle());
                            HomeZiXunBean dropTextBean = new HomeZiXunBean();
                            Map<String,String>map = new HashMap<>();
                            map.put("newsTitle",item.getTitle());
                            // regTime is used twice: its toString goes into newsDate and its
                            // "yyyy-MM-dd HH:mm:ss" format goes into newsTime; a null regTime
                            // throws here.
                            map.put("newsDate",item.getRegTime().toString());
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            map.put("newsTime",sdf.format(item.getRegTime()));
                            // Every item gets the same fixed image link, while "weburl" carries
                            // the item's own content.
                            map.put("url","http://file.youboy.com/a/81/88/42/3/10769463.jpg");
                            map.put("weburl",item.getContent());
                            dropTextBean.setTitle(item.getTitle());
                            // This query code is what onQueryCodeEvent matches to open the detail
                            // page.
                            dropTextBean.setQueryCode("itemCLickYN");
                            dropTextBean.setContent(JSON.toJSONString(map));
                            list.add(dropTextBean);
                        }
                        // A short batch means the server has run out of items. For example, 20
                        // items keep load-more on, while 7 items turn it off.
                        if(dtos.size()<pagesize){
                            swipeRecycleFragment.setNoMoreData(true);
                        }else{
                            swipeRecycleFragment.setNoMoreData(false);
                        }
                        pageList.addAll(list);
                        // Header plus items replace whatever the fragment showed before.
                        swipeRecycleFragment.setPageData( pageList);                   //将解析出的集合给某个控件
                        return null;
                    }
                }).error(new TPromise.OnError() {
            @Override
            public void onError(Exception e) {
                // Failures are only logged; paging needs no rollback because it was reset before
                // the request.
                StackHelper.printStack(e);
            }
        }).start();
    }

    @Override
    public void getMoreData(IDataTrans iDataTrans) {
        // Trace: after the first load page is 1, so this call asks for start 21 and end 40, and
        // the next call asks for 41 to 60.
        page +=pagesize;
        TNRequestPromise.get("nonbatch", this)
                .addParam("service", "portal_queryInfoByTypeNo")     //方法名
                .addParam("typeNo", "00001")
                .addParam("start", page)
                .addParam("end", page+pagesize-1)                 //传入待请求参数
                .showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String json) {
                        List<Object> list = new ArrayList<>();
                        List<InfomationResultDTO> dtos = JSON.parseArray(json, InfomationResultDTO.class);            //对返回请求中数据的集合进行解析
                        for (InfomationResultDTO item : dtos) {              //对返回数据集合进行遍历
                            SuperLog.e(item.getTitle());
                            HomeZiXunBean dropTextBean = new HomeZiXunBean();
                            Map<String,String> map = new HashMap<>();
                            map.put("newsTitle",item.getTitle());
                            map.put("newsDate",item.getRegTime().toString());
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            map.put("newsTime",sdf.format(item.getRegTime()));
                            map.put("url","http://file.youboy.com/a/81/88/42/3/10769463.jpg");
                            map.put("weburl",item.getContent());
                            dropTextBean.setTitle(item.getTitle());
                            dropTextBean.setContent(JSON.toJSONString(map));
                            dropTextBean.setQueryCode("itemCLickYN");
                            list.add(dropTextBean);
                        }
                        if(dtos.size()<pagesize){
                            swipeRecycleFragment.setNoMoreData(true);
                        }else{
                            swipeRecycleFragment.setNoMoreData(false);
                        }
                        // Only the new rows are handed over, for the fragment to append.
                        swipeRecycleFragment.setMorePageData(list);
                        return null;
                    }
                }).error(new TPromise.OnError() {
            @Override
            public void onError(Exception e) {
                StackHelper.printStack(e);
                // Undoes the advance so that the next load-more asks for the same range again.
                page -= pagesize;
            }
        }).start();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public void readFromParcel(Parcel in, ClassLoader loader) {

    }

    @Override
    protected void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
        // Only rows tagged in the callbacks are handled here; their parameter is cast to
        // HomeZiXunBean.
        if("itemCLickYN".equals(queryCodeEvent.getQueryCode())){
            HomeZiXunBean homeZiXunBean= (HomeZiXunBean) queryCodeEvent.getParam();
            // The detail page maker receives that row's JSON content string.
            pageManager.jumpTo(getPageDataMaker(NewsDetailWebPageMaker.class).setContent(homeZiXunBean.getContent()));
        }
    }

    @Override
    public List<Object> onSelect(String title, int index) {
        // Resets the start offset and moves the header selection for index 0 or 1; other indexes
        // leave tabIndex unchanged. No request is made here, and the current pageList is returned
        // as it stands.
        page=1;
        if(index==0){
            tabIndex=0;
            tabBean.setCurrent(tabIndex);
        }else if(index==1){
            tabIndex=1;
            tabBean.setCurrent(tabIndex);
        }
        return pageList;
    }
}

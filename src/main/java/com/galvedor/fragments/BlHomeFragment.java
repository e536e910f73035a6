/*
 * Builds a home screen: a pull-to-refresh news list with a header that holds an auto-turning ad
 * banner, today's date and four entry tiles. onCreateView sets up the image loader and posts two
 * requests. The ad reply fills listwh and networkImages, which feed the banner. The news reply
 * fills list and then currentList, the list behind the SimpleAdapter. The start/end fields track
 * the page window: pull-down resets it to 1–10 and replaces the rows, while pull-up moves it ten
 * ahead, appends the rows and rolls back on failure.
 */
package com.galvedor.fragments;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.example.nframe.GangTongActivity;
import com.example.nframe.LookActivity;
import com.galvedor.R;
import com.galvedor.activity.homepage.FinanceCenterActivity;
import com.galvedor.activity.homepage.YiguNewsListActivity;
import com.galvedor.base.BaseFragment;
import com.galvedor.bottommenu.MenuItem;
import com.galvedor.common.handler.TextHttpResponseMaskHandler;
import com.galvedor.constant.SysConstant;
import com.galvedor.fragments.bean.InfomationResultDTO;
import com.galvedor.gateway.client.dto.AdInfoImgDTO;
import com.galvedor.gateway.client.dto.StaffInfoDTO;
import com.galvedor.libs.TabView;
import com.galvedor.util.GalvedorHttpUtils;
import com.galvedor.util.NetworkImageHolderView;
import com.galvedor.util.ReqNoUtil;
import com.galvedor.util.SharedPreferencesUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class BlHomeFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Pull-to-refresh wrapper; its inner refreshable ListView carries the header and the rows.
     */
    private PullToRefreshListView listView;
    /**
     * Scratch list rebuilt from each news reply before its rows are copied into currentList.
     */
    private List<Map<String, String>> list = new ArrayList<>();
    /**
     * Ad entries keyed "picAddr" and "urlAddr"; only picAddr is read when building banner URLs.
     */
    private List<Map<String, Object>> listwh = new ArrayList<>();
    private SimpleAdapter mSimpleAdapter;
    private ConvenientBanner convenientBanner;
    /**
     * Rows shown on screen. The adapter holds this same list object, so it is only cleared and
     * appended in place, each change followed by notifyDataSetChanged.
     */
    private List<Map<String, String>> currentList = new ArrayList<>();
    /**
     * 1-based page window sent as "start"/"end" strings; pull-up moves it ten ahead, e.g. 1–10
     * becomes 11–20.
     */
    private String start = "1";
    private String end = "10";
    /**
     * Inflates the layout and wires the adapter, header, banner request, first news page, tile
     * clicks and refresh handlers, then returns the root view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.blhome_fragment, container, false);
        // Binds the map keys newsTitle, newsDate and weburl to the three row TextViews; the other
        // keys put into each row map are not bound.
        mSimpleAdapter = new SimpleAdapter(context, currentList, R.layout.beiliang_normalnews, new String[]{"newsTitle", "newsDate", "weburl"}, new int[]{R.id.newsTitle, R.id.newsTime, R.id.weburl});
        rootView.findViewById(R.id.loginbt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the host activity to the bottom-menu tab whose text matches this label.
                mainActivity.bootMenuJumpByText("我的粮达网");
            }
        });
        // Resets the window, because the fields outlive a recreated view and could still hold a
        // later page.
        start = "1";
        end = "10";
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);

        ListView view = listView.getRefreshableView();

        // The header is inflated without a parent, and all banner, date and tile views are looked
        // up inside it.
        View header = inflater.inflate(R.layout.head, null);
        convenientBanner = (ConvenientBanner) header.findViewById(R.id.flow_image);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.img_loading)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity())
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY-2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Initialises the global ImageLoader singleton with disk and memory caching and LIFO task
        // order, each time this view is created.
        ImageLoader.getInstance().init(config);
        Map<String,String> param = new HashMap<>();
        // Ad query with type "2"; reqNo is regenerated for each request.
        param.put("service","portal_queryAdImg");
        param.put("version", "3.0.0-PRD");
        param.put("reqNo", ReqNoUtil.getReqNo());
        param.put("type","2");
        GalvedorHttpUtils.post(context, param,new TextHttpResponseMaskHandler(context,true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The reply is parsed twice: first as a generic list, then re-serialized and
                // parsed into typed ad DTOs.
                List<JSONObject> t =  JSON.parseObject(responseString,List.class);
                List<AdInfoImgDTO> DTOlist = JSON.parseObject(JSON.toJSONString(t), new TypeReference<List<com.galvedor.gateway.client.dto.AdInfoImgDTO>>() {
                });
                // listwh is cleared first, so each successful reply replaces the ads already held.
                listwh.clear();
                for(AdInfoImgDTO item:DTOlist){
                    HashMap<String,Object> map = new HashMap<>();
                    map.put("picAddr",item.getPicAddr());
                    map.put("urlAddr",item.getUrlAddr());
                    listwh.add(map);
                }
                // When the reply has no ads, networkImages keeps its earlier contents and the
                // banner is set with those.
                if(listwh!=null&& listwh.size()>0) {
                    networkImages=new ArrayList<String>();
                    for(int j=0;j<listwh.size();j++){
                        // Image URL is the base URL plus "/file/image/ad/down/" plus picAddr, e.g.
                        // picAddr "a.jpg" ends in "/file/image/ad/down/a.jpg".
                        networkImages.add(SysConstant.DEFAULT_PIC_URL + "/file/image/ad/down/"+(String)listwh.get(j).get("picAddr"));
                    }
                }
                // Pages are set only once the reply arrives; the two drawables are the normal and
                // focused page dots.
                convenientBanner.setPages(
                        new CBViewHolderCreator<NetworkImageHolderView>() {
                            @Override
                            public NetworkImageHolderView createHolder() {
                                return new NetworkImageHolderView();
                            }
                        }, networkImages)
                        .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                        .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failure is only logged, and the banner keeps whatever pages it had.
                Log.e("login error", "login error");
            }
        });

        view.getFirstVisiblePosition();
        TextView currentTime = (TextView)header.findViewById(R.id.currentTime);
        // The header date shows the day followed by the weekday name in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd EEEE");
        Date date = new Date();
        currentTime.setText(sdf.format(date));
        // The header is added before setAdapter, which makes it the row after the pull-to-refresh
        // header, hence the offset of 2 in the click handler.
        view.addHeaderView(header);


        listView.setAdapter(mSimpleAdapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the first two rows are the pull-to-refresh header and the banner header
                if (position - 2 < 0 || position - 2 >= currentList.size()) {
                    return;
                }
                TextView view1 = (TextView)view.findViewById(R.id.weburl);

                NewsDetailFragment newsDetailFragment = new NewsDetailFragment();
                // The clicked row's map is serialized to a JSON string for the detail fragment,
                // which is then pushed through the main activity.
                newsDetailFragment.setDetailNews(JSON.toJSONString(currentList.get(position-2)));
                newsDetailFragment.setFlag(true);
                mainActivity.jumpToFragment(newsDetailFragment.setMain(mainActivity));
            }
        });


        // Loads the first page with a fixed 1–10 window, independent of the start/end fields.
        Map<String,String> par = new HashMap<>();
        par.put("service","portal_queryAllInfos");
        par.put("version", "3.0.0-PRD");
        par.put("reqNo", ReqNoUtil.getReqNo());
        par.put("start","1");
        par.put("end","10");
        GalvedorHttpUtils.post(context, par,new TextHttpResponseMaskHandler(context,true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Both lists are emptied before parsing, so the reply fully replaces the rows.
                list.clear();
                currentList.clear();
                Log.d("sss",responseString);
                List<JSONObject> t =  JSON.parseObject(responseString,List.class);
                List<InfomationResultDTO> DTOlist = JSON.parseObject(JSON.toJSONString(t), new TypeReference<List<InfomationResultDTO>>() {
                });
                for(InfomationResultDTO item:DTOlist){
                    Map<String,String> map = new HashMap<>();
                    map.put("newsTitle",item.getTitle());
                    // String.valueOf yields the text "null" when regTime is missing; newsTime is
                    // formatted only when regTime is present.
                    map.put("newsDate",String.valueOf(item.getRegTime()));
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    if(item.getRegTime()!=null)
                    map.put("newsTime",sdf.format(item.getRegTime()));
                    map.put("url","http://file.youboy.com/a/81/88/42/3/10769463.jpg");
                    // The row's weburl key carries the item's content field.
                    map.put("weburl",item.getContent());
                    list.add(map);
                }
                // Copies the rows into the adapter's own list rather than replacing it, so the
                // adapter sees them.
                for(int j=0;j<list.size();j++){

                        currentList.add(list.get(j));

                }
                mSimpleAdapter.notifyDataSetChanged();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failure is only logged, and the list stays as it was.
                Log.e("login error", "login error");
            }
        });


        LinearLayout infoCneter = (LinearLayout)header.findViewById(R.id.infoCenter);
        LinearLayout tradeCenter = (LinearLayout)header.findViewById(R.id.tradeCenter);
        LinearLayout logisticsCenter = (LinearLayout)header.findViewById(R.id.logisticsCenter);
        LinearLayout financeCenter = (LinearLayout)header.findViewById(R.id.financeCenter);

        infoCneter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts as logged in only when a StaffInfoDTO stored under
                // "loginInfo"/"staffInfo" has a non-empty staffNo. Otherwise the user is sent to
                // the menu tab with that text.
                StaffInfoDTO staffInfo = SharedPreferencesUtil.getSharedPreferences(getActivity(), "loginInfo", "staffInfo", StaffInfoDTO.class);
                if(staffInfo!=null&&staffInfo.getStaffNo() !=null&&! "".equals(staffInfo.getStaffNo())) {
                    Intent it = new Intent(BlHomeFragment.super.getActivity(), LookActivity.class);
                    startActivity(it);
                }else {
                    mainActivity.bootMenuJumpByText("我的粮达网");
                }
            }
        });

        tradeCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login check as the info tile, but this one opens GangTongActivity.
                StaffInfoDTO staffInfo = SharedPreferencesUtil.getSharedPreferences(getActivity(), "loginInfo", "staffInfo", StaffInfoDTO.class);
                if(staffInfo!=null&&staffInfo.getStaffNo() !=null&&! "".equals(staffInfo.getStaffNo())) {
                    Intent it = new Intent(BlHomeFragment.super.getActivity(), GangTongActivity.class);
                    startActivity(it);
                }else {
                    mainActivity.bootMenuJumpByText("我的粮达网");
                }
            }
        });

        logisticsCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Needs no login; after launching, the host activity is finished, so Back does not
                // return here.
                Intent it = new Intent(BlHomeFragment.super.getActivity(), YiguNewsListActivity.class);
                startActivity(it);
                getActivity().finish();
            }
        });

        financeCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs no login and, like the logistics tile, finishes the host activity after
                // launching.
                Intent it= new Intent(BlHomeFragment.super.getActivity(), FinanceCenterActivity.class);
                startActivity(it);
                getActivity().finish();
            }
        });

        //下拉刷新，上拉加载
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Mode BOTH turns on both handlers: pull-down reloads the first page and pull-up fetches
        // the next one.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets the window to 1–10 so that a later pull-up continues from 11.
                start = "1";
                end = "10";
                Map<String,String> par = new HashMap<>();
                par.put("service","portal_queryAllInfos");
                par.put("version", "3.0.0-PRD");
                par.put("reqNo", ReqNoUtil.getReqNo());
                par.put("start","1");
                par.put("end","10");
                GalvedorHttpUtils.post(context, par,new TextHttpResponseMaskHandler(context,true) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        // Clears both lists, so the reloaded first page replaces every row already
                        // shown, including appended pages.
                        list.clear();
                        currentList.clear();
                        List<JSONObject> t =  JSON.parseObject(responseString,List.class);
                        List<InfomationResultDTO> DTOlist = JSON.parseObject(JSON.toJSONString(t), new TypeReference<List<InfomationResultDTO>>() {
                        });
                        for(InfomationResultDTO item:DTOlist){
                            Map<String,String> map = new HashMap<>();
                            map.put("newsTitle",item.getTitle());
                            map.put("newsDate",String.valueOf(item.getRegTime()));
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            if(item.getRegTime()!=null)
                                map.put("newsTime",sdf.format(item.getRegTime()));
                            map.put("url","http://file.youboy.com/a/81/88/42/3/10769463.jpg");
                            map.put("weburl",item.getContent());
                            list.add(map);
                        }
                        for(int j=0;j<list.size();j++){
                                currentList.add(list.get(j));
                        }
                        mSimpleAdapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Log.e("login error", "login error");
                    }
                });

                // Started right after posting, not in the callback, so the indicator closes after
                // about a second whether or not the reply has arrived.
                new FinishRefresh().execute();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载下一页
                final String prevStart = start;
                final String prevEnd = end;
                // New start is end + 1 and new end is start + 9, e.g. end "10" gives start 11 and
                // end 20.
                start = String.valueOf(Integer.parseInt(end)+1);
                end = String.valueOf(Integer.parseInt(start)+9);
                Map<String,String> par = new HashMap<>();
                par.put("service","portal_queryAllInfos");
                par.put("version", "3.0.0-PRD");
                par.put("reqNo", ReqNoUtil.getReqNo());
                par.put("start",start);
                par.put("end",end);
                GalvedorHttpUtils.post(context, par,new TextHttpResponseMaskHandler(context,true) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        // Only the scratch list is cleared; currentList keeps earlier pages and
                        // the new rows are appended.
                        list.clear();
                        List<JSONObject> t =  JSON.parseObject(responseString,List.class);
                        List<InfomationResultDTO> DTOlist = JSON.parseObject(JSON.toJSONString(t), new TypeReference<List<InfomationResultDTO>>() {
                        });
                        for(InfomationResultDTO item:DTOlist){
                            Map<String,String> map = new HashMap<>();
                            map.put("newsTitle",item.getTitle());
                            map.put("newsDate",String.valueOf(item.getRegTime()));
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            if(item.getRegTime()!=null)
                                map.put("newsTime",sdf.format(item.getRegTime()));
                            map.put("url","http://file.youboy.com/a/81/88/42/3/10769463.jpg");
                            map.put("weburl",item.getContent());
                            list.add(map);
                        }
                        for(int j=0;j<list.size();j++){
                                currentList.add(list.get(j));
                        }
                        mSimpleAdapter.notifyDataSetChanged();
                        // On this path the indicator is closed only after the reply has been
                        // handled.
                        new FinishRefresh().execute();
                        // When a page is empty, a "no more data" toast appears and the advanced
                        // window is kept, e.g. an empty 21–30 means the next pull requests 31–40.
                        if(list == null || list.size()==0){
                            Toast.makeText(context,"没有更多数据！",Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Log.e("login error", "login error");
                        // Restores the window so the next pull-up requests the same page again,
                        // e.g. back to 1–10 after a failed 11–20.
                        start = prevStart;
                        end = prevEnd;
                        new FinishRefresh().execute();
                    }
                });


            }
        });



        ColorDrawable cd = new ColorDrawable(0xffcccccc);
        TabView tabView = (TabView) rootView.findViewById(R.id.tabView);
        return rootView;
    }

    /**
     * Shows a full-screen focusable popup with two entries, each gated by the stored-login check,
     * plus a close button; each entry dismisses the popup after handling its click.
     */
    private void showPopupWindow(View view) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop, null);
        LinearLayout button = (LinearLayout) contentView.findViewById(R.id.tradebtn);
        LinearLayout lookbtn = (LinearLayout) contentView.findViewById(R.id.lookbtn);
        ImageView closebtn = (ImageView) contentView.findViewById(R.id.closebtn);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same staffNo login check as the header tiles; the popup is dismissed on both
                // branches.
                StaffInfoDTO staffInfo = SharedPreferencesUtil.getSharedPreferences(getActivity(), "loginInfo", "staffInfo", StaffInfoDTO.class);
                if(staffInfo!=null&&staffInfo.getStaffNo() !=null&&! "".equals(staffInfo.getStaffNo())) {
                    Intent it = new Intent(BlHomeFragment.super.getActivity(), GangTongActivity.class);
                    startActivity(it);
                }else {
                    mainActivity.bootMenuJumpByText("我的粮达网");
                }
                popupWindow.dismiss();
            }
        });
        lookbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StaffInfoDTO staffInfo = SharedPreferencesUtil.getSharedPreferences(getActivity(), "loginInfo", "staffInfo", StaffInfoDTO.class);
                if(staffInfo!=null&&staffInfo.getStaffNo() !=null&&! "".equals(staffInfo.getStaffNo())) {
                    Intent it = new Intent(BlHomeFragment.super.getActivity(), LookActivity.class);
                    startActivity(it);
                }else {
                    mainActivity.bootMenuJumpByText("我的粮达网");
                }
                popupWindow.dismiss();
            }
        });

        // 设置好参数之后再show
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

    }

    /**
     * Builds eight menu items from icons nav_ico_1 to nav_ico_8 and fixed labels. All share one
     * listener, which logs the label and expects each clicked view's tag to be its MenuItem.
     */
    private List<MenuItem> getMenuItems() {
        List<MenuItem> list = new ArrayList<MenuItem>(8);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("come on", ((MenuItem) v.getTag()).getText());
            }
        };
        MenuItem mi = new MenuItem();
        mi.setResouce(R.drawable.nav_ico_1);
        mi.setText("充值");
        mi.setOnClickListener(listener);
        list.add(mi);
        MenuItem mi2 = new MenuItem();
        mi2.setResouce(R.drawable.nav_ico_2);
        mi2.setText("挂单");
        mi2.setOnClickListener(listener);
        list.add(mi2);
        MenuItem mi3 = new MenuItem();
        mi3.setResouce(R.drawable.nav_ico_3);
        mi3.setText("资讯");
        mi3.setOnClickListener(listener);
        list.add(mi3);
        MenuItem mi4 = new MenuItem();
        mi4.setResouce(R.drawable.nav_ico_4);
        mi4.setText("物流");
        mi4.setOnClickListener(listener);
        list.add(mi4);
        MenuItem mi5 = new MenuItem();
        mi5.setResouce(R.drawable.nav_ico_5);
        mi5.setText("融资");
        mi5.setOnClickListener(listener);
        list.add(mi5);
        MenuItem mi6 = new MenuItem();
        mi6.setResouce(R.drawable.nav_ico_6);
        mi6.setText("行情");
        mi6.setOnClickListener(listener);
        list.add(mi6);
        MenuItem mi7 = new MenuItem();
        mi7.setResouce(R.drawable.nav_ico_7);
        mi7.setText("收藏");
        mi7.setOnClickListener(listener);
        list.add(mi7);
        MenuItem mi8 = new MenuItem();
        mi8.setResouce(R.drawable.nav_ico_8);
        mi8.setText("更多");
        mi8.setOnClickListener(listener);
        list.add(mi8);
        return list;
    }

    @Override
    public void onResume() {
        // The banner is assigned in onCreateView, which runs before onResume, so it is set by the
        // time turning starts here.
        super.onResume();
        //开始自动翻页
        convenientBanner.startTurning(5000);
    }

    // 停止自动翻页
    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        convenientBanner.stopTurning();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Banner image URLs; replaced with a fresh list on each non-empty ad reply.
     */
    private List<String> networkImages=new ArrayList<String>();

    /**
     * Sleeps one second on a background thread and then calls onRefreshComplete on the UI thread;
     * an AsyncTask runs only once, so each use creates a new instance.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) { // 处理UI主线程中不能执行的耗时操作
            try {
                // An interrupted sleep is ignored and the refresh still completes.
                Thread.sleep(1000);
            } catch (InterruptedException e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            listView.onRefreshComplete();
        }
    }

}

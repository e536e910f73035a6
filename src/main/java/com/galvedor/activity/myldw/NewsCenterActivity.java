/*
 * Lists notices for the logged-in staff member in a pull-to-refresh list, ten rows per page.
 * startOnes loads rows 1 to 10 when the screen opens, pull down reloads that first page, and pull
 * up asks for the next ten and appends them. All three requests share one param map, the start and
 * end fields, and two lists: list holds only the rows of the latest reply, while currentList is
 * what the adapter shows. Each reply becomes maps keyed img, infoTitle, regTime and content for
 * the row layout, with the icon chosen by infoSource.
 */
package com.galvedor.activity.myldw;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galvedor.R;
import com.galvedor.activitys.MainActivity;
import com.galvedor.base.BaseAppActivity;
import com.galvedor.common.handler.TextHttpResponseMaskHandler;
import com.galvedor.gateway.client.dto.NoticeDTO;
import com.galvedor.gateway.client.dto.StaffInfoDTO;
import com.galvedor.util.GalvedorHttpUtils;
import com.galvedor.util.ReqNoUtil;
import com.galvedor.util.SharedPreferencesUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 消息中心
 */
public class NewsCenterActivity extends BaseAppActivity {
    /**
     * Created in onCreate over currentList and created again in the success handler of startOnes.
     * The refresh handlers call notifyDataSetChanged on it.
     */
    private SimpleAdapter mSimpleAdapter;

    /**
     * Shared by all three requests. receiveStaffId is set once, and start, end, service, version
     * and reqNo are overwritten before each post.
     */
    Map<String, String> param = new HashMap<String, String>();

    /**
     * Scratch list holding only the rows of the last reply; every success handler clears it first.
     */
    private List<HashMap<String, Object>> list = new ArrayList<HashMap<String,Object>>();
    /**
     * Backing list of the adapter. The first load and pull down clear it, while pull up only
     * appends to it.
     */
    private List<HashMap<String,Object>> currentList=new ArrayList<HashMap<String,Object>>();

    @Bind(R.id.listView)
    PullToRefreshListView listView;
    /**
     * Current page bounds as one-based, inclusive strings: start 1 and end 10 cover ten rows.
     */
    private String start="1";
    private String end="10";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newscenter_fragment);
        ButterKnife.bind(this);

        final StaffInfoDTO staffInfoDTO = SharedPreferencesUtil.getSharedPreferences(this,"loginInfo","staffInfo",StaffInfoDTO.class);
        if (staffInfoDTO != null) {
            param.put("receiveStaffId", staffInfoDTO.getStaffNo());
            // The adapter is attached before the first reply arrives, so the list is empty but in
            // place while startOnes runs.
            mSimpleAdapter = new SimpleAdapter(NewsCenterActivity.this, currentList,
                    R.layout.beiliang_msg_info, new String[] {"img", "infoTitle", "regTime", "content"},
                    new int[] {R.id.img, R.id.infoTitle, R.id.regTime, R.id.content });
            listView.setAdapter(mSimpleAdapter);
            startOnes();
            // BOTH allows pulling from the top and from the bottom, which reach the two handlers
            // below.
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(
                        PullToRefreshBase<ListView> refreshView) {//下拉
                    start = "1";
                    end = "10";
                    param.put("start", start);
                    param.put("end", end);

                    param.put("service", "ebp_queryNotice");
                    param.put("version", "3.0.0-PRD");
                    param.put("reqNo", ReqNoUtil.getReqNo());

                    GalvedorHttpUtils.post(NewsCenterActivity.this, param, new TextHttpResponseMaskHandler(NewsCenterActivity.this, true) {
                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              String responseString, Throwable throwable) {
                            Log.e("login error", "login error");
                            // The refresh is closed on failure too, so the pull gesture ends
                            // either way.
                            new FinishRefresh().execute();
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              String responseString) {
                            //消息列表
                            list.clear();
                            // Both lists are cleared, so the first page replaces whatever was
                            // loaded before.
                            currentList.clear();
                            // The body is read as a JSON array, written back to text and parsed
                            // again with a TypeReference to get typed NoticeDTO items.
                            List<JSONObject> t = JSON.parseObject(responseString, List.class);
                            List<NoticeDTO> DTOlist = JSON.parseObject(JSON.toJSONString(t),
                                    new TypeReference<List<NoticeDTO>>() {
                                    });
                            for (NoticeDTO item : DTOlist) {
                                HashMap<String, Object> map = new HashMap<String, Object>();

                                map.put("infoTitle", item.getInfoTitle());

                                // The date shows as a two-digit year, then month and day.
                                SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
                                map.put("regTime", sdf.format(item.getRegTime()));

                                map.put("content", item.getContent());

                                map.put("infoSource", item.getInfoSource());
                                list.add(map);
                            }
                            for (int i = 0; i < list.size(); i++) {
                                HashMap<String,Object> map=list.get(i);
                                // An infoSource of 1 after trimming picks the people icon; any
                                // other value picks the system icon.
                                if ("1".equals(map.get("infoSource").toString().trim())){
                                    map.put("img", R.drawable.beiliang_msg_people);
                                }else {
                                    map.put("img", R.drawable.beiliang_msg_system);
                                }

                                currentList.add(map);
                            }
                            // The adapter still points at currentList, so this redraws the list
                            // with the new page.
                            mSimpleAdapter.notifyDataSetChanged();

                            new FinishRefresh().execute();
                        }
                    });
                }

                @Override
                public void onPullUpToRefresh(
                        PullToRefreshBase<ListView> refreshView) {
                    // The next page follows the last loaded row: after 1–10 this asks for
                    // 11–20, then 21–30. The range advances even if the page comes back empty.
                    start=String.valueOf(Integer.parseInt(end)+1);
                    end=String.valueOf(Integer.parseInt(start)+9);
                    param.put("start", start);
                    param.put("end", end);

                    param.put("service", "ebp_queryNotice");
                    param.put("version", "3.0.0-PRD");
                    param.put("reqNo", ReqNoUtil.getReqNo());

                    GalvedorHttpUtils.post(NewsCenterActivity.this, param, new TextHttpResponseMaskHandler(NewsCenterActivity.this, true) {
                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              String responseString, Throwable throwable) {
                            Log.e("login error", "login error");
                            // A failed page steps the range back: from 11–20 it becomes end 10 and
                            // start 1, so the next pull up asks for 11–20 again.
                            end=String.valueOf(Integer.parseInt(start)-1);
                            start=String.valueOf(Integer.parseInt(end)-9);
                            new FinishRefresh().execute();
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              String responseString) {
                            //消息列表
                            list.clear();
                            List<JSONObject> t = JSON.parseObject(responseString, List.class);
                            List<NoticeDTO> DTOlist = JSON.parseObject(JSON.toJSONString(t),
                                    new TypeReference<List<NoticeDTO>>() {
                                    });
                            for (NoticeDTO item : DTOlist) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("infoTitle", item.getInfoTitle());

                                SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
                                map.put("regTime", sdf.format(item.getRegTime()));

                                map.put("content", item.getContent());

                                map.put("infoSource", item.getInfoSource());

                                list.add(map);
                            }
                            for (int i = 0; i < list.size(); i++) {
                                HashMap<String,Object> map=list.get(i);
                                if ("1".equals(map.get("infoSource").toString().trim())){
                                    map.put("img", R.drawable.beiliang_msg_people);
                                }else {
                                    map.put("img", R.drawable.beiliang_msg_system);
                                }

                                currentList.add(map);
                            }
                            mSimpleAdapter.notifyDataSetChanged();

                            new FinishRefresh().execute();
                            // An empty page shows a short toast after the rows are redrawn, and
                            // the advanced range stays as it is.
                            if(list==null||list.size()==0){
                                Toast.makeText(NewsCenterActivity.this,"没有更多数据！",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        } else {
            // Without saved staff info nothing is requested; MainActivity opens and this screen
            // finishes.
            Intent it=new Intent(this, MainActivity.class);
            startActivity(it);
            this.finish();
        }

    }

    /**
     * Loads the first page and resets the range to 1–10. Unlike the pull handlers, it does not run
     * FinishRefresh. On success it builds a new adapter over currentList and sets it on the list,
     * instead of notifying the old adapter.
     */
    public void startOnes(){
        start="1";
        end="10";
        param.put("start", start);
        param.put("end", end);

        param.put("service", "ebp_queryNotice");
        param.put("version", "3.0.0-PRD");
        param.put("reqNo", ReqNoUtil.getReqNo());

        GalvedorHttpUtils.post(this, param, new TextHttpResponseMaskHandler(this,true) {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                Log.e("login error", "login error");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                //消息列表
                list.clear();
                currentList.clear();

                List<JSONObject> t = JSON.parseObject(responseString, List.class);
                List<NoticeDTO> DTOlist = JSON.parseObject(JSON.toJSONString(t),
                        new TypeReference<List<NoticeDTO>>() {
                        });
                for (NoticeDTO item : DTOlist) {
                    HashMap<String, Object> map = new HashMap<String, Object>();

                    map.put("infoTitle", item.getInfoTitle());

                    SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
                    map.put("regTime", sdf.format(item.getRegTime()));

                    map.put("content", item.getContent());

                    map.put("infoSource", item.getInfoSource());

                    list.add(map);
                }
                for (int i = 0; i < list.size(); i++) {
                    HashMap<String,Object> map=list.get(i);
                    if ("1".equals(map.get("infoSource").toString().trim())){
                        map.put("img", R.drawable.beiliang_msg_people);
                    }else {
                        map.put("img", R.drawable.beiliang_msg_system);
                    }

                    currentList.add(map);
                }
                // The new adapter shares currentList and is stored in mSimpleAdapter, so later
                // notify calls from the pull handlers reach it.
                mSimpleAdapter = new SimpleAdapter(NewsCenterActivity.this, currentList,
                        R.layout.beiliang_msg_info, new String[] {"img", "infoTitle", "regTime", "content"},
                        new int[] {R.id.img, R.id.infoTitle, R.id.regTime, R.id.content });
                listView.setAdapter(mSimpleAdapter);
            }


        });
    }

    /**
     * Waits one second on a background thread, then on the UI thread tells the list the refresh is
     * complete, which hides the pull indicator.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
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
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes this screen before the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return super.onKeyDown(keyCode,event);
    }
}

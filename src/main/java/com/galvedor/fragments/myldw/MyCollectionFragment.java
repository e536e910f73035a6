/*
 * Shows the signed-in staff member's followed listings in a pull-to-refresh list, ten rows per
 * page, and lets each row be deleted. onCreateView reads the stored staff record, sends the first
 * query through getListview and installs the pull-down and pull-up handlers. getListview's success
 * handler creates the adapter over currentList and the item click handler. Every list query posts
 * the shared param map with a start/end window; each response becomes row maps in list, which are
 * then copied into currentList, the list the adapter shows. A row's delete button fills del and
 * calls delCollection, and FinishRefresh stops the refresh indicator after a short delay.
 */
package com.galvedor.fragments.myldw;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galvedor.R;
import com.galvedor.activity.homepage.ListDetailFragment;
import com.galvedor.activitys.MainActivity;
import com.galvedor.base.BaseFragment;
import com.galvedor.common.handler.TextHttpResponseMaskHandler;
import com.galvedor.constant.SysConstant;
import com.galvedor.gateway.client.dto.MyAttentionDTO;
import com.galvedor.gateway.client.dto.StaffInfoDTO;
import com.galvedor.util.GalvedorHttpUtils;
import com.galvedor.util.ImageLoaderUtil;
import com.galvedor.util.ReqNoUtil;
import com.galvedor.util.SharedPreferencesUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class MyCollectionFragment extends BaseFragment
{
    /**
     * Set by the generated view binder during ButterKnife.bind in onCreateView; null before that.
     */
    @Bind(R.id.listView)
	PullToRefreshListView listView;// 声明刷新view视图
	private SimpleAdapter mSimpleAdapter;
	
	/**
	 * One map is reused for every list query, so keys put once (staffId, service, version, reqNo)
	 * carry over to later requests unless overwritten.
	 */
	Map<String,String> param = new HashMap<String,String>();
	/**
	 * Parameters for delete calls: the row button puts listNo and staffId, and delCollection adds
	 * the service fields.
	 */
	Map<String,String> del = new HashMap<String,String>();
	/**
	 * Holds only the rows parsed from the latest response; it is cleared before each parse.
	 */
	private List<HashMap<String,Object>> list = new ArrayList<HashMap<String,Object>>();
	/**
	 * The adapter's data. It is only cleared and appended to, never reassigned, because the
	 * SimpleAdapter keeps this exact list and notifyDataSetChanged only shows changes made to it.
	 */
	private List<HashMap<String,Object>> currentList = new ArrayList<HashMap<String,Object>>();
	/**
	 * Row window sent as start and end, kept as strings and parsed for arithmetic; the default
	 * window is rows 1 to 10, so each page spans ten rows.
	 */
	private String start = "1";
	private String end = "10";
	/**
	 * Scratch value, overwritten for each row drawn by the adapter's getView.
	 */
	private String picUrl = "";
	private String staffId = "";
	private ImageLoader imageLoader = null;
    /**
	 * 该方法的返回值会作为view添加碰Activity的布局中
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.mycollection_fragment, container, false);
		ButterKnife.bind(this,rootView);
		// Staff record saved under the loginInfo preferences with key staffInfo; null sends the
		// user to MainActivity in the else branch.
		StaffInfoDTO staffInfoDTO = SharedPreferencesUtil.getSharedPreferences(super.getActivity(), "loginInfo", "staffInfo", StaffInfoDTO.class);
		if (staffInfoDTO!=null) {
			param.put("staffId",staffInfoDTO.getStaffNo());
			staffId = staffInfoDTO.getStaffNo();
			 imageLoader = ImageLoaderUtil.getImageLoader(getActivity());
			getListview();
			// BOTH enables pull-down, which reloads the first page, and pull-up, which appends the
			// next page.
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					// Pull-down resets the window and resends every service field with a fresh
					// reqNo.
					start = "1";
					end = "10";
					param.put("start",start);
					param.put("end",end);
					param.put("service","ebp_getMyAttention");
					param.put("version","3.0.0-PRD");
					param.put("reqNo", ReqNoUtil.getReqNo());
					Log.d("ppppp+++",param.toString());
					GalvedorHttpUtils.post(context, param,new TextHttpResponseMaskHandler(context, true) {

						@Override
						public void onFailure(int statusCode, Header[] headers,
											  String responseString, Throwable throwable)
						{
							Log.e("login error++++++++", "login error+++++++");
							// On failure the indicator stops at once and the rows already shown
							// are left untouched.
							listView.onRefreshComplete();
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
											  String responseString)
						{
							// Both lists are cleared, so the first page replaces all pages loaded
							// so far.
							list.clear();
							currentList.clear();
							// The body is parsed as a raw list, written back to JSON and parsed
							// again with a TypeReference to get typed MyAttentionDTO objects.
							List<JSONObject> t = JSON.parseObject(responseString, List.class);
							Log.d("ccc++++++",responseString);
							List<MyAttentionDTO> DTOlist = JSON.parseObject(JSON.toJSONString(t), new TypeReference<List<MyAttentionDTO>>() {});
							for(MyAttentionDTO item : DTOlist)
							{
								// Each DTO becomes a map with the seven keys that the adapter's
								// from array binds to row views.
								HashMap<String,Object> map = new HashMap<String,Object>();
								map.put("custName",item.getCustName());
								Log.d("ddddaaaa+++++",String.valueOf(item.getCustName()));
								map.put("listNo", item.getListNo());
								map.put("url", item.getUrl());
								map.put("title", item.getTitle());
								map.put("year", item.getYear());
								map.put("deliverWare", item.getDeliverWare());
								map.put("varietyName", item.getVarietyName());
								list.add(map);
								Log.d("sssssl",list.toString());
								Log.d("sssssc",list.size()+"");
							}
							for(int i = 0;i < list.size();i++)
							{
								currentList.add(list.get(i));
							}
							// mSimpleAdapter is assigned only in getListview's success handler.
							// This call is skipped until that first response has arrived.
							if (mSimpleAdapter != null)
							{
								mSimpleAdapter.notifyDataSetChanged();
							}
							// The indicator stops through FinishRefresh, one second after the rows
							// are in place.
							new FinishRefresh().execute();

						}

					});
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					// Moves the window forward by ten: with end "10", start becomes "11" and end
					// becomes "20".
					start = String.valueOf(Integer.parseInt(end) + 1);
					end = String.valueOf(Integer.parseInt(start) + 9);
					param.put("start",start);
					param.put("end",end);
					// Only start and end change here; service, version and reqNo stay as the last
					// query left them in param.
					GalvedorHttpUtils.post(context, param,new TextHttpResponseMaskHandler(context, true) {

						@Override
						public void onFailure(int statusCode, Header[] headers,
											  String responseString, Throwable throwable)
						{
							Log.e("login error++++++++", "login error+++++++");
							// On failure the window steps back: start "11" gives end "10" and then
							// start "1", so the next pull-up asks for the same page again.
							end = String.valueOf(Integer.parseInt(start) - 1);
							start = String.valueOf(Integer.parseInt(end) - 9);
							listView.onRefreshComplete();
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
											  String responseString)
						{
							// Only list is cleared; currentList keeps earlier pages, and the new
							// page is appended to it below.
							list.clear();
							List<JSONObject> t = JSON.parseObject(responseString, List.class);
							Log.d("ccc++++++",responseString);
							List<MyAttentionDTO> DTOlist = JSON.parseObject(JSON.toJSONString(t), new TypeReference<List<MyAttentionDTO>>() {});
							for(MyAttentionDTO item : DTOlist)
							{
								HashMap<String,Object> map = new HashMap<String,Object>();
								map.put("custName",item.getCustName());
								Log.d("ddddaaaa+++++",String.valueOf(item.getCustName()));
								map.put("listNo", item.getListNo());
								map.put("url", item.getUrl());
								map.put("title", item.getTitle());
								map.put("year", item.getYear());
								map.put("deliverWare", item.getDeliverWare());
								map.put("varietyName", item.getVarietyName());
								list.add(map);
								Log.d("sssssl",list.toString());
								Log.d("sssssc",list.size()+"");
							}
							for(int i = 0;i < list.size();i++)
							{
								currentList.add(list.get(i));
							}
							if (mSimpleAdapter != null)
							{
								mSimpleAdapter.notifyDataSetChanged();
							}
							new FinishRefresh().execute();
							// An empty page shows a toast, but the window stays moved forward.
							if (list == null || list.size() == 0)
							{
								Toast.makeText(context, "没有更多数据！", Toast.LENGTH_SHORT).show();
							}
						}

					});
				}
			});
		}
		else{
			// Without a stored staff record, no query or listener is set up; MainActivity is
			// started and the inflated view is still returned.
			Intent it = new Intent(context,MainActivity.class);
			startActivity(it);
		}
		return rootView;
	}
	/**
	 * Sends the query for the current window and, on success, fills both lists and builds the
	 * adapter and the item click handler. onCreateView calls it once; later reloads keep that
	 * adapter and call notifyDataSetChanged.
	 */
	public void getListview()
	{
		list.clear();
		currentList.clear();
		param.put("start",start);
		param.put("end",end);
		param.put("service","ebp_getMyAttention");
		param.put("version","3.0.0-PRD");
		param.put("reqNo",ReqNoUtil.getReqNo());

		GalvedorHttpUtils.post(context, param,new TextHttpResponseMaskHandler(context, true) {

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  String responseString, Throwable throwable)
			{
				// On failure no adapter is created, and the list view stays empty.
				Log.e("login error++++++++", "login error+++++++");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  String responseString)
			{
				List<JSONObject> t = JSON.parseObject(responseString, List.class);
				Log.d("ccc++++++",responseString);
				List<MyAttentionDTO> DTOlist =	JSON.parseObject(JSON.toJSONString(t), new TypeReference<List<MyAttentionDTO>>() {});
				for(MyAttentionDTO item : DTOlist)
				{
					HashMap<String,Object> map = new HashMap<String,Object>();
					map.put("custName",item.getCustName());
					Log.d("ddddaaaa+++++",String.valueOf(item.getCustName()));
					map.put("listNo", item.getListNo());
					map.put("url", item.getUrl());
					map.put("title", item.getTitle());
					map.put("year", item.getYear());
					map.put("deliverWare", item.getDeliverWare());
					map.put("varietyName", item.getVarietyName());
					list.add(map);
					Log.d("sssssl",list.toString());
					Log.d("sssssc",list.size()+"");
				}
				for(int i = 0;i < list.size();i++)
				{
					currentList.add(list.get(i));
				}
				Log.d("cuucuu",currentList.toString());
				// The adapter holds currentList itself; each key in the from array is written into
				// the view whose id sits at the same index in the to array.
				mSimpleAdapter = new SimpleAdapter(context, currentList,
						R.layout.beiliang_my_collection,
						new String[] {"listNo","custName" ,"url", "title", "year", "deliverWare", "varietyName"},
						new int[] { R.id.listNo,R.id.custName,R.id.url, R.id.title, R.id.year, R.id.deliverWare, R.id.varietyName }) {
					@Override
					public View getView(int position, View convertView,
										ViewGroup parent) {
						// super.getView fills the text views first, so the url view already holds
						// this row's image path when it is read.
						View v = super.getView(position, convertView, parent);
						final TextView urlText = (TextView)v.findViewById(R.id.url);
						picUrl = urlText.getText().toString();
						ImageView img = (ImageView) v.findViewById(R.id.img);
						// The image address is SysConstant.DEFAULT_PIC_URL followed by the row's
						// url value.
						imageLoader.displayImage(SysConstant.DEFAULT_PIC_URL+picUrl, img,
								ImageLoaderUtil.options, ImageLoaderUtil.animateFirstListener);
						final TextView listNoTextView = (TextView) v.findViewById(R.id.listNo);
						final Button btn = (Button) v.findViewById(R.id.delMsg);
						btn.setTag(position);
						// A new listener is set on each bind, so a recycled row's button acts on
						// the row it now shows.
						btn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// listNo is read from the row's text view at click time; staffId
								// comes from the stored staff record.
								String listNo = listNoTextView.getText().toString();
								del.put("listNo",listNo);
								del.put("staffId",staffId);

								delCollection();
							}
						});
						return v;
					}
				};
				listView.setAdapter(mSimpleAdapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
						ListDetailFragment listDetailFragment = new ListDetailFragment();
						// The click position is shifted down by one to index currentList: position
						// 1 opens item 0.
						listDetailFragment.setListNo((String)currentList.get(i - 1).get("listNo"));
						mainActivity.jumpToFragment(listDetailFragment.setMain(mainActivity));
					}
				});
			}

		});

	}
	/**
	 * Posts the delete for the listNo and staffId already in del, with a fresh reqNo. Only a
	 * delResult equal to succ shows the dialog whose button reloads the list; any other result
	 * shows a failure dialog and leaves the list as it is.
	 */
	public void delCollection()
	{
		del.put("service","ebp_delAttention");
		del.put("version","3.0.0-PRD");
		del.put("reqNo", ReqNoUtil.getReqNo());
		GalvedorHttpUtils.post(context, del,new TextHttpResponseMaskHandler(context, true) {

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  String responseString, Throwable throwable)
			{
				Log.e("login error", "login error");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  String responseString)
			{
				if ("succ".equals(JSON.parseObject(responseString,Map.class).get("delResult"))) {
					new AlertDialog.Builder(context)
							.setTitle("")//标题
							.setMessage("删除成功！")//内容
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {//确定按钮
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The list is reloaded only after the user confirms the
									// dialog. The window is reset to the first one, as on
									// pull-down.
									// The result replaces the whole list.
									start = "1";
									end = "10";
									param.put("start",start);
									param.put("end",end);
									GalvedorHttpUtils.post(context, param,new TextHttpResponseMaskHandler(context, true) {

										@Override
										public void onFailure(int statusCode, Header[] headers,
															  String responseString, Throwable throwable)
										{
											Log.e("login error++++++++", "login error+++++++");
										}

										@Override
										public void onSuccess(int statusCode, Header[] headers,
															  String responseString)
										{
											list.clear();
											currentList.clear();
											List<JSONObject> t = JSON.parseObject(responseString, List.class);
											Log.d("ccc++++++",responseString);
											List<MyAttentionDTO> DTOlist = JSON.parseObject(JSON.toJSONString(t), new TypeReference<List<MyAttentionDTO>>() {});
											for(MyAttentionDTO item : DTOlist)
											{
												HashMap<String,Object> map = new HashMap<String,Object>();
												map.put("custName",item.getCustName());
												Log.d("ddddaaaa+++++",String.valueOf(item.getCustName()));
												map.put("listNo", item.getListNo());
												map.put("url", item.getUrl());
												map.put("title", item.getTitle());
												map.put("year", item.getYear());
												map.put("deliverWare", item.getDeliverWare());
												map.put("varietyName", item.getVarietyName());
												list.add(map);
												Log.d("sssssl",list.toString());
												Log.d("sssssc",list.size()+"");
											}
											for(int i = 0;i < list.size();i++)
											{
												currentList.add(list.get(i));
											}
											// This notify has no null check; it relies on the
											// adapter made by getListview, which exists because
											// the delete button belongs to one of its rows.
											mSimpleAdapter.notifyDataSetChanged();
											new FinishRefresh().execute();

										}

									});
								}
							})
							.show();
				}else
				{
					new AlertDialog.Builder(context)
							.setTitle("")//标题
							.setMessage("删除失败！")//内容
							.setPositiveButton("确定", null)
							.show();
				}

			}

		});

	}
	/**
	 * Waits one second off the main thread, then stops the refresh indicator in onPostExecute,
	 * which runs on the main thread. An interrupted sleep just ends the wait early.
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
}

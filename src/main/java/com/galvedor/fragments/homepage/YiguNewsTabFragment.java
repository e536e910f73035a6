/*
 * Shows one paged list for a single tab and loads it through PortalInfoFetchService. The tab value
 * picks the layout. The default tab value shows a header row and price rows through
 * mSimpleAdapter2. Any other tab shows news rows through mSimpleAdapter, and tapping a row opens
 * NewsDetailFragment. Both adapters read currentList, which each fetch callback rewrites in place.
 * Pulling down reloads the first page, and pulling up appends the next range. setTab must be
 * called before onCreateView, since that is where the layout is chosen from it.
 */
package com.galvedor.fragments.homepage;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.fenrivan.framework.helper.SuperLog;
import com.galvedor.R;
import com.galvedor.base.AppCallback;
import com.galvedor.base.BaseFragment;
import com.galvedor.fragments.NewsDetailFragment;
import com.galvedor.service.PortalInfoFetchService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YiguNewsTabFragment extends BaseFragment implements View.OnClickListener {

	private View rootView = null;
	private PortalInfoFetchService portalInfoFetchService = new PortalInfoFetchService();
	/**
	 * Both wrap currentList by reference, so updates must change currentList in place rather than
	 * replace it.
	 */
	private SimpleAdapter mSimpleAdapter, mSimpleAdapter2;
	private PullToRefreshListView listView;

	/**
	 * list holds the latest fetched page; currentList is what the list view shows.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> currentList = new ArrayList<Map<String, String>>();
	/**
	 * Default tab when setTab is never called; the code compares against this same literal to
	 * choose the header-and-price layout.
	 */
	private String tab = "市场直播";

	/**
	 * 1-based bounds of the requested range, passed to the service as strings; pull-up derives the
	 * next range from end.
	 */
	private String start = "1";
	private String end = "10";

	public String getTab() {
		return tab;
	}

	public void setTab(String tab) {
		this.tab = tab;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		SuperLog.e(tab);
		// A pager fragment restored by the system has not been through setMain yet.
		if (context == null) {
			context = getActivity();
		}
		rootView = inflater.inflate(R.layout.yigunews_tab_fragment, container, false);
		// Each adapter maps its row keys to the view ids of its own row layout.
		mSimpleAdapter = new SimpleAdapter(context, currentList, R.layout.beiliang_normalnews, new String[] { "newsTitle",
				"newsDate", "weburl" }, new int[] { R.id.newsTitle, R.id.newsTime, R.id.weburl });
		mSimpleAdapter2 = new SimpleAdapter(context, currentList, R.layout.shichangzhibo, new String[] { "variertyName",
				"originPlace", "priceType", "price" }, new int[] { R.id.variertyName, R.id.originPlace, R.id.priceType,
				R.id.price });
		listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Only tabs other than the default open details, passing the whole tapped row as
				// JSON.
				if (!"市场直播".equals(tab.trim())) {
					TextView view1 = (TextView) view.findViewById(R.id.weburl);
					NewsDetailFragment newsDetailFragment = new NewsDetailFragment();
					Map<String, String> map = new HashMap<String, String>();
					// position is offset by the pull-to-refresh header
					newsDetailFragment.setContent(JSON.toJSONString(currentList.get(i - 1)));
					newsDetailFragment.setFlag(true);
					mainActivity.jumpToFragment(newsDetailFragment);
				}
			}
		});
		// The adapter is attached only in the callback, so the list stays empty until the first
		// result arrives. This tab asks for rows 1..20 and the others ask for 1..10. The final
		// true is also passed by pull-down, while pull-up passes false.
		if ("市场直播".equals(tab.trim())) {
			LinearLayout shi = (LinearLayout) rootView.findViewById(R.id.shichanghead);
			shi.setVisibility(View.VISIBLE);
			end = "20";
			portalInfoFetchService.getYigunewsDemo(context, tab, new AppCallback<List<Map<String, String>>>() {
				@Override
				public void call(List<Map<String, String>> result) {
					list.clear();
					list = result;
					currentList.clear();
					currentList.addAll(list);
					listView.setAdapter(mSimpleAdapter2);
				}
			}, "1", "20", true);
		} else {
			LinearLayout shi = (LinearLayout) rootView.findViewById(R.id.shichanghead);
			shi.setVisibility(View.GONE);
			portalInfoFetchService.getYigunewsDemo(context, tab, new AppCallback<List<Map<String, String>>>() {
				@Override
				public void call(List<Map<String, String>> result) {
					list.clear();
					list = result;
					currentList.clear();
					currentList.addAll(list);
					listView.setAdapter(mSimpleAdapter);
				}
			}, "1", "10", true);
		}
		// BOTH enables pulling down and pulling up, which go to the two callbacks below.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resets the range to 1..10, then replaces the contents of currentList with the
				// result.
				start = "1";
				end = "10";
				if ("市场直播".equals(tab.trim())) {
					portalInfoFetchService.getYigunewsDemo(context, tab, new AppCallback<List<Map<String, String>>>() {
						@Override
						public void call(List<Map<String, String>> result) {
							list.clear();
							list = result;
							currentList.clear();
							currentList.addAll(list);
							mSimpleAdapter2.notifyDataSetChanged();
						}
					}, start, end, true);
				} else {
					portalInfoFetchService.getYigunewsDemo(context, tab, new AppCallback<List<Map<String, String>>>() {
						@Override
						public void call(List<Map<String, String>> result) {
							list.clear();
							list = result;
							currentList.clear();
							currentList.addAll(list);
							mSimpleAdapter.notifyDataSetChanged();
						}
					}, start, end, true);
				}
				new FinishRefresh().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// load the next page of ten entries
				start = String.valueOf(Integer.parseInt(end) + 1);
				end = String.valueOf(Integer.parseInt(start) + 9);
				if ("市场直播".equals(tab.trim())) {
					portalInfoFetchService.getYigunewsDemo(context, tab, new AppCallback<List<Map<String, String>>>() {
						@Override
						public void call(List<Map<String, String>> result) {
							list.clear();
							list = result;
							// An empty page shows a notice and keeps the earlier rows, since
							// results are appended to currentList.
							if (list == null || list.size() == 0) {
								Toast.makeText(context, "没有更多数据！", Toast.LENGTH_SHORT).show();
							}
							currentList.addAll(list);
							mSimpleAdapter2.notifyDataSetChanged();
						}
					}, start, end, false);
				} else {
					portalInfoFetchService.getYigunewsDemo(context, tab, new AppCallback<List<Map<String, String>>>() {
						@Override
						public void call(List<Map<String, String>> result) {
							list.clear();
							list = result;
							if (list == null || list.size() == 0) {
								Toast.makeText(context, "没有更多数据！", Toast.LENGTH_SHORT).show();
							}
							currentList.addAll(list);

							mSimpleAdapter.notifyDataSetChanged();
						}
					}, start, end, false);
				}
				// Stops the refresh indicator after a fixed delay, whether or not the fetch has
				// answered.
				new FinishRefresh().execute();
			}
		});
		return rootView;
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Sleeps about 500 ms off the UI thread, then onPostExecute ends the refresh indicator on the
	 * UI thread.
	 */
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(500);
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

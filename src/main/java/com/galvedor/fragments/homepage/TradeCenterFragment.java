/*
 * Shows a paged list of trade listings with a search box, up to four variety filter buttons, a
 * filter-menu link and pull-to-refresh, and fetches every page from gateway services by HTTP POST.
 * onCreateView wires it all up: one request builds the variety buttons, and another loads the
 * first page, either for all listings or for the variety given through the setters. The refresh,
 * search and button listeners then send further requests that share the start/end paging window.
 * Every reply is parsed by getResulist into row maps and copied into currentList, the one list the
 * adapter from newListAdapter reads. The setters must be called before the view is created,
 * because their values are read only there.
 */
package com.galvedor.fragments.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.galvedor.R;
import com.galvedor.activity.homepage.ListDetailFragment;
import com.galvedor.activitys.MainActivity;
import com.galvedor.base.BaseFragment;
import com.galvedor.common.handler.TextHttpResponseMaskHandler;
import com.galvedor.constant.SysConstant;
import com.galvedor.gateway.client.dto.ListSearchInputDTO;
import com.galvedor.gateway.client.dto.TradeCenterDTO;
import com.galvedor.gateway.client.dto.VarietyMobileDTO;
import com.galvedor.util.GalvedorHttpUtils;
import com.galvedor.util.ImageLoaderUtil;
import com.galvedor.util.ReqNoUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class TradeCenterFragment extends BaseFragment{
	/**
	 * Rows from the latest reply only. Each parsed result replaces it, so it is never the
	 * adapter's data.
	 */
	private List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();// 数据源
	/**
	 * Rows the adapter shows. Refreshes, searches and variety clicks clear it and copy a reply in,
	 * while pull-up appends the next page. The detail click indexes into it.
	 */
	private List<HashMap<String, Object>> currentList = new ArrayList<HashMap<String, Object>>();
	private SimpleAdapter mSimpleAdapter;// 适配器
	/**
	 * Paging window as 1-based row numbers kept as strings, e.g. "1" to "10" for the first page.
	 * Pull-up moves it forward ten rows and restorePage moves it back.
	 */
	private String start = "1";
	private String end = "10";

	private TradeCenterDTO input = new TradeCenterDTO();
	private ListSearchInputDTO searchInput = new ListSearchInputDTO();
	private TextView menuright;
	/**
	 * Variety buttons built from the variety reply, at most four. Each tag holds a variety id, and
	 * the click handlers index into this array.
	 */
	private Button[] varietyTypeButton;
	/**
	 * Variety type to filter by when the view is created. It is read only in onCreateView, where
	 * it takes precedence over BackvarietyId.
	 */
	private String BackvarietyType;
	public String getBackvarietyType() {
		return BackvarietyType;
	}

	public void setBackvarietyType(String backvarietyType) {
		BackvarietyType = backvarietyType;
	}

	public String getBackvarietyId() {
		return BackvarietyId;
	}

	public void setBackvarietyId(String backvarietyId) {
		BackvarietyId = backvarietyId;
	}

	/**
	 * Variety id to filter by when the view is created and no variety type was given.
	 */
	private String BackvarietyId;
	private ImageLoader imageLoader = null;

	/**
	 * Image path of the row most recently drawn by the adapter; it is overwritten for each row.
	 */
	private String picUrl = "";
	private PullToRefreshListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.beiliang_trading_center, container, false);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.gdlist);
		//虚拟一个textView，用来保存查询的varietyType
		final TextView varietyType = new TextView(context);
		//虚拟一个textView，用来保存查询的varietyId
		final TextView varietyId = new TextView(context);
		//如果外部传入了BackvarietyType，则保存到varietyType中
		if (BackvarietyType!=null) {
			// These off-screen text views hold the current variety filter for the listeners below,
			// which read their text to choose between keyword, variety and full-list queries. An
			// empty text means no filter.
			varietyType.setText(BackvarietyType);
		}
		//如果外部传入了BackvarietyId，则保存到varietyId中
		if (BackvarietyId!=null) {
			varietyId.setText(BackvarietyId);
		}
		
		ImageView goback = (ImageView) rootView.findViewById(R.id.goToBack);
		goback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Goes back by starting MainActivity and finishing the host activity, rather than
				// by popping this fragment.
				Intent it = new Intent(context, MainActivity.class);
				startActivity(it);
				getActivity().finish();
			}
		});
		// Each new view starts on the first page, even if the fragment kept a later window from an
		// earlier view.
		start = "1";
		end = "10";

		// 初始化input里面的信息
		input.setService("ebp_getTradeCenterList");
		input.setVersion("3.0.0-PRD");
		input.setReqNo(ReqNoUtil.getReqNo());
		input.setStart(start);
		input.setEnd(end);
		
		Map<String,String> param = new HashMap<String,String>();
		param.put("service", "ebp_queryAllVaietys");
		param.put("version", "3.0.0-PRD");
		
		// Loads the variety list that builds the filter buttons. The filter link is added only in
		// onSuccess, so on failure the row gets neither buttons nor the link and only a log line
		// is written.
		GalvedorHttpUtils.post(getActivity(), param, new TextHttpResponseMaskHandler(getActivity(), false) {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Log.d("123456","失败了");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				// The reply is a JSON array. Each element is re-serialized and read as a map whose
				// parentVariety entry gives the button's id and label.
				List<JSONObject> t = JSON.parseObject(responseString, List.class);   
				
				 LinearLayout buttonLinearLayout = (LinearLayout) rootView.findViewById(R.id.buttonLinearLayout);//找到视图布局中的线性布局	
				 // Weight 1 shares the row's spare width equally among the buttons and the filter
				 // link.
				 LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,1);//创建要在按钮中使用的布局参数
			     buttonLayoutParams.setMargins(5, 5, 5, 5);//将布局参数设置为上，下，左，右边边距。
			     
			     menuright = new TextView(context);
				 menuright.setLayoutParams(buttonLayoutParams);
				 menuright.setBackgroundColor(Color.parseColor("#ffffff")); //设置背景色为白色
				 menuright.setTextColor(Color.parseColor("#FCD209"));//设置字体颜色为黄色
				 menuright.setText("筛选 >");//设置显示字体
				 
			     //最多只显示4种品种图标
			     if(t.size()>=4){
			    	 // With four or more varieties only the first four become buttons, e.g. six
			    	 // entries give buttons for indices 0 to 3. Otherwise each entry gets one
			    	 // button, and an empty array gives none.
			    	 varietyTypeButton = new Button[4]; 
			    	for(int i=0;i<4;i++) {//创建四种品种按钮并设置数据源
				        Map fjson = JSON.parseObject(JSON.toJSONString(t.get(i)), Map.class );  
				        VarietyMobileDTO p = JSON.parseObject(JSON.toJSONString(fjson.get("parentVariety")),VarietyMobileDTO.class);
				        
				        varietyTypeButton[i] = new Button(context);
				        varietyTypeButton[i].setLayoutParams(buttonLayoutParams);
				        varietyTypeButton[i].setBackgroundResource(R.drawable.btn_bb);
				        // The tag carries the parent variety's id, which a click sends as the
				        // varietyType parameter.
				        varietyTypeButton[i].setTag(p.getVarietyId());
				        varietyTypeButton[i].setText(p.getVarietyName());
				        varietyTypeButton[i].setTextSize(12);
				        //将新按钮添加到线性布局中	
				        buttonLinearLayout.addView(varietyTypeButton[i]);
					}
			     }else{
			    	 varietyTypeButton = new Button[t.size()];
			    	for(int i=0;i<t.size();i++) {//创建品种按钮并设置数据源
				        Map fjson = JSON.parseObject(JSON.toJSONString(t.get(i)), Map.class );  
				        VarietyMobileDTO p = JSON.parseObject(JSON.toJSONString(fjson.get("parentVariety")),VarietyMobileDTO.class);
				        
				        varietyTypeButton[i] = new Button(context);
				        varietyTypeButton[i].setLayoutParams(buttonLayoutParams);
				        varietyTypeButton[i].setTextSize(12);
				        varietyTypeButton[i].setBackgroundResource(R.drawable.btn_bb);
				        varietyTypeButton[i].setTag(p.getVarietyId());
				        varietyTypeButton[i].setText(p.getVarietyName());
				        //将新按钮添加到线性布局中	
				        buttonLinearLayout.addView(varietyTypeButton[i]);
			    	}
			     }
			     // The filter link goes last, after the variety buttons.
			     buttonLinearLayout.addView(menuright);
			    for (int i = 0; i <varietyTypeButton.length; i++) {
			    	// Copies the index into a final variable, which the click handler uses to pick
			    	// the highlighted button and its tag.
			    	final int j = i;
			    	//设置点击事件
					varietyTypeButton[i].setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							
							//高亮当前品种图标，其他品种图标恢复默认背景
							for (int k = 0; k < varietyTypeButton.length; k++) {
								// Only the clicked button gets the highlighted background and all
								// others are reset, e.g. clicking index 2 of four leaves 0, 1 and
								// 3 plain.
								varietyTypeButton[k].setBackgroundResource(k == j ? R.drawable.btnon_center : R.drawable.btn_trade);
							}
							Map<String,String> param = new HashMap<String,String>();
							param.put("service", "ebp_getSearchListByVariety");
							param.put("version", "3.0.0-PRD");
							param.put("varietyType", varietyTypeButton[j].getTag().toString());
							// A variety click restarts paging at the first page, so later pull-ups
							// continue from this query.
							start = "1";
							end = "10";
							param.put("start", "1");
							param.put("end", "10");
							
							// Records the chosen variety so pull-down and pull-up repeat this
							// filter. varietyId keeps any text it had, so both values may be sent
							// later.
							varietyType.setText(varietyTypeButton[j].getTag().toString());
							
							GalvedorHttpUtils.post(getActivity(), param, new TextHttpResponseMaskHandler(getActivity(), true) {

								@Override
								public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
									Log.d("123456++","失败了");
								}

								@Override
								public void onSuccess(int statusCode, Header[] headers, String responseString) {
									// 将解析的数据赋值给list
									List<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
									if (responseString != null && !"".equals(responseString.trim())) {
										result = getResulist(responseString);// 将返回的json字符串解析出来
									}
									// The old result list is cleared and replaced, then
									// currentList is refilled from the new one. An empty reply
									// shows a toast and leaves currentList empty.
									list.clear();
									currentList.clear();
									list = result;
									if (list == null || list.size() == 0) {
										Toast.makeText(context, "没有符合条件的数据！", Toast.LENGTH_SHORT).show();
									}
									currentList.addAll(list);
									// Rebinding the existing adapter redraws it from currentList,
									// the same list object it wraps. This handler never creates an
									// adapter.
									listView.setAdapter(mSimpleAdapter);
								}
							});
						}
					});
				}   
			    //设置筛选
			    menuright.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The filter menu receives the whole variety reply string and builds its
						// own choices from it.
						MenuRightFragment menuRightFragment = new MenuRightFragment();//创建菜单页面 
						menuRightFragment.setVarietyString(responseString);//将获取的品种图标的所有内容传给菜单页面  
						mainActivity.jumpToFragment(menuRightFragment.setMain(mainActivity));//主页面跳转到菜单页面
					}
				});
			}
		});

		searchInput.setService("ebp_getTradeCenterSearchList");
		searchInput.setVersion("3.0.0-PRD");
		searchInput.setReqNo(ReqNoUtil.getReqNo());
		searchInput.setStart(start);
		searchInput.setEnd(end);

		final EditText keyWord = (EditText) rootView.findViewById(R.id.keyWord);
		// A touch anywhere on the page drops the search box focus and hides the keyboard.
		// Returning false leaves the touch to other handlers.
		rootView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				keyWord.clearFocus();
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(keyWord.getWindowToken(), 0);
				return false;
			}
		});
		// The loader must exist before the first row is drawn, because the getView in
		// newListAdapter displays each row's image with it.
		imageLoader = ImageLoaderUtil.getImageLoader(getActivity());

		// With no variety passed in, the first page of all listings is loaded; otherwise a variety
		// query is sent.
		if (BackvarietyType==null&&BackvarietyId==null) {
			Map<String,String> params = new HashMap<String,String>();
			params.put("service", "ebp_getTradeCenterList");
			params.put("version", "3.0.0-PRD");
			params.put("start", start);
			params.put("end", end);
			GalvedorHttpUtils.post(context, params, new TextHttpResponseMaskHandler(context, true) {

				@Override
				public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
					// On failure an empty adapter is still bound, so later notify and rebind calls
					// have one. No item click listener is set on this path.
					initAdapterIfAbsent();
				}

				@Override
				public void onSuccess(int i, Header[] headers, String s) {
					//响应成功的消息是json字符串，解析后的值放在list中
					List<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
					if (s != null && !"".equals(s.trim())) {
						result = getResulist(s);// 将返回的json字符串解析出来
					}
					list.clear();
					currentList.clear();
					// currentList is cleared and refilled rather than reassigned, so the adapter
					// built below wraps the same object that later replies update.
					list = result;
					currentList.addAll(list);
					// 将数据源赋值给适配器
					mSimpleAdapter = newListAdapter();

					// A new adapter is built on each successful first load. The item click
					// listener is attached only here and in the variety branch below.
					listView.setAdapter(mSimpleAdapter);
					
					//点击列表项进入详情页面
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			            @Override
			            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			            	keyWord.clearFocus();
			            	InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			            	imm.hideSoftInputFromWindow(keyWord.getWindowToken(),0);//隐藏虚拟键盘
			                ListDetailFragment listDetailFragment = new ListDetailFragment();
			                // The click position counts the pull-to-refresh list's leading header
			                // row, so position 1 maps to currentList index 0.
			                listDetailFragment.setListNo((String)currentList.get(position-1).get("listNo"));
			                
			                mainActivity.jumpToFragment(listDetailFragment.setMain(mainActivity));
			            }
			        });
			    
				}
			});
		} else {
			// A variety type passed in wins, and only when it is null is the variety id sent, so
			// exactly one of the two reaches this request.
			Map<String,String> params = new HashMap<String,String>();
			params.put("service", "ebp_getSearchListByVariety");
			params.put("version", "3.0.0-PRD");
			//优先按varietyType查询，否则按varietyId查询
			if (BackvarietyType!=null) {
				varietyType.setText(BackvarietyType);
				params.put("varietyType", varietyType.getText().toString());
			} else if (BackvarietyId!=null) {
				varietyId.setText(BackvarietyId);
				params.put("varietyId", varietyId.getText().toString());
			} 
			params.put("start", start);
			params.put("end", end);
			
			GalvedorHttpUtils.post(getActivity(), params, new TextHttpResponseMaskHandler(getActivity(), true) {

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					Log.d("123456","失败了");
					// Binds an empty adapter so that later refresh replies have one to notify.
					initAdapterIfAbsent();
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {
					// 将解析的数据赋值给list
					List<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
					if (responseString != null && !"".equals(responseString.trim())) {
						result = getResulist(responseString);// 将返回的json字符串解析出来
					}
					list.clear();
					currentList.clear();
					list = result;
					currentList.addAll(list);
					// 将数据源赋值给适配器
					mSimpleAdapter = newListAdapter();

					listView.setAdapter(mSimpleAdapter);
					//点击列表项进入详情页面
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			            @Override
			            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			            	keyWord.clearFocus();
			            	InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			            	imm.hideSoftInputFromWindow(keyWord.getWindowToken(),0);//隐藏虚拟键盘
			                ListDetailFragment listDetailFragment = new ListDetailFragment();
			                listDetailFragment.setListNo((String)currentList.get(position-1).get("listNo"));
			                
			                mainActivity.jumpToFragment(listDetailFragment.setMain(mainActivity));
			            }
			        });
				}
			});
		}
		
		// BOTH enables pull-down to reload the first page and pull-up to load the next one.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置上下拉刷新的监听器
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			// 下拉
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				// 重置分页范围
				start = "1";
				// Pull-down chooses its query by priority: search text first, then any variety
				// filter, else the full list, and each reply replaces currentList. FinishRefresh
				// ends the indicator right after the request is sent, not when the reply arrives.
				end = "10";
				
				//如果搜索框有搜索内容，则进行服务查询
				if (keyWord.getText() != null && !"".equals(keyWord.getText().toString())) {

					String key = keyWord.getText().toString();

					Map<String, String> params = new HashMap<String, String>();
					params.put("service", "ebp_getTradeCenterSearchList");
					params.put("version", "3.0.0-PRD");
					params.put("start", start);
					params.put("end", end);
					params.put("keyword", key);

					GalvedorHttpUtils.post(context, params, new TextHttpResponseMaskHandler(context, true) {

						@Override
						public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
						}

						@Override
						public void onSuccess(int i, Header[] headers, String s) {
							// 根据返回的json字符串来对list赋值
							List<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
							if (s != null && !"".equals(s.trim())) {
								result = getResulist(s);// 将返回的json字符串解析出来
							}
							list.clear();
							currentList.clear();
							list = result;
							currentList.addAll(list);
							// 通知listView更新数据
							mSimpleAdapter.notifyDataSetChanged();
						}
					});
					//如果品种，非空，进行按品种图标查询
				} else if ((varietyType.getText() != null && !"".equals(varietyType.getText().toString()))
						|| (varietyId.getText() != null && !"".equals(varietyId.getText().toString()))) {
					Map<String, String> param = new HashMap<String, String>();
					param.put("service", "ebp_getSearchListByVariety");
					param.put("version", "3.0.0-PRD");
					// Both variety fields are sent, and one may be an empty string, since either
					// can be the active filter.
					param.put("varietyType", varietyType.getText().toString());
					param.put("varietyId", varietyId.getText().toString());
					param.put("start", start);
					param.put("end", end);

					GalvedorHttpUtils.post(getActivity(), param, new TextHttpResponseMaskHandler(getActivity(), true) {

						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
							Log.d("123456","失败了");
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers, String responseString) {
							// 就将返回的数据赋值给list
							List<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
							if (responseString != null && !"".equals(responseString.trim())) {
								result = getResulist(responseString);// 将返回的json字符串解析出来
							}
							list.clear();
							currentList.clear();
							list = result;
							currentList.addAll(list);
							// 通知listView更新数据
							mSimpleAdapter.notifyDataSetChanged();
						}
					});
					//其他情况认为是搜索框或者品种图标都是空的，则进行按条件-ALL查询
				} else {
					// With neither a keyword nor a variety set, the first page of all listings is
					// reloaded.
					Map<String, String> param = new HashMap<String, String>();
					param.put("service", "ebp_getTradeCenterList");
					param.put("version", "3.0.0-PRD");
					param.put("start", start);
					param.put("end", end);
					GalvedorHttpUtils.post(context, param, new TextHttpResponseMaskHandler(context, true) {

						@Override
						public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
						}

						@Override
						public void onSuccess(int i, Header[] headers, String s) {

							// 就将返回的数据赋值给list
							List<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
							if (s != null && !"".equals(s.trim())) {
								result = getResulist(s);// 将返回的json字符串解析出来
							}
							list.clear();
							currentList.clear();
							list = result;
							currentList.addAll(list);
							// 通知listView更新数据
							mSimpleAdapter.notifyDataSetChanged();
						}
					});
				}
				//结束刷新
				new FinishRefresh().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Advances the window ten rows past the old end: end "10" gives start "11" and
				// then end "20".
				start = (Integer.parseInt(end) + 1) + "";
				end = (Integer.parseInt(start) + 9) + "";
				if (keyWord.getText() != null && !"".equals(keyWord.getText().toString())) {

					String key = keyWord.getText().toString();

					Map<String, String> param = new HashMap<String, String>();
					param.put("service", "ebp_getTradeCenterSearchList");
					param.put("version", "3.0.0-PRD");
					param.put("start", start);
					param.put("end", end);
					param.put("keyword", key);
					// Pull-up uses the same query priority as pull-down, but with the advanced
					// window.
					GalvedorHttpUtils.post(context, param, new TextHttpResponseMaskHandler(context, false) {

						@Override
						public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
							// A failed page request moves the window back, so the next pull-up
							// asks for the same rows again.
							restorePage();
						}

						@Override
						public void onSuccess(int i, Header[] headers, String s) {
							// 就将返回的数据赋值给list
							List<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
							if (s != null && !"".equals(s.trim())) {
								result = getResulist(s);// 将返回的json字符串解析出来
							}
							list.clear();
							list = result;
							// currentList is not cleared here, so the new page is appended to the
							// rows already shown. An empty page adds nothing and shows the
							// no-more-data toast.
							currentList.addAll(list);
							// 通知listView更新数据
							mSimpleAdapter.notifyDataSetChanged();

							// Here the indicator ends only after the reply has been applied to the
							// list.
							new FinishRefresh().execute();
							//当没有更多数据时弹出提示内容
							if (list == null || list.size() == 0) {
								Toast.makeText(context, "没有更多数据！", Toast.LENGTH_SHORT).show();
							}
						}
					});
				} else if ((varietyType.getText() != null && !"".equals(varietyType.getText().toString()))
						|| (varietyId.getText() != null && !"".equals(varietyId.getText().toString()))) {
					Map<String, String> param = new HashMap<String, String>();
					param.put("service", "ebp_getSearchListByVariety");
					param.put("version", "3.0.0-PRD");
					param.put("varietyType", varietyType.getText().toString());
					param.put("varietyId", varietyId.getText().toString());
					param.put("start", start);
					param.put("end", end);
					GalvedorHttpUtils.post(getActivity(), param, new TextHttpResponseMaskHandler(getActivity(), false) {

						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
							Log.d("123456","失败了");
							restorePage();
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers, String responseString) {
							List<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
							if (responseString != null && !"".equals(responseString.trim())) {
								result = getResulist(responseString);// 将返回的json字符串解析出来
							}
							list.clear();
							list = result;
							currentList.addAll(list);
							// 通知listView更新数据
							mSimpleAdapter.notifyDataSetChanged();
							new FinishRefresh().execute();
							if (list == null || list.size() == 0) {
								Toast.makeText(context, "没有更多数据！", Toast.LENGTH_SHORT).show();
							}
						}
					});
				} else {
					Map<String, String> param = new HashMap<String, String>();
					param.put("service", "ebp_getTradeCenterList");
					param.put("version", "3.0.0-PRD");
					param.put("start", start);
					param.put("end", end);
					GalvedorHttpUtils.post(context, param, new TextHttpResponseMaskHandler(context, false) {
						
						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
							restorePage();
							
						}
						
						@Override
						public void onSuccess(int statusCode, Header[] headers, String responseString) {
							List<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
							if (responseString != null && !"".equals(responseString.trim())) {
								result = getResulist(responseString);// 将返回的json字符串解析出来
							}
							list.clear();
							list = result;
							currentList.addAll(list);
							// 通知listView更新数据
							mSimpleAdapter.notifyDataSetChanged();
							
							new FinishRefresh().execute();
							if (list == null || list.size() == 0) {
								Toast.makeText(context, "没有更多数据！", Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			}
		});

		// The search button hides the keyboard and resets to the first page. It then loads keyword
		// results, or all listings when the box is empty; a variety filter is not applied here.
		ImageView search = (ImageView) rootView.findViewById(R.id.search);
		search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//隐藏虚拟键盘
				keyWord.clearFocus();
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(keyWord.getWindowToken(), 0);
				
				// A new search starts again at the first page, as pull-down does.
				start = "1";
				end = "10";
				if (keyWord.getText() != null && !"".equals(keyWord.getText().toString())) {

					String key = keyWord.getText().toString();

					Map<String, String> param = new HashMap<String, String>();
					param.put("service", "ebp_getTradeCenterSearchList");
					param.put("version", "3.0.0-PRD");
					param.put("start", start);
					param.put("end", end);
					param.put("keyword", key);
					GalvedorHttpUtils.post(context, param, new TextHttpResponseMaskHandler(context, true) {

						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
							
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers, String responseString) {
							List<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
							if (responseString != null && !"".equals(responseString.trim())) {
								result = getResulist(responseString);
							}
							list.clear();
							currentList.clear();
							list = result;
							if (list == null || list.size() == 0) {
								Toast.makeText(context, "没有符合条件的数据！", Toast.LENGTH_SHORT).show();
							}
							currentList.addAll(list);
							// Rebinds the existing adapter, which reads the refilled currentList.
							listView.setAdapter(mSimpleAdapter);
						}
					});
				} else {
					Map<String, String> param = new HashMap<String, String>();
					param.put("service", "ebp_getTradeCenterList");
					param.put("version", "3.0.0-PRD");
					param.put("start", start);
					param.put("end", end);

					GalvedorHttpUtils.post(context, param, new TextHttpResponseMaskHandler(context, true) {

						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
							
						}
						
						@Override
						public void onSuccess(int statusCode, Header[] headers, String responseString) {
							List<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
							if (responseString != null && !"".equals(responseString.trim())) {
								result = getResulist(responseString);// 将返回的json字符串解析出来
							}
							list.clear();
							currentList.clear();
							list = result;
							if (list == null || list.size() == 0) {
								Toast.makeText(context, "没有符合条件的数据！", Toast.LENGTH_SHORT).show();
							}
							currentList.addAll(list);
							listView.setAdapter(mSimpleAdapter);
						}
					});
				}
				// Ends any pull-to-refresh indicator after a second, whether or not the reply has
				// arrived.
				new FinishRefresh().execute();
			}
		});
		return rootView;
	}
	
    /**
     * Ends the pull-to-refresh indicator after a one-second pause. The sleep runs off the main
     * thread, and onRefreshComplete runs back on it in onPostExecute.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // An interrupted sleep simply ends the pause early.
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

	/**
	 * Steps the paging window back by the ten rows a pull-up advanced it, and ends the indicator.
	 */
	private void restorePage() {
		// Example: after a pull-up to rows 11–20 fails, this returns start to "1" and end to "10".
		start = (Integer.parseInt(start) - 10) + "";
		end = (Integer.parseInt(end) - 10) + "";
		new FinishRefresh().execute();
	}

	/**
	 * Builds and binds the list adapter on currentList when no reply has built it yet.
	 */
	private void initAdapterIfAbsent() {
		// An adapter already built by a reply is kept, so a failure never replaces a filled list.
		if (mSimpleAdapter != null) {
			return;
		}
		mSimpleAdapter = newListAdapter();
		listView.setAdapter(mSimpleAdapter);
	}

	/**
	 * The list's adapter over currentList; each row's image is loaded from its url.
	 */
	private SimpleAdapter newListAdapter() {
		// Keys map in order to row views, so "url" fills R.id.url and "regTime" fills
		// R.id.regTime. Both arrays must keep the same length and order, and each key comes from
		// getResulist.
		return new SimpleAdapter(context, currentList, R.layout.beiliang_guadaninfo,
				new String[] { "url", "title", "year", "deliverWare", "varietyName", "priceType",
						"saleQuantity", "noSaleQuantity", "price", "transDirect", "regTime" },
				new int[] { R.id.url, R.id.title, R.id.year, R.id.deliverWare, R.id.varietyName,
						R.id.priceType, R.id.saleQuantity, R.id.noSaleQuantity, R.id.price,
						R.id.transDirect, R.id.regTime }) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				// The superclass binds the row's text first, so the url view already holds this
				// row's image path.
				View v = super.getView(position, convertView, parent);

				TextView urlText = (TextView) v.findViewById(R.id.url);
				picUrl = urlText.getText().toString();
				ImageView img = (ImageView) v.findViewById(R.id.img);
				// The image address is the default picture base plus the row's path. SimpleAdapter
				// shows a null url as empty text, so such a row requests just the base.
				String imgPath = SysConstant.DEFAULT_PIC_URL + picUrl;

				imageLoader.displayImage(imgPath, img, ImageLoaderUtil.options,
						ImageLoaderUtil.animateFirstListener);

				return v;
			}
		};
	}

	/**
	 * 解析json字符串
	 */
	private List<HashMap<String, Object>> getResulist(String json) {

		// The reply must be a JSON array of listing objects. It is parsed loosely, then
		// re-serialized and read again as TradeCenterDTO so each item gets typed fields.
		List<JSONObject> t = JSON.parseObject(json, List.class);
		List<TradeCenterDTO> DTOlist = new ArrayList<TradeCenterDTO>();
		DTOlist = JSON.parseObject(JSON.toJSONString(t), new TypeReference<List<TradeCenterDTO>>() {
		});
		List<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
		for (TradeCenterDTO item : DTOlist) {
			HashMap<String, Object> map = new HashMap<String, Object>();

			map.put("listNo", item.getListNo());
			// Only the first path of a comma-separated list is kept, e.g. "a.jpg,b.jpg" gives
			// "a.jpg". A null url stays null.
			map.put("url", item.getUrl() == null ? null : item.getUrl().split(",")[0]);
			map.put("title", item.getTitle());
			map.put("year", item.getYear());
			map.put("deliverWare", item.getDeliverWare());
			map.put("varietyName", item.getVarietyName());
			map.put("priceType", item.getPriceType());
			map.put("saleQuantity", item.getSaleQuantity());
			map.put("noSaleQuantity", item.getNoSaleQuantity());
			map.put("price", item.getPrice());
			map.put("transDirect", item.getTransDirect());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// The registration time is shown as year-month-day with no time part.
			map.put("regTime", sdf.format(item.getRegTime()));

			result.add(map);
		}
		// Rows keep the reply's order, and an empty array gives an empty list.
		return result;
	}

	
}

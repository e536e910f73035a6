/*
 * Shows a paged list of the container boxes loaded for one car, with a toolbar Add button and a
 * per-box action menu. getPageData loads page 1 of 10 rows and getMoreData appends the following
 * pages; both write into the shared SwipeRecycleFragment and switch further loading off when a
 * page comes back short or as "null". Each loaded box is tagged so a tap comes back as a query
 * code event, which opens a two-choice dialog leading to the photo upload page or the box number
 * edit page. The add and edit pages receive this object as their reload listener.
 */
package com.example.nframe.page.shipment;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenrivan.beanview.fragments.SwipeRecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.beanview.toolbar.TitleCenterBtnBarView;
import com.fenrivan.beanview.toolbar.bean.ToolbarBean;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.helper.StackHelper;
import com.fenrivan.framework.iface.IDataTrans;
import com.fenrivan.view.dialog.PopSelectDialog;
import com.fenrivan.view.helper.DialogHelper;
import com.example.nframe.R;
import com.example.nframe.bean.shipment.BoxItemBean;
import com.example.nframe.util.TNRequestPromise;

import java.util.ArrayList;
import java.util.List;

public class BoxPageMaker extends PageDataMaker implements InputBoxPageMaker.ReloadLintener,
		UpDateBoxPageMaker.ReloadLintener {
	
	/**
	 * Created once in getFragment and reused, so the request callbacks update the list that is on
	 * screen.
	 */
	private SwipeRecycleFragment swipeRecycleFragment;
	/**
	 * 1-based page number sent with each request: set back to 1 on refresh and raised by one for
	 * each load-more.
	 */
	private int page;
	private int rows;
	
	/**
	 * Holds only the latest page returned by the server, not the whole list shown.
	 */
	private List<BoxItemBean> listBeen;
	private String tstBaId;//发货单ID
	private String carId;//汽车的ID
	private String tstId;//任务单的ID
	
	public BoxPageMaker setTstBaId(String tstBaId) {
		this.tstBaId = tstBaId;
		return this;
	}
	
	public BoxPageMaker setTstId(String tstId) {
		this.tstId = tstId;
		return this;
	}
	
	public BoxPageMaker setCarId(String carId) {
		this.carId = carId;
		return this;
	}
	
	@Override
	public void onCreate() {
		page = 1;
		rows = 10;
		// Lets this maker receive bus events such as item taps. It is paired with the unregister
		// call in onDestroy.
		BusProvider.register(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		BusProvider.unregister(this);
	}
	
	@Override
	public void onToolBarSetter() {
		ToolbarBean toolbarBean = new ToolbarBean();
		toolbarBean.setTitle("集装箱信息");
		toolbarBean.setRightBtn("添加");
		toolbarBean.setRightClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes this page as the reload listener so the input page can trigger onReload
				// after a box is added.
				pageManager.jumpTo(getPageDataMaker(InputBoxPageMaker.class)
						.setTstBaId(tstBaId)
						.setCarId(carId)
						.setReloadLintener(BoxPageMaker.this));
			}
		});
		toolbarBean.setGoBackClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pageManager.goback();
			}
		});
		toolBarManager.setToolBarView(BeanViewHelper.getBeanView(toolbarBean,
				TitleCenterBtnBarView.class, toolBarManager.getToolBarParent()));
	}
	
	@Override
	public int[] getViewBeanBinder() {
		return new int[]{R.raw.view, R.raw.view_client};
	}
	
	@NonNull
	@Override
	public BaseFragment getFragment() {
		// Later calls return the same instance instead of building a new fragment.
		if (swipeRecycleFragment == null) {
			swipeRecycleFragment = (SwipeRecycleFragment) new SwipeRecycleFragment().setPageDataMaker(this);
		}
		return swipeRecycleFragment;
	}
	
	@Override
	public void getPageData(IDataTrans iDataTrans) {
		//下拉刷新第几页归1
		page = 1;
		// Resets rows together with page, because the full-page test in the callback compares
		// against rows.
		rows = 10;
		TNRequestPromise.get("nonbatch", this)
				.addParam("carId", carId)//汽车ID
				.addParam("page", page)
				.addParam("rows", rows)
				.addParam("service", "log_getTaskBox")
				.showLoading()
				.then(new TPromise.OnJsonResolve() {
					@Override
					public Object onResolve(String s) {
						listBeen = new ArrayList<>();
						// A literal "null" reply means there are no boxes: an empty list is shown
						// and further loading is turned off.
						if ("null".equals(s)) {
							swipeRecycleFragment.setPageData(listBeen);
							swipeRecycleFragment.setNoMoreData(true);
							return null;
						}
						listBeen = JSON.parseArray(s, BoxItemBean.class);
						for (BoxItemBean bean : listBeen) {
							// Tags each item so a tap arrives as a "boxItemClick" query event,
							// which onQueryCodeEvent handles.
							bean.setQueryCode("boxItemClick");
						}
						//判断数据是否加载完成
						if (listBeen.size() < rows) {
							// A short page is the last one. For example, 7 of 10 rows ends
							// loading, while exactly 10 leaves it on, and the next page may then
							// come back as "null".
							swipeRecycleFragment.setNoMoreData(true);
						} else {
							swipeRecycleFragment.setNoMoreData(false);
						}
						swipeRecycleFragment.setPageData(listBeen);
						return null;
					}
				}).error(new TPromise.OnError() {
			@Override
			public void onError(Exception e) {
				StackHelper.printStack(e);
			}
		}).start();
	}
	
	@Override
	public void getMoreData(IDataTrans iDataTrans) {
		//每调用一次上拉刷新，页码加1
		page++;
		// page is raised before the request, so after a refresh at page 1 the first load-more asks
		// for page 2.
		TNRequestPromise.get("nonbatch", this)
				.addParam("carId", carId)//汽车ID
				.addParam("page", page)
				.addParam("rows", rows)
				.addParam("service", "log_getTaskBox")
				.showLoading()
				.then(new TPromise.OnJsonResolve() {
					@Override
					public Object onResolve(String s) {
						listBeen = new ArrayList<>();
						if ("null".equals(s)) {
							// Appends nothing and stops loading when the server has no further
							// boxes.
							swipeRecycleFragment.setMorePageData(listBeen);
							swipeRecycleFragment.setNoMoreData(true);
							return null;
						}
						listBeen = JSON.parseArray(s, BoxItemBean.class);
						for (BoxItemBean bean : listBeen) {
							bean.setQueryCode("boxItemClick");
						}
						//判断数据是否加载完成
						if (listBeen.size() < rows) {
							swipeRecycleFragment.setNoMoreData(true);
						} else {
							swipeRecycleFragment.setNoMoreData(false);
						}
						swipeRecycleFragment.setMorePageData(listBeen);
						return null;
					}
				}).error(new TPromise.OnError() {
			@Override
			public void onError(Exception e) {
				// Undoes the increment so the next load-more asks for the same page again.
				page--;
				StackHelper.printStack(e);
			}
		}).start();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	
	}
	
	@Override
	public void readFromParcel(Parcel source, ClassLoader classLoader) {
	
	}
	
	
	@Override
	protected void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
		// The cast runs before the query code is checked, so every query event that reaches this
		// method must carry a BoxItemBean parameter.
		final BoxItemBean boxItemBean = (BoxItemBean) queryCodeEvent.getParam();
		if ("boxItemClick".equals(queryCodeEvent.getQueryCode())) {
			String[] strings = new String[]{"上传集装箱照片", "集装箱号修改"};
			DialogHelper.showPopSelect(AttrGet.getContext(), strings, new PopSelectDialog.OnSelectListener() {
				@Override
				public void onSelect(String item) {
					// Matches on the chosen label text, so each case must be identical to its
					// entry in the strings array.
					switch (item) {
						case "上传集装箱照片":
							pageManager.jumpTo(getPageDataMaker(BoxPhotoPageMaker.class)
									.setTstId(tstId)
									.setCarId(carId)//汽车ID
									.setTstBaId(tstBaId) //发货单ID
									.setTstBoxId(boxItemBean.getTstBoxId()));
							break;
						case "集装箱号修改":
							// Passes the box ID through setTstBaId and registers this page to be
							// reloaded after the edit.
							pageManager.jumpTo(getPageDataMaker(UpDateBoxPageMaker.class)
									.setTstBaId(boxItemBean.getTstBoxId())
									.setReloadLintener(BoxPageMaker.this));
							break;
						default:
							break;
					}
				}
			});
		}
	}
	
	
	@Override
	public void onReload() {
		// Called back by the input or update page, which received this object as its listener.
		swipeRecycleFragment.reload();
	}
}

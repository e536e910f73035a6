/*
 * Fills each row of a trade list from a map keyed by field name, and lets the row's button open
 * that trade's delivery details. getView inflates the row layout only for new views and keeps the
 * child views in a ListItemView holder stored as the view's tag. The button sends an
 * ebp_queryTradeDeliverys request for the row's tradeId through TradeDeliveryService. A non-empty
 * result goes as JSON to a DeliveryDetailsFragment, and an empty one shows a notice dialog.
 */
package com.galvedor.fragments.myldw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galvedor.R;
import com.galvedor.activity.myldw.NewMyGdListActivity;
import com.galvedor.base.AppCallback;
import com.galvedor.fragments.DeliveryDetailsFragment;
import com.galvedor.gateway.client.dto.TradeDeliveryDTO;
import com.galvedor.service.TradeDeliveryService;
import com.galvedor.util.DialogUtil;
import com.galvedor.util.ReqNoUtil;

import java.util.HashMap;
import java.util.List;

class MyViewAdapter extends BaseAdapter

{

	/**
	 * Layout id inflated for each new row view.
	 */
	int resource;
	String[] values;
	int[] keys;

	private Context context;
	private LayoutInflater listContainer;
	/**
	 * Row data, kept by reference; getCount and getView read it directly, so changes made by its
	 * owner appear after notifyDataSetChanged.
	 */
	private List<HashMap<String, Object>> list;

	public MyViewAdapter(Context context, int resource,
			String[] values, int[] keys, List<HashMap<String, Object>> list)
	{
		this.resource = resource;
		this.values = new String[values.length];
		this.values = values;
		this.keys = new int[keys.length];
		this.keys = keys;
		this.context = context;
		this.list = list;
		listContainer = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int arg0)
	{
		return null;
	}

	@Override
	public long getItemId(int arg0)
	{
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ListItemView listItemView = null;
		// 自定义视图
		if (convertView == null)
		{
			// A new view gets a holder whose child views are looked up once; a recycled view
			// reuses the holder from its tag, so findViewById is not repeated.
			listItemView = new ListItemView();
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(resource, null);

			// 获取控件对象

			listItemView.ckxqa = (Button) convertView.findViewById(R.id.ckxq);
			listItemView.listTitle = (TextView) convertView
					.findViewById(R.id.listTitle);

			listItemView.transStatusCn = (TextView) convertView
					.findViewById(R.id.transStatusCn);
			listItemView.transDirect = (TextView) convertView
					.findViewById(R.id.transDirect);
			listItemView.goodsYear = (TextView) convertView
					.findViewById(R.id.goodsYear);
			listItemView.deliveryWareDesc = (TextView) convertView
					.findViewById(R.id.deliveryWareDesc);
			listItemView.varietyName = (TextView) convertView
					.findViewById(R.id.varietyName);
			listItemView.price = (TextView) convertView.findViewById(R.id.price);
			listItemView.saledQuantity = (TextView) convertView
					.findViewById(R.id.saledQuantity);
			listItemView.priceAmount = (TextView) convertView
					.findViewById(R.id.priceAmount);

			// 设置控件集到convertView
			convertView.setTag(listItemView);
		}
		else
		{
			listItemView = (ListItemView) convertView.getTag();

		}

		// These text fields are cast to String, so their values must be strings or absent.
		listItemView.listTitle.setText((String) list.get(position).get(
				"listTitle"));

		listItemView.transStatusCn.setText((String) list.get(position).get(
				"transStatusCn"));
		listItemView.transDirect.setText((String) list.get(position).get(
				"transDirect"));
		listItemView.goodsYear.setText((String) list.get(position).get(
				"goodsYear"));
		listItemView.deliveryWareDesc.setText((String) list.get(position).get(
				"deliveryWareDesc"));
		listItemView.varietyName.setText((String) list.get(position).get(
				"varietyName"));
		// These three use toString, so their values may be numbers, but each key must be present:
		// a missing value throws NullPointerException.
		listItemView.price.setText(list.get(position).get("price").toString());
		listItemView.saledQuantity.setText(list.get(position).get("saledQuantity").toString());
		listItemView.priceAmount.setText(list.get(position).get("priceAmount").toString());

		// tradeId is captured on each bind and the listener is replaced each time, so a recycled
		// button queries the row it currently shows.
		final String tradeId = (String) list.get(position).get(
				"tradeId");


		listItemView.ckxqa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The view's context is cast to NewMyGdListActivity, so the button works only when
				// the list is hosted there; any other host throws ClassCastException on click.
				final NewMyGdListActivity currentActivity = (NewMyGdListActivity) view.getContext();
				TradeDeliveryDTO input = new TradeDeliveryDTO();
				input.setTradeId(tradeId);

				input.setService("ebp_queryTradeDeliverys");
				input.setVersion("3.0.0-PRD");
				input.setReqNo(ReqNoUtil.getReqNo());
				TradeDeliveryService tradeDeliveryService = new TradeDeliveryService();
				tradeDeliveryService.getTradeDeliverys(context,input,new AppCallback<List<HashMap<String, Object>>>() {
                    @Override
                    public void call(List<HashMap<String, Object>> result) {
                        // size() is called without a null check, so the callback expects a list,
                        // which may be empty.
                        if (result.size() > 0) {
                            DeliveryDetailsFragment ddf = new DeliveryDetailsFragment();
                            ddf.setResponseString(JSON.toJSONString(result));
                            currentActivity.jumpToFragment(ddf.setMain(currentActivity));
                        }else
                        {
                            DialogUtil.showDialog(currentActivity,"提示","本笔订单暂无交收信息",null);
                        }
                    }
                });
			}
		});
		return convertView;
	}

	public final class ListItemView
	{ // 自定义控件集合
		public Button ckxqa;
		public TextView listTitle;
		public TextView transStatusCn;
		public TextView transDirect;
		public TextView goodsYear;
		public TextView deliveryWareDesc;
		public TextView varietyName;
		public TextView price;
		public TextView saledQuantity;
		public TextView priceAmount;
	}
}

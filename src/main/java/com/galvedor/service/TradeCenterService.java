/*
 * Fetches trade-center listings on the pool, either the plain list or a search result. Each
 * TradeCenterDTO becomes a HashMap, and the list is handed to sendData through an AppHandler built
 * from the context, callback and closeProgress flag. Both methods build rows with the same keys
 * and formatting; they differ only in the request type and the gateway method called. A failed
 * call is printed and leads to an empty list being sent.
 */
package com.galvedor.service;

import android.app.Activity;
import android.content.Context;

import com.galvedor.base.AppCallback;
import com.galvedor.base.AppHandler;
import com.galvedor.base.BaseService;
import com.galvedor.gateway.client.GalvedorService;
import com.galvedor.gateway.client.dto.ListSearchInputDTO;
import com.galvedor.gateway.client.dto.TradeCenterDTO;
import com.galvedor.util.GalvedorHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

//获得交易中心的列表
public class TradeCenterService extends BaseService {

	/**
	 * Pool obtained from RestHelper; each call submits one Runnable, so results come back through
	 * the handler rather than the returned Future.
	 */
	private ExecutorService service = RestHelper.getThreadPool();

	/**
	 * Loads the listing for the filter in the given TradeCenterDTO, which is passed unchanged to
	 * the gateway.
	 */
	public Future getTradeCenterList(final Context activity,
			final TradeCenterDTO input, AppCallback callback,boolean closeProgress) {
		final AppHandler handler = new AppHandler(activity, callback,closeProgress);
		Runnable t = new Runnable() {
			public void run() {
				List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
				List<TradeCenterDTO> DTOlist = new ArrayList<TradeCenterDTO>();
				// The cast requires an Activity context; any exception is printed here, and
				// DTOlist stays empty, so the handler receives an empty list.
				try {
					GalvedorService galvedorService = GalvedorHttpUtils
							.getGalvedorService((Activity) activity);
					DTOlist = galvedorService.selectTradeCenterList(input);
				} catch (Exception e) {
					e.printStackTrace();
				}
				for (TradeCenterDTO item : DTOlist) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("listNo", item.getListNo());
					// Only the first comma-separated entry of url is kept; for example,
					// "a.jpg,b.jpg" gives "a.jpg", and a null url stays null.
					map.put("url", item.getUrl() == null ? null : item.getUrl().split(",")[0]);
					map.put("title", item.getTitle());
					map.put("year", item.getYear());
					map.put("deliverWare", item.getDeliverWare());
					map.put("varietyName", item.getVarietyName());//品种名称
					map.put("priceType", item.getPriceType());//计价方式
					map.put("saleQuantity", item.getSaleQuantity());//已售数量
					map.put("noSaleQuantity", item.getNoSaleQuantity());//剩余数量
					map.put("price", item.getPrice());
					map.put("transDirect", item.getTransDirect());//交易方向
					// A new formatter is made for each row because SimpleDateFormat is not
					// thread-safe on pool threads; regTime becomes year-month-day text with the
					// time dropped.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					map.put("regTime", sdf.format(item.getRegTime()));
					list.add(map);
				}
				sendData(handler, list);
			}
		};
		return service.submit(t);

	}
	
	/**
	 * Same row mapping as getTradeCenterList, but the rows come from the gateway's searchList for
	 * a ListSearchInputDTO.
	 */
	public Future getSearchList(final Context activity,
			final ListSearchInputDTO input, AppCallback callback,boolean closeProgress) {
		final AppHandler handler = new AppHandler(activity, callback,closeProgress);
		Runnable t = new Runnable() {
			public void run() {
				List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
				List<TradeCenterDTO> DTOlist = new ArrayList<TradeCenterDTO>();
				try {
					GalvedorService galvedorService = GalvedorHttpUtils
							.getGalvedorService((Activity) activity);
					// On failure the exception is printed and DTOlist stays empty, so an empty
					// search result is sent.
					DTOlist = galvedorService.searchList(input);
				} catch (Exception e) {
					e.printStackTrace();
				}
				for (TradeCenterDTO item : DTOlist) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("listNo", item.getListNo());
					map.put("url",item.getUrl() == null ? null : item.getUrl().split(",")[0]);
					map.put("title", item.getTitle());
					map.put("year", item.getYear());
					map.put("deliverWare", item.getDeliverWare());
					map.put("varietyName", item.getVarietyName());//品种名称
					map.put("priceType", item.getPriceType());//计价方式
					map.put("saleQuantity", item.getSaleQuantity());//已售数量
					map.put("noSaleQuantity", item.getNoSaleQuantity());//剩余数量
					map.put("price", item.getPrice());
					map.put("transDirect", item.getTransDirect());//交易方向
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					map.put("regTime", sdf.format(item.getRegTime()));
					list.add(map);
				}
				sendData(handler, list);
			}
		};
		return service.submit(t);
	}
}

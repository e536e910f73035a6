/*
 * Builds lists of news rows or market-price rows for the portal screen. The work runs on the
 * thread pool, and each list goes to sendData through an AppHandler made from the caller's
 * context, callback and closeProgress flag. The tab-aware overload turns the tab name into an
 * information type code. It then runs one of two gateway queries and flattens each returned DTO
 * into a string map with fixed keys. A gateway failure is caught and printed, so the handler gets
 * whatever rows were built, possibly none.
 */
package com.galvedor.service;

import android.app.Activity;
import android.content.Context;

import com.fenrivan.framework.helper.StackHelper;
import com.galvedor.base.AppCallback;
import com.galvedor.base.AppHandler;
import com.galvedor.base.BaseService;
import com.galvedor.constant.InformationTypeEnum;
import com.galvedor.gateway.client.dto.InfomationResultDTO;
import com.galvedor.gateway.client.dto.InfomationInputDTO;
import com.galvedor.gateway.client.dto.TradePortalDTO;
import com.galvedor.util.GalvedorHttpUtils;
import com.galvedor.util.ReqNoUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * 首页信息内容获取
 *
 */
public class PortalInfoFetchService extends BaseService {

	/**
	 * Pool obtained from RestHelper; each fetch submits one Runnable here, so the returned
	 * Future's get yields null and rows reach the caller only through the handler.
	 */
	private ExecutorService service = RestHelper.getThreadPool();

	/**
	 * Submits a task that fills a portal_queryAllInfos request with the start/end range and a
	 * fresh request number, then passes its row list to the handler.
	 */
	public Future getYigunewsDemo(Context activity, AppCallback callback,
			String start, String end, boolean closeProgress) {
		// 定义需要返回的，新闻动态
		final AppHandler handler = new AppHandler(activity, callback,
				closeProgress);
		Runnable t = new Runnable() {
			@Override
			public void run() {
				List<Map<String, String>> list = new ArrayList<Map<String, String>>();
				List<InfomationResultDTO> DTOlist = new ArrayList<InfomationResultDTO>();
				InfomationInputDTO input = new InfomationInputDTO();
				input.setService("portal_queryAllInfos");
				input.setVersion("3.0.0-PRD");
				input.setReqNo(ReqNoUtil.getReqNo());
				input.setStart(start);
				input.setEnd(end);
				for (InfomationResultDTO item : DTOlist) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("newsTitle", item.getTitle());
					map.put("newsDate", item.getRegTime().toString());
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					map.put("newsTime", sdf.format(item.getRegTime()).toString());
					map.put("url",
							"http://file.youboy.com/a/81/88/42/3/10769463.jpg");
					map.put("weburl", item.getContent());
					list.add(map);
				}
				sendData(handler, list);
			}
		};
		return service.submit(t);

	}

	/**
	 * Overload keyed by a tab label: tabName is matched against the InformationTypeEnum messages
	 * to choose the type code for the request, and start/end bound the range asked for.
	 */
	public Future getYigunewsDemo(Context activity, final String tabName,
			AppCallback callback, final String start, final String end,
			boolean closeProgress) {
		// 定义需要返回的，新闻动态
		final AppHandler handler = new AppHandler(activity, callback,
				closeProgress);
		Runnable t = new Runnable() {
			@Override
			public void run() {
				List<Map<String, String>> list = new ArrayList<Map<String, String>>();
				List<InfomationResultDTO> DTOlist = new ArrayList<InfomationResultDTO>();
				List<TradePortalDTO> resultList = new ArrayList<TradePortalDTO>();
				InfomationInputDTO input = new InfomationInputDTO();

				// Scans every enum value without breaking, so if two messages both equal tabName,
				// the code of the later value is the one kept.
				for (InformationTypeEnum type : InformationTypeEnum.values()) {
					if (tabName != null && tabName.equals(type.getMessage())) {
						input.setTypeNo(type.getCode());
					}
				}
				// Runs after the scan, so a null or empty tab always ends with the
				// INDUSTRY_EXPRESS code, even if some message were empty.
				if (tabName == null || tabName.equals("")) {
					input.setTypeNo(InformationTypeEnum.INDUSTRY_EXPRESS
							.getCode());
				}
				input.setStart(start);
				input.setEnd(end);
				// The type code "shichang" switches to the trade-portal price query with its own
				// TradePortalDTO request; every other code goes to portal_queryInfoByTypeNo with
				// the same start/end range.
				if ("shichang".equals(input.getTypeNo().trim())) {
					TradePortalDTO in = new TradePortalDTO();
					in.setStart(start);
					in.setEnd(end);
					in.setService("portal_queryAllTradePortal");
					in.setVersion("3.0.0-PRD");
					in.setReqNo(ReqNoUtil.getReqNo());
					// The cast requires an Activity context; a ClassCastException or gateway error
					// is printed here, resultList stays empty and an empty list is sent.
					try {
						resultList = GalvedorHttpUtils.getGalvedorService(
								(Activity) activity)
								.queryAllTradePortal(in);
					} catch (Exception e) {
						e.printStackTrace();
					}
					for (TradePortalDTO item : resultList) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("variertyName", item.getVariertyName());
						map.put("originPlace", item.getOriginPlace());
						map.put("priceType", item.getPriceType());
						// The price is stored as text through toString, so every value in a row is
						// a String, matching the map type.
						map.put("price", item.getPrice().toString());
						list.add(map);
					}
					sendData(handler, list);
				} else {
					input.setService("portal_queryInfoByTypeNo");
					input.setVersion("3.0.0-PRD");
					input.setReqNo(ReqNoUtil.getReqNo());
					// A failure here is printed twice, through printStackTrace and StackHelper,
					// and DTOlist stays empty, so the handler receives an empty list.
					try {
						DTOlist = GalvedorHttpUtils.getGalvedorService(
								(Activity) activity).getInfomation(input);
					} catch (Exception e) {
						e.printStackTrace();
						StackHelper.printStack(e);
					}
					for (InfomationResultDTO item : DTOlist) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("newsTitle", item.getTitle());
						map.put("newsDate", item.getRegTime().toString());
						// A new formatter is made for each row because SimpleDateFormat is not
						// thread-safe and these tasks run on pool threads; newsTime holds the
						// pattern-formatted regTime, while newsDate keeps the Date.toString text.
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						map.put("newsTime", sdf.format(item.getRegTime())
								.toString());
						map.put("url",
								"http://file.youboy.com/a/81/88/42/3/10769463.jpg");
						map.put("weburl", item.getContent());
						list.add(map);
					}

					sendData(handler, list);
				}
			}
		};
		return service.submit(t);
	}
}

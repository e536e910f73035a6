/*
 * Loads delivery batches for a TradeDeliveryDTO query on the pool and maps each one into a HashMap
 * for display. The list is then sent through sendData with an AppHandler. Four amounts are set to
 * two decimals, the warehouse is tagged as planned or changed, and a status key falls back to the
 * delivery status. A failed call is printed and yields an empty list.
 */
package com.galvedor.service;

import android.app.Activity;
import android.content.Context;

import com.galvedor.base.AppCallback;
import com.galvedor.base.AppHandler;
import com.galvedor.base.BaseService;
import com.galvedor.gateway.client.GalvedorService;
import com.galvedor.gateway.client.dto.TradeDeliveryDTO;
import com.galvedor.util.GalvedorHttpUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * 交割服务
 * 
 */
public class TradeDeliveryService extends BaseService {

	/**
	 * Pool obtained from RestHelper; the single Runnable per call is submitted here.
	 */
	private ExecutorService service = RestHelper.getThreadPool();

	public Future getTradeDeliverys(final Context activity, final TradeDeliveryDTO input,
			AppCallback callback) {
		final AppHandler handler = new AppHandler(activity, callback);
		Runnable t = new Runnable() {
			@Override
			public void run() {
				List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
				List<TradeDeliveryDTO> DTOlist = new ArrayList<TradeDeliveryDTO>();
				// The cast requires an Activity context; an exception is printed and DTOlist stays
				// empty, so an empty list is sent.
				try {
					GalvedorService galvedorService = GalvedorHttpUtils.getGalvedorService((Activity) activity);
					DTOlist = galvedorService.selectTradeDeliverys(input);
				} catch (Exception e) {
					e.printStackTrace();
				}
				for (TradeDeliveryDTO item : DTOlist) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("batchId", item.getBatchId());// 交割批次
					// A null amount becomes 0.00, and any other is rounded half-up to two places;
					// for example, 12.345 becomes 12.35 and 7 becomes 7.00. The same rule applies
					// to the three amounts below.
					BigDecimal planQuantity = new BigDecimal("0.00");
					if(item.getPlanQuantity()!= null){
						planQuantity = item.getPlanQuantity().setScale(2, BigDecimal.ROUND_HALF_UP);
					}
					map.put("planQuantity", planQuantity);// 计划交货数量
					
					BigDecimal actualQuantity = new BigDecimal("0.00");
					if(item.getActualQuantity()!= null){
						actualQuantity = item.getActualQuantity().setScale(2, BigDecimal.ROUND_HALF_UP);
					}
					map.put("actualQuantity", actualQuantity);// 实际交货数量
					
					BigDecimal actualBalance = new BigDecimal("0.00");
					if(item.getActualBalance()!= null){
						actualBalance = item.getActualBalance().setScale(2, BigDecimal.ROUND_HALF_UP);
					}
					map.put("actualBalance", actualBalance); // 实交货款

					BigDecimal qualityDeductBalance = new BigDecimal("0.00");
					if(item.getQualityDeductBalance()!= null){
						qualityDeductBalance = item.getQualityDeductBalance().setScale(2, BigDecimal.ROUND_HALF_UP);
					}
					map.put("qualityDeductBalance", qualityDeductBalance);// 升贴水实际货款

					map.put("deliverEndDate",
							item.getDeliverEndDate());// 交货截止日期
					map.put("deliverWare", item.getDeliverWare());// 交货仓库
					String deliverMod;
					// "(原)" is chosen only when the warehouse is non-null and equals the planned
					// warehouse; a null warehouse or any difference gives "(改)".
					if (item.getDeliverWare() != null && item.getDeliverWare().equals(item.getPlanDeliverWare())) {
						deliverMod = "(原)";
					} else {
						deliverMod = "(改)";
					}
					map.put("deliverMod", deliverMod);
					map.put("deliveryStatusCn",
							item.getDeliveryStatusCn());// 交割状态
					// The getBreakStatusCn key prefers the break status and falls back to
					// deliveryStatusCn when the break status is null.
					if(item.getBreakStatusCn() != null){
						map.put("getBreakStatusCn",
								item.getBreakStatusCn());// 中止状态
					}else{
						map.put("getBreakStatusCn",
								item.getDeliveryStatusCn());// 交割状态
					}
					list.add(map);
				}
				sendData(handler, list);
			}
		};
		return service.submit(t);
	}
	
	
}

/*
 * Loads the lookup lists for choosing a bank location: provinces, cities, bank categories and
 * branches. Each method submits a Runnable that casts the context to an Activity and calls one
 * gateway method with the given DTO. It maps each returned item into a two-key HashMap and sends
 * the list through sendData with an AppHandler built from the context, callback and closeProgress
 * flag. In every method a failed call is caught and printed, and an empty list is sent.
 */
package com.galvedor.service;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.galvedor.base.AppCallback;
import com.galvedor.base.AppHandler;
import com.galvedor.base.BaseService;
import com.galvedor.gateway.client.GalvedorService;
import com.galvedor.gateway.client.dto.BankBranchDTO;
import com.galvedor.gateway.client.dto.BankCategoryDTO;
import com.galvedor.gateway.client.dto.BankCityDTO;
import com.galvedor.gateway.client.dto.BankProvinceDTO;
import com.galvedor.util.GalvedorHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class UpDateCityService extends BaseService{
    /**
     * Pool obtained from RestHelper; each method submits one Runnable, so the Future's get yields
     * null and the rows arrive only through the handler.
     */
    private ExecutorService service = RestHelper.getThreadPool();

	/**
	 * Fetches the cities for the province carried in provinceNo; each row holds cityNo and
	 * cityName.
	 */
	public Future getCity(final Context context, final BankCityDTO provinceNo, AppCallback callback,boolean closeProgress){
		final AppHandler appHandler = new AppHandler(context, callback,closeProgress);
		Runnable t = new Runnable() {
			@Override
			public void run() {
				List<HashMap<String ,Object>> list = new ArrayList<HashMap<String ,Object>>();
				List<BankCityDTO>  bankCityDTOs = new ArrayList<BankCityDTO> ();
				// A ClassCastException from a non-Activity context or a gateway error is printed
				// here, and the empty list is sent.
				try{
					GalvedorService galvedorService = GalvedorHttpUtils.getGalvedorService((Activity) context);
					bankCityDTOs = galvedorService.updateCitys(provinceNo);
				}catch(Exception e){
					e.printStackTrace();
				}
				for(BankCityDTO item:bankCityDTOs){
					HashMap<String ,Object> map = new HashMap<String ,Object>();
					map.put("cityNo", item.getCityNo());
					map.put("cityName", item.getCityName());
					// Each row is logged at info level under the tag "mapmap" before it is added.
					Log.i("mapmap", map+"");
					list.add(map);
				}
				sendData(appHandler, list);
			}
		};
		return service.submit(t);
	}
	
	/**
	 * Fetches bank categories for the given BankCategoryDTO; each row holds categoryNo and
	 * bankName.
	 */
	public Future getBank(final Context context, final BankCategoryDTO bankNo, AppCallback callback,boolean closeProgress){
		final AppHandler appHandler = new AppHandler(context, callback, closeProgress);
		Runnable t = new Runnable() {
			@Override
			public void run() {
				List<HashMap<String ,Object>> list = new ArrayList<HashMap<String ,Object>>();
				List<BankCategoryDTO>  bank = new ArrayList<BankCategoryDTO> ();
				try{
					GalvedorService galvedorService = GalvedorHttpUtils.getGalvedorService((Activity) context);
					bank = galvedorService.initBankList(bankNo);
				}catch(Exception e){
					e.printStackTrace();
				}
				for(BankCategoryDTO item:bank){
					HashMap<String ,Object> map = new HashMap<String ,Object>();
					map.put("categoryNo", item.getCategoryNo());
					map.put("bankName", item.getBankName());
					list.add(map);
				}
				sendData(appHandler, list);
			}
		};
		return service.submit(t);
	}
	
	/**
	 * Fetches provinces for the given BankProvinceDTO; each row holds provinceNo and provinceName.
	 */
	public Future getProvinces(final Context context, final BankProvinceDTO bankProvinceDTO, AppCallback callback,boolean closeProgress){
		final AppHandler appHandler = new AppHandler(context, callback, closeProgress);
		Runnable t = new Runnable() {
			@Override
			public void run() {
				List<HashMap<String ,Object>> list = new ArrayList<HashMap<String ,Object>>();
				List<BankProvinceDTO>  bank = new ArrayList<BankProvinceDTO> ();
				try{
					GalvedorService galvedorService = GalvedorHttpUtils.getGalvedorService((Activity) context);
					bank = galvedorService.initProvinces(bankProvinceDTO);
				}catch(Exception e){
					e.printStackTrace();
				}
				for(BankProvinceDTO item:bank){
					HashMap<String ,Object> map = new HashMap<String ,Object>();
					map.put("provinceNo", item.getProvinceNo());
					map.put("provinceName", item.getProvinceName());
					list.add(map);
				}
				sendData(appHandler, list);
			}
		};
		return service.submit(t);
	}
	
	/**
	 * Fetches branches for the given BankBranchDTO; each row holds bankNo, and branchName is
	 * filled from the item's getBankName.
	 */
	public Future getBranch(final Context context, final BankBranchDTO bankBranchDTO, AppCallback callback,boolean closeProgress){
		final AppHandler appHandler = new AppHandler(context, callback, closeProgress);
		Runnable t = new Runnable() {
			@Override
			public void run() {
				List<HashMap<String ,Object>> list = new ArrayList<HashMap<String ,Object>>();
				List<BankBranchDTO>  bank = new ArrayList<BankBranchDTO> ();
				try{
					GalvedorService galvedorService = GalvedorHttpUtils.getGalvedorService((Activity) context);
					bank = galvedorService.updateBranch(bankBranchDTO);
				}catch(Exception e){
					e.printStackTrace();
				}
				for(BankBranchDTO item:bank){
					HashMap<String ,Object> map = new HashMap<String ,Object>();
					map.put("bankNo", item.getBankNo());
					map.put("branchName", item.getBankName());
					list.add(map);
				}
				sendData(appHandler, list);
			}
		};
		return service.submit(t);
	}
}

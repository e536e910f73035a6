/*
 * Wraps four gateway calls for registration and the merchant upgrade. Each method submits a
 * Runnable to the pool that casts the context to an Activity and calls the gateway. It copies
 * chosen result fields into a HashMap and passes the map to sendData with an AppHandler built from
 * the context and callback. An exception from the cast or the call is printed, and the task
 * carries on with its default result object, so the callback still gets a map, possibly empty.
 */
package com.galvedor.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.galvedor.base.AppCallback;
import com.galvedor.base.AppHandler;
import com.galvedor.base.BaseService;
import com.galvedor.gateway.client.GalvedorService;
import com.galvedor.gateway.client.dto.NormalRegisterInpuDTO;
import com.galvedor.gateway.client.dto.PhoneCheckCodeDTO;
import com.galvedor.gateway.client.dto.PhoneCheckCodeInputDTO;
import com.galvedor.gateway.client.dto.RegisterResultDTO;
import com.galvedor.gateway.client.dto.ResultDTO;
import com.galvedor.gateway.client.dto.StaffInfoDTO;
import com.galvedor.gateway.client.dto.UpdateToMerchentInpuDTO;
import com.galvedor.util.GalvedorHttpUtils;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class RegisterService extends  BaseService{
	private ExecutorService service = RestHelper.getThreadPool();
	// 注册
	public Future getPhoneCheckCodeInfo(final Context context,final PhoneCheckCodeInputDTO inp,AppCallback callback){
		final AppHandler appHandler = new AppHandler(context, callback);
		Runnable t = new Runnable() {
			@Override
			public void run() {
				PhoneCheckCodeDTO pc = new PhoneCheckCodeDTO();
				try{
					GalvedorService galvedorService = GalvedorHttpUtils.getGalvedorService((Activity) context);
					pc = galvedorService.getPhoneCheckCode(inp);
				}catch(Exception e){
					e.printStackTrace();
				}
				HashMap<String ,Object> map = new HashMap<String ,Object>();
				if(pc!=null){
					map.put("flag", pc.getFlag());
					map.put("time", pc.getPhoneCheckCodeTimeOut());
					if(!pc.getFlag()){
						map.put("FailureDetails", pc.getFailureDetails());
					}
				}
				sendData(appHandler, map);
			}
		};
		return service.submit(t);
	}

	public Future RegsterGo(final Context context,final NormalRegisterInpuDTO inf,AppCallback callback){
		final AppHandler appHandler = new AppHandler(context, callback);
		Runnable t = new Runnable() {
			@Override
			public void run() {
				// Starts as an empty ResultDTO so the checks below have an object to read when the
				// gateway call throws.
				ResultDTO<RegisterResultDTO> pc = new ResultDTO<RegisterResultDTO>() ;
				try{
					GalvedorService galvedorService = GalvedorHttpUtils.getGalvedorService((Activity) context);
					pc = galvedorService.normalRegisterOrg(inf);
				}catch(Exception e){
					e.printStackTrace();
				}
				HashMap<String ,Object> map = new HashMap<String ,Object>();
				// message and result are each added only when non-null; staffNo is added only when
				// a message is present and result equals "success".
				if(pc.getMessage()!=null){
					map.put("message", pc.getMessage());
					if("success".equals(pc.getResult())){//成功准备需要的资料
						// responseInfo is serialized to JSON and parsed back with fastjson, which
						// rebuilds whatever object the generic result holds as a typed
						// RegisterResultDTO.
						RegisterResultDTO register=JSON.parseObject(JSON.toJSONString(pc.getResponseInfo()),RegisterResultDTO.class);
						map.put("staffNo", register.getStaffNo());
					}
				}
				if(pc.getResult()!=null){
					map.put("result", pc.getResult());
				}
				sendData(appHandler, map);
			}
		};
		return service.submit(t);
	}

	/**
	 * Submits the fourth merchant-upgrade step and reports only message and result, each present
	 * only when non-null.
	 */
	public Future ToMerchentStepFour(final Context context,final UpdateToMerchentInpuDTO inf,AppCallback callback){
		final AppHandler appHandler = new AppHandler(context, callback);
		Runnable t = new Runnable() {
			@Override
			public void run() {
				ResultDTO pc = new ResultDTO() ;
				try{
					GalvedorService galvedorService = GalvedorHttpUtils.getGalvedorService((Activity) context);
					pc = galvedorService.updateToMerchentStepFour(inf);
				}catch(Exception e){
					e.printStackTrace();
				}
				HashMap<String ,Object> map = new HashMap<String ,Object>();
				if(pc.getMessage()!=null){
					map.put("message", pc.getMessage());
					
				}
				if(pc.getResult()!=null){
					map.put("result", pc.getResult());
				}
				sendData(appHandler, map);
			}
		};
		return service.submit(t);
	}

	/**
	 * Looks up the registration step for a staff member; the map always has a step key, set to
	 * registStep on "success" and to the empty string otherwise, including when the call threw.
	 */
	public Future getStep(final Context context,final StaffInfoDTO inf,AppCallback callback){
		final AppHandler appHandler = new AppHandler(context, callback);
		Runnable t = new Runnable() {
			@Override
			public void run() {
				ResultDTO<StaffInfoDTO> pc = new ResultDTO<StaffInfoDTO>(); 
				try{
					GalvedorService galvedorService = GalvedorHttpUtils.getGalvedorService((Activity) context);
					pc = galvedorService.getUpdateStep(inf);
				}catch(Exception e){
					e.printStackTrace();
				}
				HashMap<String ,Object> map = new HashMap<String ,Object>();
				if("success".equals(pc.getResult())){
						// Same fastjson round trip as in RegsterGo, here turning responseInfo into
						// a StaffInfoDTO.
						StaffInfoDTO staff=JSON.parseObject(JSON.toJSONString(pc.getResponseInfo()),StaffInfoDTO.class);
						map.put("step", staff.getRegistStep());
				}else{
					map.put("step", "");
				}
				
				
				sendData(appHandler, map);
			}
		};
		return service.submit(t);
	}
	
	
}

/*
 * Fetches stored registration data for a customer on a pool thread and hands it to the screen as a
 * flat map. backUpdate builds an AppHandler from the context and callback, then submits a task
 * that calls getUpdateInfo on the gateway client, copies the reply's fields into a HashMap keyed
 * by field name, and passes that map to sendData. The returned Future lets the caller wait on or
 * cancel the task.
 */
package com.galvedor.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.galvedor.base.AppCallback;
import com.galvedor.base.AppHandler;
import com.galvedor.base.BaseService;
import com.galvedor.gateway.client.dto.CustRegistTmpDTO;
import com.galvedor.gateway.client.dto.ResultDTO;
import com.galvedor.util.GalvedorHttpUtils;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

//后退更新界面服务
public class GoBackService extends BaseService {
	/**
	 * Shared pool taken from RestHelper; each backUpdate call queues one task on it.
	 */
	private ExecutorService service = RestHelper.getThreadPool();

	public Future backUpdate(Context context, CustRegistTmpDTO staffNo,
			AppCallback callback) {
		// Built on the calling thread before the task is submitted; the task reaches the caller
		// only through this handler via sendData.
		final AppHandler<HashMap<String, Object>> appHandler = new AppHandler<HashMap<String, Object>>(
				context, callback);

		Runnable task = new Runnable() {
			@Override
			public void run() {
				// Starts as an empty ResultDTO so that, when the request throws, the code after
				// the catch still has an object to read.
				ResultDTO<CustRegistTmpDTO> result = new ResultDTO<CustRegistTmpDTO>();
				try {
					// This is the gateway client's GalvedorService, not
					// com.galvedor.service.GalvedorService. The cast requires context to be an
					// Activity; any other Context throws ClassCastException, which the catch
					// absorbs like a request failure.
					com.galvedor.gateway.client.GalvedorService galvedorService = GalvedorHttpUtils
							.getGalvedorService((Activity) context);
					result = galvedorService.getUpdateInfo(staffNo);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The "get" key always carries the result status, in both the success and failure
				// branches.
				HashMap<String, Object> map = new HashMap();
				map.put("get", result.getResult());
				// Only the exact string "success" counts; any other value, including the status of
				// the empty ResultDTO left after an exception, falls to the message branch.
				if ("success".equals(result.getResult())) {
					// The payload arrives untyped inside the ResultDTO, so it is written to JSON
					// text and read back as CustRegistTmpDTO before its getters can be used.
					CustRegistTmpDTO bo = JSON.parseObject(
							JSON.toJSONString(result.getResponseInfo()),
							CustRegistTmpDTO.class);
					map.put("staffNo", bo.getStaffNo());
					map.put("wechat", bo.getWechat());
					map.put("custName", bo.getCustName());
					map.put("shortName", bo.getShortName());
					map.put("custType", bo.getCustType());
					map.put("province", bo.getProvince());
					map.put("provinceCn", bo.getProvinceCn());
					map.put("cityNo", bo.getCityNo());
					map.put("cityCn", bo.getCityCn());
					map.put("corporation", bo.getCorporation());// 法人代表
					map.put("encryptCertificateNumber",
							bo.getEncryptCertificateNumber());
					map.put("corporationTel", bo.getCorporationTel());
					map.put("corporationPhone", bo.getCorporationPhone());
					map.put("contacts", bo.getContacts());
					map.put("telNo", bo.getTelNo());
					map.put("contactPhone", bo.getContactPhone());
					map.put("fax", bo.getFax());
					map.put("address", bo.getAddress());
					map.put("postcode", bo.getPostcode());

					map.put("email", bo.getEmail());
					map.put("faxNo", bo.getFaxNo());
					map.put("remark", bo.getRemark());
					map.put("businessLicense", bo.getBusinessLicense());

					map.put("organizationCode", bo.getOrganizationCode());
					map.put("recCode", bo.getRecCode());
					map.put("registAddr", bo.getRegistAddr());
					map.put("userName", bo.getUserName());
					map.put("certificateEncryptNumber",
							bo.getCertificateEncryptNumber());
					map.put("userTelNo", bo.getUserTelNo());
					map.put("contacts", bo.getContacts());
					map.put("telNo", bo.getTelNo());

					// 银行
					map.put("accountManager", bo.getAccountManager());
					map.put("accountName", bo.getAccountName());
					map.put("bankType", bo.getBankType());
					map.put("encryptAccount", bo.getEncryptAccount());
					map.put("bankProvinceNo", bo.getBankProvinceNo());
					map.put("bankCityNo", bo.getBankCityNo());
					map.put("bankNo", bo.getBankNo());

				} else {
					// On failure the map holds only "get" and "message".
					map.put("message", result.getMessage());
				}

				// Called on both branches, so the callback is given a map even when the request
				// failed.
				sendData(appHandler, map);

			}
		};
		return service.submit(task);
	}
}

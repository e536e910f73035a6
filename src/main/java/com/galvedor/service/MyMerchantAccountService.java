/*
 * Fetches the merchant's account balances and the linked bank sub-account details, each as one
 * task on the shared pool. Balances are normalised to two-place BigDecimals before delivery, while
 * sub-account details are copied only when present. The two methods handle failure differently.
 * The balance fetch sends null and stops, while the sub-account fetch goes on and builds its map
 * from a blank DTO.
 */
package com.galvedor.service;

import android.app.Activity;
import android.content.Context;

import com.galvedor.base.AppCallback;
import com.galvedor.base.AppHandler;
import com.galvedor.base.BaseService;
import com.galvedor.gateway.client.GalvedorService;
import com.galvedor.gateway.client.dto.InfundAccountInfoDTO;
import com.galvedor.gateway.client.dto.MerchantAccountDTO;
import com.galvedor.util.GalvedorHttpUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class MyMerchantAccountService extends BaseService{
	
	private ExecutorService service = RestHelper.getThreadPool();

	
	/**
	 * Delivers balance, frozenBalance and availableBalance as BigDecimals rounded half-up to two
	 * places. Any value that is null becomes 0.00, so all three keys are always present. A failed
	 * fetch delivers nothing.
	 */
	public Future getMyMerchantAccountInfo(final Context context,
    		final MerchantAccountDTO input,AppCallback callback) {
    	final AppHandler<Map<String, Object>> handler = 
    			new AppHandler<Map<String, Object>>(context, callback );
   

        Runnable task = new Runnable() {

            @Override
            public void run() {
            	// This blank DTO is only a placeholder, since the catch branch returns before it
            	// is read.
            	MerchantAccountDTO output= new MerchantAccountDTO();
            	
                try {
                	
                	GalvedorService galvedorService = GalvedorHttpUtils
        					.getGalvedorService((Activity) context);
        			
                	output = galvedorService.selectMyMerchantAccountInfo(input);
                }catch (Exception e) {
                	e.printStackTrace();
                	// A null message only closes the waiting dialog: no zero balances are delivered.
                	sendData(handler, null);
                	return;
                }
         
                HashMap<String, Object> map = new HashMap<String, Object>();
    	
                // Rounding example: a frozenBalance of 10.004 is delivered as 10.00, and 99.999 as
                // 100.00.
                BigDecimal bb1 =new BigDecimal("0.00");
                BigDecimal bb2 =new BigDecimal("0.00");
                BigDecimal bb3 =new BigDecimal("0.00");
                bb1=output.getBalance()==null?bb1:output.getBalance().setScale(2, BigDecimal.ROUND_HALF_UP);//保留两位小数
                bb2=output.getFrozenBalance()==null?bb2:output.getFrozenBalance().setScale(2, BigDecimal.ROUND_HALF_UP);//保留两位小数
                bb3=output.getAvailableBalance()==null?bb3:output.getAvailableBalance().setScale(2, BigDecimal.ROUND_HALF_UP);//保留两位小数
               
                map.put("balance", bb1);
                map.put("frozenBalance", bb2);
                map.put("availableBalance", bb3);
       

                sendData(handler, map);
            }
        };

        return service.submit(task);
    }

	/**
	 * Delivers up to three keys: sub-account name, sub-account number and bank name. Each is put
	 * only when non-null, so the receiver must check for missing keys rather than null values.
	 */
	public Future getMybankSubAccountInfo(final Context context,
			final InfundAccountInfoDTO inp, AppCallback callback) {
		final AppHandler<Map<String, Object>> appHandler = new AppHandler<Map<String, Object>>(
				context, callback);
		Runnable t = new Runnable() {
            @Override
            public void run() {
            	// If the call throws, this blank DTO is what the null checks below read, so the
            	// delivered map may be empty.
            	InfundAccountInfoDTO items = new InfundAccountInfoDTO();
                try {
                	GalvedorService galvedorService = GalvedorHttpUtils
        					.getGalvedorService((Activity) context);
        			
					items = galvedorService.selectMerchantAccountInfundInfo(inp);
                }catch (Exception e) {
                	e.printStackTrace();
                }
               	Map<String, Object> map=new HashMap<String, Object>();

               	if (items.getBankSubAccountName()!=null) {
               		map.put("bankSubAccountName", items.getBankSubAccountName());
				}
               	if (items.getBankSubAccount()!=null) {
               		map.put("bankSubAccount", items.getBankSubAccount());
				}
               	if (items.getBankName()!=null) {
               		map.put("bankName", items.getBankName());
				} 
                
                // The map is sent on both the success and the failure path; only its contents
                // differ.
                sendData(appHandler,map);
            }
        };
		return service.submit(t);
	}
}

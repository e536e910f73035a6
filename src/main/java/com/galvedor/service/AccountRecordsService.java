/*
 * Fetches account detail records on a pooled background thread and turns each record into a map of
 * display strings keyed by field name. getAccountDetails wraps the callback in an AppHandler and
 * submits a task. The task queries the gateway with the given query DTO, converts each result row
 * and passes the finished list to sendData with that handler. A failure reaching the gateway is
 * printed and yields an empty list rather than an error.
 */
package com.galvedor.service;

import android.app.Activity;
import android.content.Context;

import com.galvedor.base.AppCallback;
import com.galvedor.base.AppHandler;
import com.galvedor.base.BaseService;
import com.galvedor.gateway.client.dto.AccountDetailsQueryDTO;
import com.galvedor.gateway.client.dto.AccountDetailsResultDTO;
import com.galvedor.util.GalvedorHttpUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * 账户明细的查询
 */
public class AccountRecordsService extends BaseService{

    private ExecutorService service = RestHelper.getThreadPool();

    /**
     * Returns the Future of the submitted task. Because a Runnable is submitted, get() yields null
     * once the list has been sent, and cancel can stop a request that is still queued. The flag is
     * passed straight to AppHandler.
     */
    public Future getAccountDetails(final Context context,final AccountDetailsQueryDTO input, AppCallback callback, boolean bl){
        final AppHandler handler = new AppHandler(context,callback,bl);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //从远程获得一个列表
                List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
                List<AccountDetailsResultDTO> DTOlist = new ArrayList<AccountDetailsResultDTO>();
                try {
                    // The context must be an Activity. A ClassCastException here is caught below
                    // like a network error, so the caller receives an empty list.
                    com.galvedor.gateway.client.GalvedorService galvedorService = GalvedorHttpUtils.getGalvedorService((Activity) context);
                    DTOlist = galvedorService.selectAccountDetails(input);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for(AccountDetailsResultDTO  item:DTOlist){
                    HashMap<String,Object> map = new HashMap<String, Object>();
                    map.put("contractId",item.getContractId());
                    map.put("paymentCustName", item.getPaymentCustName());
                    map.put("collectCustName",item.getCollectCustName());
                    // Type "1" maps to "+", "2" and "3" map to "-", and any other code keeps the
                    // "+" default.
                    String paymentType = "+";
                    if(item.getPaymentType().equals("1")){
                        paymentType ="+";
                    }else if(item.getPaymentType().equals("2")){
                        paymentType="-";
                    }else if(item.getPaymentType().equals("3")){
                        paymentType="-";
                    }
                    map.put("paymentType",paymentType);
                    BigDecimal amount = new BigDecimal("0.00");
                    BigDecimal preAvaliableBalance = new BigDecimal("0.00");
                    BigDecimal preFreezeBalance = new BigDecimal("0.00");
                    if(item.getAmount() != null){
                        // Amounts are rounded to two places, half up, so 12.345 becomes "12.35",
                        // and a null amount stays "0.00". Both balances below follow the same
                        // rule.
                        amount = item.getAmount().setScale(2, BigDecimal.ROUND_HALF_UP);
                    }
                    if(item.getPreAvaliableBalance() != null){
                        preAvaliableBalance =item.getPreAvaliableBalance().setScale(2, BigDecimal.ROUND_HALF_UP);
                    }
                    if(item.getPreFreezeBalance() != null){
                        preFreezeBalance = item.getPreFreezeBalance().setScale(2, BigDecimal.ROUND_HALF_UP);
                    }
                    map.put("amount",amount.toString());
                    map.put("preAvaliableBalance",preAvaliableBalance.toString());
                    map.put("preFreezeBalance",preFreezeBalance.toString());
                    map.put("transTypeDesc",item.getTransTypeDesc());
                    map.put("transStatusDesc",item.getTransStatusDesc());
                    //时间展示格式
                    SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
                    map.put("createTime",sdf.format(item.getCreateTime()));

                    list.add(map);
                }
                sendData(handler,list);

            }
        };
        return service.submit(runnable);
    }
}

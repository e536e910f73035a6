/*
 * Shows the logged-in customer's merchant account. Customer number and name come from the saved
 * login info, and two POST requests fill in the balances and the bank sub-account details.
 * onCreate binds the views, wires the records button, reads the saved customer and starts both
 * requests. Responses are parsed with fastjson, and only non-null fields replace view text, so a
 * field the server leaves out keeps its layout text.
 */
package com.galvedor.activity.myldw;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.galvedor.R;
import com.galvedor.activity.AccountRecordsActivity;
import com.galvedor.base.BaseAppActivity;
import com.galvedor.common.handler.TextHttpResponseMaskHandler;
import com.galvedor.gateway.client.dto.CustInfoDTO;
import com.galvedor.gateway.client.dto.InfundAccountInfoDTO;
import com.galvedor.gateway.client.dto.MerchantAccountDTO;
import com.galvedor.util.GalvedorHttpUtils;
import com.galvedor.util.ReqNoUtil;
import com.galvedor.util.SharedPreferencesUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 我的账户
 *
 */
public class MyMerchentAccountActivity extends BaseAppActivity {

	@Bind(R.id.balance)			            //账户余额
	TextView balance;
	@Bind(R.id.frozenBalance)				//冻结余额
	TextView frozenBalance;
	@Bind(R.id.availableBalance)			//可用余额
	TextView availableBalance;

	@Bind(R.id.user_id)			    //客户编码
	TextView user_id;

	@Bind(R.id.user_name)			//客户姓名
	TextView user_name;

	@Bind(R.id.bankSubAccount_Name)			    //银行二级账户名称
	TextView bankSubAccount_Name;

	@Bind(R.id.bank_SubAccount)			    //银行二级账户
	TextView bank_SubAccount;

	@Bind(R.id.bank_Name)			        //开户行
	TextView bank_Name;

	//基本信息变量
	Map<String,String> param = new HashMap<String,String>();
	/**
	 * Parameters for the sub-account query, kept apart from param so each request carries its own
	 * service name.
	 */
	Map<String,String> p = new HashMap<String,String>();

	@Bind(R.id.accountRecords)              //资金记录
	Button accountRecords;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_merchantaccount_info);
		// Must follow setContentView because binding looks the views up in the inflated layout.
		// The listener below relies on accountRecords being bound.
		ButterKnife.bind(this);
		
		accountRecords.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it=new Intent(MyMerchentAccountActivity.this,AccountRecordsActivity.class);
				startActivity(it);
				
			}
		});

		// Without a saved customer the screen closes at once and neither request is sent.
		CustInfoDTO custInfoDTO = SharedPreferencesUtil.getSharedPreferences(this,"loginInfo","custInfo",CustInfoDTO.class);
		if (custInfoDTO != null) {
			param.put("custNo", custInfoDTO.getCustNo());
			p.put("custNo",custInfoDTO.getCustNo());

			user_id.setText(custInfoDTO.getCustNo());
			user_name.setText(custInfoDTO.getCustName());

			// Both requests are sent back to back. Their callbacks write to different views, so
			// the order of the replies does not matter.
			getMyMerchantAccountInfo();
			getMybankSubAccountInfo();
		} else {
			this.finish();
		}

	}

	public void getMyMerchantAccountInfo(){
		param.put("service", "ebp_selectMyMerchantAccountInfo");
		param.put("version", "3.0.0-PRD");
		// A fresh request number is taken on every call.
		param.put("reqNo", ReqNoUtil.getReqNo());
		GalvedorHttpUtils.post(this, param, new TextHttpResponseMaskHandler(this,true) {
			@Override
			public void onFailure(int statusCode, Header[] headers,
								  String responseString, Throwable throwable) {
				Log.e("login error","login error");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  String responseString) {
				MerchantAccountDTO result = JSON.parseObject(responseString, MerchantAccountDTO.class);

				// These zero values only seed the locals; a view is written only when the server
				// value is present.
				BigDecimal balance_b = new BigDecimal("0.00");
				BigDecimal frozenBalance_b = new BigDecimal("0.00");
				BigDecimal availableBalance_b = new BigDecimal("0.00");
				
				if(result.getBalance() != null ){//账户余额
					// Rounds to two decimals, half up: 12.345 shows as 12.35 and 7 shows as 7.00.
					balance_b = result.getBalance().setScale(2,   BigDecimal.ROUND_HALF_UP);
					balance.setText(balance_b.toString());
				}
				if(result.getFrozenBalance() != null){//冻结余额
					frozenBalance_b = result.getFrozenBalance().setScale(2,   BigDecimal.ROUND_HALF_UP);
					frozenBalance.setText(frozenBalance_b.toString());
				}
				if(result.getAvailableBalance() != null ){//可用余额
					availableBalance_b = result.getAvailableBalance().setScale(2,   BigDecimal.ROUND_HALF_UP);
					availableBalance.setText(availableBalance_b.toString());
				}

			}


		});
	}

	public void getMybankSubAccountInfo(){
		p.put("service", "ebp_selectMerchantAccountInfundInfo");
		p.put("version", "3.0.0-PRD");
		p.put("reqNo", ReqNoUtil.getReqNo());
		GalvedorHttpUtils.post(this, p,new TextHttpResponseMaskHandler(this,true)  {
			@Override
			public void onFailure(int statusCode, Header[] headers,
								  String responseString, Throwable throwable) {
				Log.e("login error","login error");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  String responseString) {
				InfundAccountInfoDTO result = JSON.parseObject(responseString, InfundAccountInfoDTO.class);

				// Each text is copied as sent, without formatting, and only when present.
				if(result.getBankSubAccountName() != null ){//账户名称  子账户名称
					bankSubAccount_Name.setText(result.getBankSubAccountName());
				}
				if(result.getBankSubAccount() != null){//账户
					bank_SubAccount.setText(result.getBankSubAccount());
				}
				if(result.getBankName() != null ){//开户行
					bank_Name.setText(result.getBankName());
				}
			}

		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes this screen before the default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode,event);
	}
}

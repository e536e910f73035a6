/*
 * Runs one step of a registration flow: the user picks a bank, province, city and branch from four
 * chained spinners, types an account number and name, and submits them to the server. Each
 * spinner's list comes from its own service call. Choosing a bank loads provinces, a province
 * loads cities, and a city loads branches for the chosen bank and city, while each choice is also
 * written into the shared all map that Next later posts. When isBack is set, GoBack first fetches
 * the saved answers so each loader can reselect them. Judgment validates the two text fields
 * before Next submits and, on success, opens step seven.
 */
package com.galvedor.fragments.myldw.register;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.alertview.AlertView;
import com.galvedor.R;
import com.galvedor.activitys.MainActivity;
import com.galvedor.base.BaseFragment;
import com.galvedor.common.handler.TextHttpResponseMaskHandler;
import com.galvedor.gateway.client.dto.BankBranchDTO;
import com.galvedor.gateway.client.dto.BankCategoryDTO;
import com.galvedor.gateway.client.dto.BankCityDTO;
import com.galvedor.gateway.client.dto.BankProvinceDTO;
import com.galvedor.gateway.client.dto.CustRegistTmpDTO;
import com.galvedor.gateway.client.dto.ResultDTO;
import com.galvedor.gateway.client.dto.StaffInfoDTO;
import com.galvedor.util.GalvedorHttpUtils;
import com.galvedor.util.MobileValidateUtil;
import com.galvedor.util.ReqNoUtil;
import com.galvedor.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class RegisterSixFragment extends BaseFragment {
	@Bind(R.id.goBack)
	ImageView goBack;				//返回

	@Bind(R.id.next_six)
	Button next_six;			//下一步

	@Bind( R.id.sp_bank )
	Spinner sp_bank; //银行

	@Bind(R.id.sp_bank_Provinces)
	Spinner sp_bank_Provinces; //省份

	@Bind(R.id.sp_bank_City)
	Spinner sp_bank_City; //城市

	@Bind( R.id.sp_bank_Branch )
	Spinner sp_bank_Branch; //支行

	@Bind(R.id.accountNo_ed)
	EditText accountNo_ed;					//银行账号

	@Bind(R.id.accountName_ed)
	EditText accountName_ed;				 //账号名称

	@Bind( R.id.register_out )
	TextView register_out;					 //暂时离开

	/**
	 * Identifies the registering staff member in GoBack and Next; onCreateView reads it from
	 * shared preferences when no caller set it.
	 */
	private String staffNo;
	private ArrayAdapter<String> bankAdapter;
	/**
	 * Rebuilt on each bank response; bank and bankNmb are parallel arrays taken from it, so
	 * spinner position i has display name bank[i] and code bankNmb[i].
	 */
	private List<HashMap<String, Object>> listBank = new ArrayList<>();
	/**
	 * Request parameters for the bank list; the map is reused across calls, so service, version
	 * and reqNo are overwritten each time.
	 */
	Map<String, String> banks = new HashMap<String, String>();
	private String[] bank; //银行
	private String[] bankNmb; //银行Nmb

	private ArrayAdapter<String> branchAdapter;
	private List<HashMap<String, Object>> listBranch = new ArrayList<>();
	/**
	 * Holds bankType from the bank listener and cityNo from the city listener, and the branch
	 * request sends both.
	 */
	Map<String, String> branchs = new HashMap<String, String>();
	private String[] branch; //支行
	private String[] branchNum; //支行num

	private ArrayAdapter<String> provincesAdapter;
	private List<HashMap<String, Object>> listProvinces = new ArrayList<>();
	/**
	 * Holds only the service fields, so the province list does not depend on which bank was
	 * picked.
	 */
	Map<String, String> provincess = new HashMap<String, String>();
	private String[] provinces; //省份
	private String[] provincesNum; //省份num

	private ArrayAdapter<String> cityAdapter;
	private List<HashMap<String, Object>> listCity = new ArrayList<>();
	/**
	 * Carries the selected provinceNo into the city request.
	 */
	Map<String, String> citys = new HashMap<String, String>();
	private String[] city; //城市
	private String[] cityNum; //城市num
	/**
	 * Collects what Next submits: bankType, province, city and bankNo from the spinners,
	 * accountName and accountNo from Judgment, and staffNo plus the service fields from Next
	 * itself.
	 */
	Map<String, String> all = new HashMap<String, String>();

	//判断是否返回
	private Boolean isBack = false;
	/**
	 * 银行返回值
	 */
	private String bankB = null;
	/**
	 * 支行返回值
	 */
	private String bankZ = null;
	/**
	 * 省份返回值
	 */
	private String bankPP = null;
	/**
	 * 城市返回值
	 */
	private String bankCC = null;

	public String getStaffNo() {
		return staffNo;
	}

	public void setStaffNo( String staffNo ) {
		this.staffNo = staffNo;
	}

	/**
	 * Decides in onCreateView whether saved answers are fetched first, so it has to be set before
	 * the view is created.
	 */
	public Boolean getIsBack() {
		return isBack;
	}

	public void setIsBack( Boolean isBack ) {
		this.isBack = isBack;
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

		View rootView = inflater.inflate( R.layout.register_six, container, false );
		// Must run before any listener is attached, because every view field used below is filled
		// here.
		ButterKnife.bind( this, rootView );
		register_out.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				// Leaves the flow: MainActivity starts with a bundle naming the menu to select,
				// and the host activity is finished so pressing back does not return to this step.
				Bundle bundle = new Bundle();
				Intent intent = new Intent( context, MainActivity.class );
				bundle.putString("selectedMenu", "我的粮达网" );
				intent.putExtra( "bundle", bundle );
				startActivity( intent );
				getActivity().finish();
			}
		} );

		// Falls back to the staff info saved under loginInfo when no staffNo was handed in; this
		// read expects a saved StaffInfoDTO to exist.
		if ( getStaffNo() == null ) {
			StaffInfoDTO staffInfoDTO = SharedPreferencesUtil.getSharedPreferences( getActivity(), "loginInfo", "staffInfo", StaffInfoDTO.class );
			setStaffNo( staffInfoDTO.getStaffNo() );
		}

		// When returning, GoBack loads the banks once its response has filled bankB..bankCC with
		// saved codes, so the list loaders can reselect them.
		if ( getIsBack() ) {
			GoBack();
		} else {
			//初始化银行
			GetBank();
		}

		// A province choice stores its code for the city request and for submission, then reloads
		// cities; for example, position 2 sends provincesNum[2].
		sp_bank_Provinces.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected( AdapterView<?> parent, View view, int position, long id ) {
				citys.put( "provinceNo", provincesNum[position] );
				all.put( "province", provincesNum[position] );
				GetCity();
			}

			@Override
			public void onNothingSelected( AdapterView<?> parent ) {

			}
		} );
		// A bank choice stores its code for the branch request and for submission, then reloads
		// provinces, whose own selection goes on to reload cities and branches.
		sp_bank.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected( AdapterView<?> parent, View view, int position, long id ) {
				branchs.put( "bankType", bankNmb[position] );
				all.put( "bankType", bankNmb[position] );
				GetProvinces();
			}

			@Override
			public void onNothingSelected( AdapterView<?> parent ) {

			}
		} );

		// A city choice completes the branch query, which also needs the bankType the bank
		// listener put there, then reloads branches.
		sp_bank_City.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected( AdapterView<?> parent, View view, int position, long id ) {
				branchs.put( "cityNo", cityNum[position] );
				all.put( "city", cityNum[position] );
				GetBranch();
			}

			@Override
			public void onNothingSelected( AdapterView<?> parent ) {

			}
		} );
		sp_bank_Branch.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected( AdapterView<?> parent, View view, int position, long id ) {
				// The branch code is the only spinner value not fed into another request; it goes
				// straight into the submission map.
				all.put( "bankNo", branchNum[position] );

			}

			@Override
			public void onNothingSelected( AdapterView<?> parent ) {

			}
		} );
		next_six.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				Judgment();
			}
		} );

		goBack.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				// Returns to step five with this staffNo and its isBack flag set.
				RegisterFiveFragment rf = new RegisterFiveFragment();
				rf.setStaffNo( getStaffNo() );
				rf.setIsBack( true );
				mainActivity.changeToFragment( rf.setMain( mainActivity ) );
			}
		} );

		return rootView;
	}

	public void GetBank() {
		banks.put( "service", "portal_initBankList" );
		banks.put( "version", "3.0.0-PRD" );
		banks.put( "reqNo", ReqNoUtil.getReqNo() );

		GalvedorHttpUtils.post( context, banks, new TextHttpResponseMaskHandler( context, true ) {
			@Override
			public void onFailure( int statusCode, Header[] headers, String responseString, Throwable throwable ) {
				Log.e( "login error", "login error" );
			}

			@Override
			public void onSuccess( int statusCode, Header[] headers, String responseString ) {
				listBank.clear();
				// The response is parsed as a plain list and then re-serialized, so fastjson can
				// map it into typed BankCategoryDTO objects through the TypeReference.
				List<JSONObject> jsonList = JSON.parseObject( responseString, List.class );
				List<BankCategoryDTO> bankCategoryDTOs = JSON.parseObject( JSON.toJSONString( jsonList ), new TypeReference<List<BankCategoryDTO>>() {
				} );

				for ( BankCategoryDTO item : bankCategoryDTOs ) {
					HashMap<String, Object> map = new HashMap<>();
					map.put( "bankName", item.getBankName() );
					map.put( "categoryNo", item.getCategoryNo() );

					listBank.add( map );
				}
				bank = new String[listBank.size()];
				bankNmb = new String[listBank.size()];
				for ( int i = 0; i < listBank.size(); i++ ) {
					bank[i] = listBank.get( i ).get( "bankName" ).toString();
					bankNmb[i] = listBank.get( i ).get( "categoryNo" ).toString();

					// During a restore bankB holds the saved bank code. The matching entry swaps
					// it for that bank's display name, because getPosition below searches the
					// adapter by display text. Example: saved code C and an entry with name N and
					// code C leave bankB equal to N.
					if ( bankB != null ) {
						if ( bankNmb[i].equals( bankB ) ) {
							bankB = bank[i];
						}
					}

				}
				//下拉框
				bankAdapter = new ArrayAdapter<String>( context, R.layout.spnner_lv, bank );
				//设置下拉列表的风格
				bankAdapter.setDropDownViewResource( R.layout.spnner_lv );

				sp_bank.setPrompt( "请选择银行" );
				// Setting the adapter makes the spinner select an entry, which runs the bank
				// listener and starts the province load.
				sp_bank.setAdapter( bankAdapter );
				if ( bankB != null ) {
					int posion = bankAdapter.getPosition( bankB );
					// Moves the selection to the restored bank so the listener runs for it instead
					// of the first entry.
					sp_bank.setSelection( posion, true );
				}
				sp_bank.setVisibility( View.VISIBLE );

			}
		} );

	}

	public void GetBranch() {
		branchs.put( "service", "portal_updateBranch" );
		branchs.put( "version", "3.0.0-PRD" );
		branchs.put( "reqNo", ReqNoUtil.getReqNo() );

		GalvedorHttpUtils.post( context, branchs, new TextHttpResponseMaskHandler( context, true ) {
			@Override
			public void onFailure( int statusCode, Header[] headers, String responseString, Throwable throwable ) {
				Log.e( "login error", "login error" );
			}

			@Override
			public void onSuccess( int statusCode, Header[] headers, String responseString ) {
				listBranch.clear();
				// Drops the branch code from the previous list so a stale branch is not submitted;
				// selecting an entry in the new list puts one back.
				all.remove( "bankNo" );
				List<JSONObject> jsonList = JSON.parseObject( responseString, List.class );
				List<BankBranchDTO> bankBranchDTOs = JSON.parseObject( JSON.toJSONString( jsonList ), new TypeReference<List<BankBranchDTO>>() {
				} );

				for ( BankBranchDTO item : bankBranchDTOs ) {
					HashMap<String, Object> map = new HashMap<>();
					map.put( "bankName", item.getBankName() );
					map.put( "bankNo", item.getBankNo() );

					listBranch.add( map );
				}
				branch = new String[listBranch.size()];
				branchNum = new String[listBranch.size()];
				for ( int i = 0; i < listBranch.size(); i++ ) {
					branch[i] = listBranch.get( i ).get( "bankName" ).toString();
					branchNum[i] = listBranch.get( i ).get( "bankNo" ).toString();

					// Same code-to-name swap as for banks, using the saved branch code in bankZ.
					if ( bankZ != null ) {
						if ( branchNum[i].equals( bankZ ) ) {
							bankZ = branch[i];
						}
					}

				}
				//下拉框
				branchAdapter = new ArrayAdapter<String>( context, R.layout.spnner_lv, branch );
				//设置下拉列表的风格
				branchAdapter.setDropDownViewResource( R.layout.spnner_lv );

				sp_bank_Branch.setPrompt( "请选择支行" );
				sp_bank_Branch.setAdapter( branchAdapter );
				if ( bankZ != null ) {
					int posion = branchAdapter.getPosition( bankZ );
					sp_bank_Branch.setSelection( posion, true );
				}
				sp_bank_Branch.setVisibility( View.VISIBLE );

			}
		} );

	}

	public void GetProvinces() {
		provincess.put( "service", "portal_initProvinces" );
		provincess.put( "version", "3.0.0-PRD" );
		provincess.put( "reqNo", ReqNoUtil.getReqNo() );

		GalvedorHttpUtils.post( context, provincess, new TextHttpResponseMaskHandler( context, true ) {
			@Override
			public void onFailure( int statusCode, Header[] headers, String responseString, Throwable throwable ) {
				Log.e( "login error", "login error" );
			}

			@Override
			public void onSuccess( int statusCode, Header[] headers, String responseString ) {
				listProvinces.clear();
				List<JSONObject> jsonList = JSON.parseObject( responseString, List.class );
				List<BankProvinceDTO> bankProvinceDTOs = JSON.parseObject( JSON.toJSONString( jsonList ), new TypeReference<List<BankProvinceDTO>>() {
				} );

				for ( BankProvinceDTO item : bankProvinceDTOs ) {
					HashMap<String, Object> map = new HashMap<>();
					map.put( "provinceNo", item.getProvinceNo() );
					map.put( "provinceName", item.getProvinceName() );

					listProvinces.add( map );
				}
				provinces = new String[listProvinces.size()];
				provincesNum = new String[listProvinces.size()];
				for ( int i = 0; i < listProvinces.size(); i++ ) {
					provinces[i] = listProvinces.get( i ).get( "provinceName" ).toString();
					provincesNum[i] = listProvinces.get( i ).get( "provinceNo" ).toString();

					if ( bankPP != null ) {
						if ( provincesNum[i].equals( bankPP ) ) {
							// Same swap for the saved province code, so getPosition can find the
							// province by its name.
							bankPP = provinces[i];
						}
					}

				}
				//下拉框
				provincesAdapter = new ArrayAdapter<String>( context, R.layout.spnner_lv, provinces );
				//设置下拉列表的风格
				provincesAdapter.setDropDownViewResource( R.layout.spnner_lv );

				sp_bank_Provinces.setPrompt( "请选择省份" );
				sp_bank_Provinces.setAdapter( provincesAdapter );

				if ( bankPP != null ) {
					int posion = provincesAdapter.getPosition( bankPP );
					sp_bank_Provinces.setSelection( posion, true );
				}
				sp_bank_Provinces.setVisibility( View.VISIBLE );

			}
		} );

	}

	public void GetCity() {
		citys.put( "service", "portal_updateCitys" );
		citys.put( "version", "3.0.0-PRD" );
		citys.put( "reqNo", ReqNoUtil.getReqNo() );

		GalvedorHttpUtils.post( context, citys, new TextHttpResponseMaskHandler( context, true ) {
			@Override
			public void onFailure( int statusCode, Header[] headers, String responseString, Throwable throwable ) {
				Log.e( "login error", "login error" );
			}

			@Override
			public void onSuccess( int statusCode, Header[] headers, String responseString ) {
				listCity.clear();
				List<JSONObject> jsonList = JSON.parseObject( responseString, List.class );
				List<BankCityDTO> bankCityDTOs = JSON.parseObject( JSON.toJSONString( jsonList ), new TypeReference<List<BankCityDTO>>() {
				} );

				for ( BankCityDTO item : bankCityDTOs ) {
					HashMap<String, Object> map = new HashMap<>();
					map.put( "cityNo", item.getCityNo() );
					map.put( "cityName", item.getCityName() );

					listCity.add( map );
				}
				city = new String[listCity.size()];
				cityNum = new String[listCity.size()];
				for ( int i = 0; i < listCity.size(); i++ ) {
					city[i] = listCity.get( i ).get( "cityName" ).toString();
					cityNum[i] = listCity.get( i ).get( "cityNo" ).toString();

					if ( bankCC != null ) {
						if ( cityNum[i].equals( bankCC ) ) {
							// Same swap for the saved city code, so getPosition can find the city
							// by its name.
							bankCC = city[i];
						}
					}

				}
				//下拉框
				cityAdapter = new ArrayAdapter<String>( context, R.layout.spnner_lv, city );
				//设置下拉列表的风格
				cityAdapter.setDropDownViewResource( R.layout.spnner_lv );

				sp_bank_City.setPrompt( "请选择城市" );
				sp_bank_City.setAdapter( cityAdapter );

				if ( bankCC != null ) {
					int posion = cityAdapter.getPosition( bankCC );
					sp_bank_City.setSelection( posion, true );
				}
				sp_bank_City.setVisibility( View.VISIBLE );

			}
		} );

	}

	public void Next() {
		// Adds the service fields and staffNo to the map already filled by the spinners and
		// Judgment, then posts the whole step.
		all.put( "service", "portal_updateToMerchentStepSix" );
		all.put( "version", "3.0.0-PRD" );
		all.put( "reqNo", ReqNoUtil.getReqNo() );
		all.put( "staffNo", staffNo );
		GalvedorHttpUtils.post( context, all, new TextHttpResponseMaskHandler( context, true ) {
			@Override
			public void onFailure( int statusCode, Header[] headers, String responseString, Throwable throwable ) {
				Log.e( "login error", "login error" );
				// A failed request shows a retry message; a reply that arrives but is not success
				// is handled in onSuccess.
				showDialog( "提示：", "提交失败，请稍后重试" );
			}

			@Override
			public void onSuccess( int statusCode, Header[] headers, String responseString ) {
				ResultDTO<JSONObject> result = JSON.parseObject( responseString, ResultDTO.class );
				// Only the exact result "success" moves on to step seven. Any other result shows
				// the server message, if there is one, in a dialog.
				if ( "success".equals( result.getResult() ) ) {
					RegisterSevenFragment rf = new RegisterSevenFragment();
					rf.setStaffNo( getStaffNo() );
					mainActivity.changeToFragment( rf.setMain( mainActivity ) );
				} else if ( result.getMessage() != null ) {
					showDialog( "提示：", result.getMessage().toString() );
				}
			}
		} );

	}

	//校验用户信息
	public void Judgment() {
		String accountNo = accountNo_ed.getText().toString();
		String accountName = accountName_ed.getText().toString();
		// Checks run in a fixed order, name first, then number; the first failure shows its
		// message and returns, so Next is reached only when both pass.
		if ( accountName == null || "".equals( accountName.trim() ) ) {
			showDialog( "提示：", "账户名称不能为空" );
			return;
		} else if ( !( MobileValidateUtil.checkLength( accountName, 2, 50 ) ) ) {
			showDialog( "提示：", "账户名称长度为2到50位" );
			return;
		}

		// Stored only after the name passes; if the account number then fails, the name stays in
		// all until the next attempt overwrites it.
		all.put( "accountName", accountName );

		if ( accountNo == null || "".equals( accountNo.trim() ) ) {
			showDialog( "提示：", "银行账号不能为空" );
			return;
		} else if ( !( MobileValidateUtil.checkByRegx( accountNo, "^([0-9]|-){1,32}$" ) ) ) {
			showDialog( "提示：", "银行账号格式不正确" );
			return;
		}

		all.put( "accountNo", accountNo );

		Next();
	}

	//返回
	public void GoBack() {
		// Uses a fresh map, so this request leaves the shared parameter maps untouched.
		Map<String, String> params = new HashMap<String, String>();
		params.put( "service", "portal_getUpdateInfo" );
		params.put( "version", "3.0.0-PRD" );
		params.put( "reqNo", ReqNoUtil.getReqNo() );
		params.put( "staffNo", staffNo );

		GalvedorHttpUtils.post( context, params, new TextHttpResponseMaskHandler( context, true ) {
			@Override
			public void onFailure( int statusCode, Header[] headers, String responseString, Throwable throwable ) {
				Log.e( "login error", "login error" );
				// Even when the saved answers cannot be fetched, the bank list still loads so the
				// form can be filled in.
				GetBank();
			}

			@Override
			public void onSuccess( int statusCode, Header[] headers, String responseString ) {
				ResultDTO<JSONObject> result = JSON.parseObject( responseString, ResultDTO.class );
				// The response body is converted to CustRegistTmpDTO before the result is checked.
				CustRegistTmpDTO varietyMobileDTO = JSON.parseObject( JSON.toJSONString( result.getResponseInfo() ), CustRegistTmpDTO.class );
				if ( result.getResult() == null || "".equals( result.getResult() ) ) {
				} else if ( result.getResult().equals( "success" ) ) {

					// Fills the account number field with the value the server returns through
					// getEncryptAccount.
					accountNo_ed.setText( varietyMobileDTO.getEncryptAccount() ); //银行账号

					// Saved codes go into the four fields the loaders match against; they must be
					// set before GetBank below so the first bank response sees them.
					bankB = varietyMobileDTO.getBankType(); //银行
					bankZ = varietyMobileDTO.getBankNo(); //支行
					bankPP = varietyMobileDTO.getBankProvinceNo(); //省份
					bankCC = varietyMobileDTO.getBankCityNo(); //城市

					accountName_ed.setText( varietyMobileDTO.getAccountName() ); //银行账号名称

				} else {
					if ( result.getMessage() != null ) {
						showDialog( "提示：", result.getMessage().toString() );
					}

				}
				// Runs for every reply that reaches onSuccess, starting the bank list that the
				// restore chain depends on.
				GetBank();
			}
		} );
	}

	public void showDialog( String title, String msg ) {
		// Shows a modal alert with a single confirm button and no cancel button.
		AlertView alert = new AlertView( title, msg, null, new String[] {"确定"}, null, getActivity(), AlertView.Style.Alert, null );
		alert.show();
	}
}

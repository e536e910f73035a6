/*
 * Sends typed requests to a remote gateway and turns the replies into typed DTOs for the caller.
 * Each public method passes the request DTO's getAllParameters() map, the stored HttpClient and
 * the same fixed arguments 1 and true to the inherited sendNonbatchInfo, naming the class to
 * decode into. Methods that expect a list or a generic ResultDTO decode into the raw type first,
 * then write the result back to JSON and reparse it with a fastjson TypeReference so the elements
 * come out as the intended DTO class. login applies the same round trip to its nested customer and
 * staff objects. The only state is the HttpClient plus whatever the base class keeps from its
 * constructor arguments, so the methods are independent and need no call order.
 */
package com.galvedor.gateway.client;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.galvedor.gateway.client.dto.AccountDetailsQueryDTO;
import com.galvedor.gateway.client.dto.AccountDetailsResultDTO;
import com.galvedor.gateway.client.dto.AdInfoImgDTO;
import com.galvedor.gateway.client.dto.AddAttentionDTO;
import com.galvedor.gateway.client.dto.AndroidVersionDTO;
import com.galvedor.gateway.client.dto.AndroidVersionInputDTO;
import com.galvedor.gateway.client.dto.BankBranchDTO;
import com.galvedor.gateway.client.dto.BankCategoryDTO;
import com.galvedor.gateway.client.dto.BankCityDTO;
import com.galvedor.gateway.client.dto.BankProvinceDTO;
import com.galvedor.gateway.client.dto.BargaingDTO;
import com.galvedor.gateway.client.dto.CustAppertainDTO;
import com.galvedor.gateway.client.dto.CustInfoDTO;
import com.galvedor.gateway.client.dto.CustRegistTmpDTO;
import com.galvedor.gateway.client.dto.InfomationInputDTO;
import com.galvedor.gateway.client.dto.InfomationResultDTO;
import com.galvedor.gateway.client.dto.InfundAccountInfoDTO;
import com.galvedor.gateway.client.dto.InviteCustDTO;
import com.galvedor.gateway.client.dto.ListDetailDTO;
import com.galvedor.gateway.client.dto.ListQuoteDTO;
import com.galvedor.gateway.client.dto.ListSearchInputDTO;
import com.galvedor.gateway.client.dto.LoginInputDTO;
import com.galvedor.gateway.client.dto.LoginMessageResultDTO;
import com.galvedor.gateway.client.dto.LoginResultBO;
import com.galvedor.gateway.client.dto.MerchantAccountDTO;
import com.galvedor.gateway.client.dto.MyAttentionDTO;
import com.galvedor.gateway.client.dto.MyListQueryDTO;
import com.galvedor.gateway.client.dto.MyListResultDTO;
import com.galvedor.gateway.client.dto.NormalRegisterInpuDTO;
import com.galvedor.gateway.client.dto.NoticeDTO;
import com.galvedor.gateway.client.dto.PhoneCheckCodeDTO;
import com.galvedor.gateway.client.dto.PhoneCheckCodeInputDTO;
import com.galvedor.gateway.client.dto.RegisterResultDTO;
import com.galvedor.gateway.client.dto.ResultDTO;
import com.galvedor.gateway.client.dto.StaffInfoDTO;
import com.galvedor.gateway.client.dto.TradeCenterDTO;
import com.galvedor.gateway.client.dto.TradeDeliveryDTO;
import com.galvedor.gateway.client.dto.TradePortalDTO;
import com.galvedor.gateway.client.dto.TradeStatusDTO;
import com.galvedor.gateway.client.dto.UpdateToMerchentInpuDTO;
import com.galvedor.gateway.client.dto.VarietyMobileDTO;
import com.galvedor.gateway.client.security.SignProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.HttpClient;

/**
 * Holds no per-call state; every method reads the same httpClient field and base-class settings,
 * so results depend only on the DTO passed in and on the gateway's reply.
 */
public class GalvedorService extends GalvedorBaseService {

	private final org.slf4j.Logger log = org.slf4j.LoggerFactory
			.getLogger(GalvedorService.class);

	/**
	 * Set only by the four-argument-plus-client constructor and handed unchanged to every
	 * sendNonbatchInfo call below.
	 */
	private HttpClient httpClient;

	/**
	 * Leaves httpClient at its default of null, so every request method then passes null as the
	 * client to sendNonbatchInfo; how that is handled is up to the base class.
	 */
	public GalvedorService(SignProvider signProvider, String clientIp, String language, String tempZipFilePath) {
		super(signProvider, clientIp, language,  tempZipFilePath);
	}

	/**
	 * The only constructor that stores a client, which is then shared by all requests made through
	 * this instance.
	 */
	public GalvedorService(HttpClient httpClient, SignProvider signProvider,
			String clientIp, String language, String tempZipFilePath) {
		super(signProvider, clientIp, language, tempZipFilePath);
		this.httpClient = httpClient;
	}

	/**
	 * Decodes the reply straight into LoginMessageResultDTO, then normalises the nested objects
	 * inside it before returning the same instance to the caller.
	 */
	public LoginMessageResultDTO login(LoginInputDTO dto)
			throws GatewayClientException {
		LoginMessageResultDTO loginMessageResultDTO = this.sendNonbatchInfo(
				this.httpClient, dto.getAllParameters(),
				1, true, LoginMessageResultDTO.class);

		// A reply without a login result is returned untouched, so callers must check
		// getLoginResultBO for null themselves.
		if(loginMessageResultDTO.getLoginResultBO() != null){

			LoginResultBO loginResultDTO = loginMessageResultDTO.getLoginResultBO();

			if(loginResultDTO.getCustInfo() != null){

				// The customer info held in the result is written to JSON and parsed again as
				// CustInfoDTO, so the caller gets that class even if decoding left a generic JSON
				// object in the field.
				CustInfoDTO  custInfoDTO = JSON.parseObject(JSON.toJSONString(loginResultDTO.getCustInfo()), CustInfoDTO.class);

				// The nested appertain object gets its own pass because parsing the outer customer
				// object does not necessarily turn this inner field into CustAppertainDTO.
				if(custInfoDTO.getCustAppertain() != null){

					CustAppertainDTO custAppertainDTO = JSON.parseObject(JSON.toJSONString(custInfoDTO.getCustAppertain()), CustAppertainDTO.class);

					// Must run before the customer object is stored back, so the stored
					// CustInfoDTO already carries the converted appertain value.
					custInfoDTO.setCustAppertain(custAppertainDTO);
				}
				loginResultDTO.setCustInfo(custInfoDTO);
			}

			// Staff info is converted the same way but independently: a reply may carry customer
			// info, staff info, both or neither, and each branch runs only for a non-null field.
			if(loginResultDTO.getStaff() != null){
				StaffInfoDTO staffInfoDTO = JSON.parseObject(JSON.toJSONString(loginResultDTO.getStaff()), StaffInfoDTO.class);
				loginResultDTO.setStaff(staffInfoDTO);
			}

			// Stores back the same LoginResultBO instance read above, now holding the converted
			// nested objects.
			loginMessageResultDTO.setLoginResultBO(loginResultDTO);

		}
		return loginMessageResultDTO;
	}

	/**
	 * Like the four getInfomation variants below, this body is identical apart from its name; any
	 * difference in what the gateway returns comes from the parameters carried by the DTO, not
	 * from this code.
	 */
	public List<InfomationResultDTO> getInfomationBuCatoryNo(InfomationInputDTO dto) throws GatewayClientException{
		// Decodes into the raw List type because a generic element type cannot be passed as a
		// class literal; the elements therefore arrive as generic JSON objects.
		List<JSONObject> response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, List.class);

		// The JSON round trip rebuilds each element as InfomationResultDTO by matching property
		// names, e.g. a reply list of three JSON objects becomes a list of three
		// InfomationResultDTO instances in the same order.
		List<InfomationResultDTO> listInfomationResultDTO = JSON.parseObject(JSON.toJSONString(response), new TypeReference<List<InfomationResultDTO>>(){});
		return listInfomationResultDTO;
	}

	public List<InfomationResultDTO> getInfomation(InfomationInputDTO dto) throws GatewayClientException{
		List<JSONObject> response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, List.class);

		List<InfomationResultDTO> listInfomationResultDTO = JSON.parseObject(JSON.toJSONString(response), new TypeReference<List<InfomationResultDTO>>(){});
		return listInfomationResultDTO;
	}

	public List<InfomationResultDTO> getInfomationContent(InfomationInputDTO dto) throws GatewayClientException{
		List<JSONObject> response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, List.class);

		List<InfomationResultDTO> listInfomationResultDTO = JSON.parseObject(JSON.toJSONString(response), new TypeReference<List<InfomationResultDTO>>(){});
		return listInfomationResultDTO;
	}

	public List<InfomationResultDTO> getInfomationBuCatoryNoForiOS(InfomationInputDTO dto) throws GatewayClientException{
		List<JSONObject> response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, List.class);

		List<InfomationResultDTO> listInfomationResultDTO = JSON.parseObject(JSON.toJSONString(response), new TypeReference<List<InfomationResultDTO>>(){});
		return listInfomationResultDTO;
	}

	public List<InfomationResultDTO> getInfomationForiOS(InfomationInputDTO dto) throws GatewayClientException{
		List<JSONObject> response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, List.class);

		List<InfomationResultDTO> listInfomationResultDTO = JSON.parseObject(JSON.toJSONString(response), new TypeReference<List<InfomationResultDTO>>(){});
		return listInfomationResultDTO;
	}

	/**
	 * A single-object reply needs no round trip: the target class is passed directly and the
	 * decoded instance is returned as is.
	 */
	public AndroidVersionDTO getAndroidVersion(AndroidVersionInputDTO dto) throws GatewayClientException{
		AndroidVersionDTO response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, AndroidVersionDTO.class);
		return response;
	}

	/**
	 * Uses the request DTO type as the element type of the reply list, so one class serves as both
	 * query and result.
	 */
	public List<TradePortalDTO> queryAllTradePortal(TradePortalDTO dto) throws GatewayClientException{
		List<JSONObject> response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, List.class);

		List<TradePortalDTO>  tradePortalDTO = JSON.parseObject(JSON.toJSONString(response), new TypeReference<List<TradePortalDTO>>(){});
		return tradePortalDTO;
	}

	public List<AdInfoImgDTO> queryAdImg(AdInfoImgDTO dto) throws GatewayClientException{
		List<JSONObject> response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, List.class);

		List<AdInfoImgDTO> adInfoImgDTO = JSON.parseObject(JSON.toJSONString(response), new TypeReference<List<AdInfoImgDTO>>(){});
		return adInfoImgDTO;
	}

	public List<BargaingDTO> selectBargaing(BargaingDTO dto) throws GatewayClientException{
		List<JSONObject> response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, List.class);

		List<BargaingDTO> bargaingDTO = JSON.parseObject(JSON.toJSONString(response), new TypeReference<List<BargaingDTO>>(){});
		return bargaingDTO;
	}

	/**
	 * Separate query and result types here: MyListQueryDTO supplies the parameters and each reply
	 * element becomes a MyListResultDTO.
	 */
	public List<MyListResultDTO> selectMyList(MyListQueryDTO dto) throws GatewayClientException{
		List<JSONObject> response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, List.class);

		List<MyListResultDTO> myListDTO = JSON.parseObject(JSON.toJSONString(response), new TypeReference<List<MyListResultDTO>>(){});
		return myListDTO;
	}

	public List<TradeDeliveryDTO> selectTradeDeliverys(TradeDeliveryDTO dto) throws GatewayClientException{
		List<JSONObject> response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, List.class);

		List<TradeDeliveryDTO> tradeDeliveryDTO = JSON.parseObject(JSON.toJSONString(response), new TypeReference<List<TradeDeliveryDTO>>(){});
		return tradeDeliveryDTO;
	}

	public List<NoticeDTO> selectNotice(NoticeDTO dto) throws GatewayClientException{
		List<JSONObject> response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, List.class);

		List<NoticeDTO> noticeDTO = JSON.parseObject(JSON.toJSONString(response), new TypeReference<List<NoticeDTO>>(){});
		return noticeDTO;
	}

	public List<VarietyMobileDTO> selectVaiety(VarietyMobileDTO dto) throws GatewayClientException{
		List<JSONObject> response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, List.class);

		List<VarietyMobileDTO> varietyMobileDTO = JSON.parseObject(JSON.toJSONString(response), new TypeReference<List<VarietyMobileDTO>>(){});
		return varietyMobileDTO;
	}

	public List<TradeStatusDTO> selectTradeStatus(TradeStatusDTO dto) throws GatewayClientException{
		List<JSONObject> response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, List.class);

		List<TradeStatusDTO> tradeStatusDTO = JSON.parseObject(JSON.toJSONString(response), new TypeReference<List<TradeStatusDTO>>(){});
		return tradeStatusDTO;
	}

	/**
	 * Returns the decoded detail directly, with no conversion of any nested fields, unlike login.
	 */
	public ListDetailDTO selectListDetail(ListDetailDTO dto) throws GatewayClientException{
		ListDetailDTO response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, ListDetailDTO.class);
		return response;
	}

	public List<MyAttentionDTO> selectMyAttention(MyAttentionDTO dto) throws GatewayClientException{
		List<JSONObject> response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, List.class);

		List<MyAttentionDTO> myAttentionDTO = JSON.parseObject(JSON.toJSONString(response), new TypeReference<List<MyAttentionDTO>>(){});
		return myAttentionDTO;
	}

	/**
	 * The reply is decoded into AddAttentionDTO, the same class as the request, and returned
	 * without further processing.
	 */
	public AddAttentionDTO saveAttention(AddAttentionDTO dto) throws GatewayClientException{
		AddAttentionDTO response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, AddAttentionDTO.class);
		return response;
	}

	/**
	 * Returns the reply as an untyped Map with no conversion, so callers read its entries by key.
	 */
	public Map delAttention(MyAttentionDTO dto) throws GatewayClientException{
		Map response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, Map.class);
		return response;
	}

	/**
	 * Shares its body with selectTradeCenterList and searchList; all three yield TradeCenterDTO
	 * lists and differ only in the request parameters.
	 */
	public List<TradeCenterDTO> selectRecommendList(TradeCenterDTO dto) throws GatewayClientException{
		List<JSONObject> response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, List.class);

		List<TradeCenterDTO> tradeCenterDTO = JSON.parseObject(JSON.toJSONString(response), new TypeReference<List<TradeCenterDTO>>(){});
		return tradeCenterDTO;
	}

	public List<TradeCenterDTO> selectTradeCenterList(TradeCenterDTO dto) throws GatewayClientException{
		List<JSONObject> response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, List.class);

		List<TradeCenterDTO> tradeCenterDTO = JSON.parseObject(JSON.toJSONString(response), new TypeReference<List<TradeCenterDTO>>(){});
		return tradeCenterDTO;
	}

	/**
	 * Decoded directly into ListQuoteDTO; any nested collections keep whatever types that class
	 * and the decoder give them.
	 */
	public ListQuoteDTO selectListQuote(ListQuoteDTO dto) throws GatewayClientException{
		ListQuoteDTO response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, ListQuoteDTO.class);
		return response;
	}

	public List<TradeCenterDTO> searchList(ListSearchInputDTO dto) throws GatewayClientException{
		List<JSONObject> response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, List.class);

		List<TradeCenterDTO> tradeCenterDTO = JSON.parseObject(JSON.toJSONString(response), new TypeReference<List<TradeCenterDTO>>(){});
		return tradeCenterDTO;
	}

	public MerchantAccountDTO selectMyMerchantAccountInfo(MerchantAccountDTO dto) throws GatewayClientException{
		MerchantAccountDTO response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, MerchantAccountDTO.class);
		return response;
	}

	public InfundAccountInfoDTO selectMerchantAccountInfundInfo(InfundAccountInfoDTO dto) throws GatewayClientException{
		InfundAccountInfoDTO response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, InfundAccountInfoDTO.class);
		return response;
	}

	/**
	 * Same raw-list-then-reparse pattern; an account details reply of N objects becomes N
	 * AccountDetailsResultDTO entries.
	 */
	public List<AccountDetailsResultDTO> selectAccountDetails(AccountDetailsQueryDTO dto) throws GatewayClientException{
		List<JSONObject> response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, List.class);
		List<AccountDetailsResultDTO> accountDetails = JSON.parseObject(JSON.toJSONString(response), new TypeReference<List<AccountDetailsResultDTO>>(){});
		return accountDetails;
	}

	/**
	 * The wrapper is first decoded as a raw ResultDTO, whose payload is only a generic JSON
	 * object; reparsing with ResultDTO<RegisterResultDTO> gives the payload its concrete class.
	 */
	public ResultDTO<RegisterResultDTO> normalRegisterOrg(NormalRegisterInpuDTO dto) throws GatewayClientException{
		ResultDTO<JSONObject> response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, ResultDTO.class);
		ResultDTO<RegisterResultDTO> result = JSON.parseObject(JSON.toJSONString(response), new TypeReference<ResultDTO<RegisterResultDTO>>(){});
		return   result;
	}

	/**
	 * Returned straight from decoding, so the contents of PhoneCheckCodeDTO are exactly what the
	 * gateway reply supplied.
	 */
	public PhoneCheckCodeDTO getPhoneCheckCode(PhoneCheckCodeInputDTO dto) throws GatewayClientException{
		PhoneCheckCodeDTO response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, PhoneCheckCodeDTO.class);
		return response;
	}

	/**
	 * The four bank lookups that follow (banks, provinces, cities, branches) each issue one
	 * independent request; this code keeps no link between them, so any dependency on a chosen
	 * province or city has to be carried in the DTO the caller fills in.
	 */
	public List<BankCategoryDTO> initBankList(BankCategoryDTO dto) throws GatewayClientException{
		List<JSONObject> response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, List.class);
		List<BankCategoryDTO> bankList = JSON.parseObject(JSON.toJSONString(response), new TypeReference<List<BankCategoryDTO>>(){});
		return bankList;
	}

	public List<BankProvinceDTO> initProvinces(BankProvinceDTO dto)
			throws GatewayClientException{
		List<JSONObject> response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, List.class);
		List<BankProvinceDTO> provinces = JSON.parseObject(JSON.toJSONString(response), new TypeReference<List<BankProvinceDTO>>(){});
		return provinces;
	}

	public List<BankCityDTO> updateCitys(BankCityDTO dto)
			throws GatewayClientException{
		List<JSONObject> response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, List.class);
		List<BankCityDTO> citys = JSON.parseObject(JSON.toJSONString(response), new TypeReference<List<BankCityDTO>>(){});
		return citys;
	}

	public List<BankBranchDTO> updateBranch(BankBranchDTO dto)
			throws GatewayClientException{
		List<JSONObject> response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, List.class);
		List<BankBranchDTO> branchs = JSON.parseObject(JSON.toJSONString(response), new TypeReference<List<BankBranchDTO>>(){});
		return branchs;
	}

	/**
	 * Unlike normalRegisterOrg, the ResultDTO is returned raw without the reparse step, so its
	 * payload stays in whatever generic form decoding produced.
	 */
	public ResultDTO  getInviteCustName(InviteCustDTO dto) throws GatewayClientException{
		ResultDTO response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, ResultDTO.class);
		return response;
	}

	/**
	 * Steps four to seven are four separate methods with identical bodies; the step is selected
	 * only by what the UpdateToMerchentInpuDTO parameters tell the gateway, and this class does
	 * not enforce any order between them.
	 */
	public ResultDTO updateToMerchentStepFour(UpdateToMerchentInpuDTO dto) throws GatewayClientException{
		ResultDTO response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, ResultDTO.class);
		return response;
	}

	public ResultDTO updateToMerchentStepFive(UpdateToMerchentInpuDTO dto) throws GatewayClientException{
		ResultDTO response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, ResultDTO.class);
		return response;
	}

	public ResultDTO updateToMerchentStepSix(UpdateToMerchentInpuDTO dto) throws GatewayClientException{
		ResultDTO response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, ResultDTO.class);
		return response;
	}

	public ResultDTO updateToMerchentStepSeven(UpdateToMerchentInpuDTO dto) throws GatewayClientException{
		ResultDTO response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, ResultDTO.class);
		return response;
	}

	/**
	 * Uses the same two-stage decode as normalRegisterOrg so the wrapped payload becomes a
	 * StaffInfoDTO instead of a generic JSON object.
	 */
	public ResultDTO<StaffInfoDTO> getUpdateStep(StaffInfoDTO dto) throws GatewayClientException{
		ResultDTO  response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, ResultDTO.class);
		ResultDTO<StaffInfoDTO> result = JSON.parseObject(JSON.toJSONString(response), new TypeReference<ResultDTO<StaffInfoDTO>>(){});
		return result;
	}

	/**
	 * Two-stage decode again, typing the wrapped payload as CustRegistTmpDTO.
	 */
	public ResultDTO<CustRegistTmpDTO> getUpdateInfo(CustRegistTmpDTO dto) throws GatewayClientException{
		ResultDTO response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, ResultDTO.class);
		ResultDTO<CustRegistTmpDTO> result = JSON.parseObject(JSON.toJSONString(response), new TypeReference<ResultDTO<CustRegistTmpDTO>>(){});
		return result;
	}

	/**
	 * Decoded into a plain HashMap of String to Object, so nested values stay in generic decoded
	 * form and callers must cast them.
	 */
	public HashMap<String, Object> queryCustInfo(StaffInfoDTO dto) throws GatewayClientException{
		HashMap<String, Object> response = this.sendNonbatchInfo(this.httpClient, dto.getAllParameters(), 1, true, HashMap.class);
		return response;
	}
}

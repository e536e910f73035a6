/*
 * Wraps gateway requests: each public method turns its input DTO into a parameter map with
 * getAllParameters, hands it with the stored httpClient to the inherited sendNonbatchInfo, and
 * returns the reply. Where the reply is fetched as a raw List, a raw ResultDTO or a login result
 * with loosely typed parts, the method writes it back to JSON text with fastjson and parses it
 * again against a concrete type, so callers get DTO instances instead of untyped elements. Every
 * call passes the same fixed arguments 1 and true and may throw GatewayClientException. Apart from
 * httpClient, the class holds no state of its own between calls.
 */
package com.galvedor.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galvedor.fragments.bean.InfomationResultDTO;
import com.galvedor.gateway.client.GalvedorBaseService;
import com.galvedor.gateway.client.GatewayClientException;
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GalvedorService extends GalvedorBaseService {

	private final Logger log = LoggerFactory.getLogger(GalvedorService.class);

	/**
	 * Assigned only by the five-argument constructor; after the four-argument one it stays null,
	 * and that null is what every request method below passes to sendNonbatchInfo.
	 */
	private HttpClient httpClient;

	/**
	 * Same as the next constructor except that httpClient is not assigned.
	 */
	public GalvedorService(SignProvider signProvider, String clientIp,
			String language, String tempZipFilePath) {
		super(signProvider, clientIp, language, tempZipFilePath);
	}

	public GalvedorService(HttpClient httpClient, SignProvider signProvider,
			String clientIp, String language, String tempZipFilePath) {
		super(signProvider, clientIp, language, tempZipFilePath);
		this.httpClient = httpClient;
	}

	/**
	 * Returns the gateway reply itself, with its nested customer, affiliation and staff parts
	 * replaced by typed copies where they are present; if getLoginResultBO is null the reply is
	 * returned untouched.
	 */
	public LoginMessageResultDTO login(LoginInputDTO dto)
			throws GatewayClientException {
		// Fetched directly as LoginMessageResultDTO, but the nested values inside it may still be
		// generic JSON structures, which the steps below rebind.
		LoginMessageResultDTO loginMessageResultDTO = this.sendNonbatchInfo(
				httpClient, dto.getAllParameters(), 1, true,
				LoginMessageResultDTO.class);
		if (loginMessageResultDTO.getLoginResultBO() != null) {
			LoginResultBO loginResultDTO = loginMessageResultDTO
					.getLoginResultBO();
			// Writing custInfo to JSON text and reading it as CustInfoDTO gives a typed object
			// whatever form the field held before.
			if (loginResultDTO.getCustInfo() != null) {
				CustInfoDTO staffInfoDTO = JSON.parseObject(
						JSON.toJSONString(loginResultDTO.getCustInfo()),
						CustInfoDTO.class);
				// The affiliation is rebound in its own round trip and set on the new CustInfoDTO
				// before that object is stored back, so both levels end up as typed DTOs.
				if (staffInfoDTO.getCustAppertain() != null) {
					CustAppertainDTO custAppertainDTO = JSON.parseObject(
							JSON.toJSONString(staffInfoDTO.getCustAppertain()),
							CustAppertainDTO.class);
					staffInfoDTO.setCustAppertain(custAppertainDTO);
				}
				loginResultDTO.setCustInfo(staffInfoDTO);
			}
			// Staff is handled independently of custInfo, so a reply may carry either, both or
			// neither.
			if (loginResultDTO.getStaff() != null) {
				StaffInfoDTO staffInfoDTO = JSON.parseObject(
						JSON.toJSONString(loginResultDTO.getStaff()),
						StaffInfoDTO.class);
				loginResultDTO.setStaff(staffInfoDTO);
			}
			loginMessageResultDTO.setLoginResultBO(loginResultDTO);
		}
		return loginMessageResultDTO;

	}

	/**
	 * The reply is requested as List.class, which loses the element type through erasure; the
	 * TypeReference supplies List<InfomationResultDTO> so the round trip through JSON text rebinds
	 * every element to that class.
	 */
	public List<InfomationResultDTO> getInfomationBuCatoryNo(
			InfomationInputDTO dto) throws GatewayClientException {
		List responses = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, List.class);
		List<InfomationResultDTO> listInfomationResultDTO = JSON
				.parseObject(JSON.toJSONString(responses),
						new TypeReference<List<InfomationResultDTO>>() {
						});
		return listInfomationResultDTO;
	}

	/**
	 * Same rebinding as getInfomationBuCatoryNo, done with parseArray and the element class
	 * instead of a TypeReference; both produce a List<InfomationResultDTO>.
	 */
	public List<InfomationResultDTO> getInfomation(InfomationInputDTO dto)
			throws GatewayClientException {
		List responses = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, List.class);
		List<InfomationResultDTO> dtos = JSON.parseArray(
				JSON.toJSONString(responses), InfomationResultDTO.class);
		return dtos;
	}

	/**
	 * Body is identical to getInfomationBuCatoryNo; which data comes back depends only on the
	 * parameters the dto supplies.
	 */
	public List<InfomationResultDTO> getInfomationContent(InfomationInputDTO dto)
			throws GatewayClientException {
		List responses = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, List.class);
		List<InfomationResultDTO> listInfomationResultDTO = JSON
				.parseObject(JSON.toJSONString(responses),
						new TypeReference<List<InfomationResultDTO>>() {
						});
		return listInfomationResultDTO;
	}

	/**
	 * Identical body again; nothing here differs by platform, only the parameters carried in dto.
	 */
	public List<InfomationResultDTO> getInfomationBuCatoryNoForiOS(
			InfomationInputDTO dto) throws GatewayClientException {
		List responses = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, List.class);
		List<InfomationResultDTO> listInfomationResultDTO = JSON
				.parseObject(JSON.toJSONString(responses),
						new TypeReference<List<InfomationResultDTO>>() {
						});
		return listInfomationResultDTO;
	}

	public List<InfomationResultDTO> getInfomationForiOS(InfomationInputDTO dto)
			throws GatewayClientException {
		List responses = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, List.class);
		List<InfomationResultDTO> listInfomationResultDTO = JSON
				.parseObject(JSON.toJSONString(responses),
						new TypeReference<List<InfomationResultDTO>>() {
						});
		return listInfomationResultDTO;
	}

	/**
	 * Single-object replies are requested directly as their DTO class, so no JSON round trip is
	 * needed.
	 */
	public AndroidVersionDTO getAndroidVersion(AndroidVersionInputDTO dto)
			throws GatewayClientException {
		AndroidVersionDTO response = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, AndroidVersionDTO.class);
		return response;
	}

	/**
	 * List reply rebound to TradePortalDTO elements; the same dto type serves as both request and
	 * result element.
	 */
	public List<TradePortalDTO> queryAllTradePortal(TradePortalDTO dto)
			throws GatewayClientException {
		List response = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, List.class);
		List<TradePortalDTO> tradePortalDTO = JSON.parseObject(
				JSON.toJSONString(response),
				new TypeReference<List<TradePortalDTO>>() {
				});
		return tradePortalDTO;
	}

	/**
	 * Same list pattern as queryAllTradePortal, with AdInfoImgDTO elements.
	 */
	public List<AdInfoImgDTO> queryAdImg(AdInfoImgDTO dto)
			throws GatewayClientException {
		List response = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, List.class);
		List<AdInfoImgDTO> adInfoImgDTO = JSON.parseObject(
				JSON.toJSONString(response),
				new TypeReference<List<AdInfoImgDTO>>() {
				});
		return adInfoImgDTO;
	}

	public List<BargaingDTO> selectBargaing(BargaingDTO dto)
			throws GatewayClientException {
		List response = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, List.class);
		List<BargaingDTO> bargaingDTO = JSON.parseObject(
				JSON.toJSONString(response),
				new TypeReference<List<BargaingDTO>>() {
				});
		return bargaingDTO;

	}

	/**
	 * Input and output types differ here: parameters come from MyListQueryDTO, elements are
	 * rebound to MyListResultDTO.
	 */
	public List<MyListResultDTO> selectMyList(MyListQueryDTO dto)
			throws GatewayClientException {
		List response = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, List.class);
		List<MyListResultDTO> myListDTO = JSON.parseObject(
				JSON.toJSONString(response),
				new TypeReference<List<MyListResultDTO>>() {
				});
		return myListDTO;

	}

	public List<TradeDeliveryDTO> selectTradeDeliverys(TradeDeliveryDTO dto)
			throws GatewayClientException {

		List response = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, List.class);
		List<TradeDeliveryDTO> tradeDeliveryDTO = JSON.parseObject(
				JSON.toJSONString(response),
				new TypeReference<List<TradeDeliveryDTO>>() {
				});
		return tradeDeliveryDTO;

	}

	public List<NoticeDTO> selectNotice(NoticeDTO dto)
			throws GatewayClientException {

		List response = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, List.class);
		List<NoticeDTO> noticeDTO = JSON.parseObject(
				JSON.toJSONString(response), new TypeReference<List<NoticeDTO>>() {
				});
		return noticeDTO;

	}

	public List<VarietyMobileDTO> selectVaiety(VarietyMobileDTO dto)
			throws GatewayClientException {
		List response = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, List.class);
		List<VarietyMobileDTO> varietyMobileDTO = JSON.parseObject(
				JSON.toJSONString(response),
				new TypeReference<List<VarietyMobileDTO>>() {
				});
		return varietyMobileDTO;

	}

	/**
	 * Same list round trip, rebinding each element to TradeStatusDTO.
	 */
	public List<TradeStatusDTO> selectTradeStatus(TradeStatusDTO dto)
			throws GatewayClientException {
		List response = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, List.class);
		List<TradeStatusDTO> tradeStatusDTO = JSON.parseObject(
				JSON.toJSONString(response),
				new TypeReference<List<TradeStatusDTO>>() {
				});
		return tradeStatusDTO;
	}

	/**
	 * Typed single-object reply; the input ListDetailDTO only contributes its parameters.
	 */
	public ListDetailDTO selectListDetail(ListDetailDTO dto)
			throws GatewayClientException {
		ListDetailDTO response = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, ListDetailDTO.class);
		return response;
	}

	public List<MyAttentionDTO> selectMyAttention(MyAttentionDTO dto)
			throws GatewayClientException {
		List response = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, List.class);
		List<MyAttentionDTO> myAttentionDTO = JSON.parseObject(
				JSON.toJSONString(response),
				new TypeReference<List<MyAttentionDTO>>() {
				});
		return myAttentionDTO;
	}

	/**
	 * The reply is read straight into AddAttentionDTO with no further conversion.
	 */
	public AddAttentionDTO saveAttention(AddAttentionDTO dto)
			throws GatewayClientException {
		AddAttentionDTO response = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, AddAttentionDTO.class);
		return response;

	}

	/**
	 * Returns the reply as a raw Map with no rebinding, so the keys and value types are whatever
	 * sendNonbatchInfo produced; it takes the same dto type as selectMyAttention.
	 */
	public Map delAttention(MyAttentionDTO dto) throws GatewayClientException {
		Map response = this.sendNonbatchInfo(httpClient, dto.getAllParameters(),
				1, true, Map.class);
		return response;
	}

	/**
	 * This method, selectTradeCenterList and searchList all rebind their list reply to
	 * TradeCenterDTO elements; only the request parameters set them apart.
	 */
	public List<TradeCenterDTO> selectRecommendList(TradeCenterDTO dto)
			throws GatewayClientException {
		List response = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, List.class);
		List<TradeCenterDTO> tradeCenterDTO = JSON.parseObject(
				JSON.toJSONString(response),
				new TypeReference<List<TradeCenterDTO>>() {
				});
		return tradeCenterDTO;
	}
	
	public List<TradeCenterDTO> selectTradeCenterList(TradeCenterDTO dto)
			throws GatewayClientException {
		List response = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, List.class);
		List<TradeCenterDTO> tradeCenterDTO = JSON.parseObject(
				JSON.toJSONString(response),
				new TypeReference<List<TradeCenterDTO>>() {
				});
		return tradeCenterDTO;
	}
	
	public ListQuoteDTO selectListQuote(ListQuoteDTO dto)throws GatewayClientException{
		ListQuoteDTO response = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, ListQuoteDTO.class);
		return response;
	}
	
	/**
	 * Input is ListSearchInputDTO, yet the elements come back as TradeCenterDTO, the same shape
	 * the two trade-center queries use.
	 */
	public List<TradeCenterDTO> searchList(ListSearchInputDTO dto)throws GatewayClientException{
		List response = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, List.class);
		List<TradeCenterDTO> tradeCenterDTO = JSON.parseObject(
				JSON.toJSONString(response),
				new TypeReference<List<TradeCenterDTO>>() {
				});
		return tradeCenterDTO;
	}

	public MerchantAccountDTO selectMyMerchantAccountInfo(MerchantAccountDTO dto)
			throws GatewayClientException {
		MerchantAccountDTO merchantAccountDTO = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, MerchantAccountDTO.class);
		return merchantAccountDTO;
	}

	
	/**
	 * Typed single-object reply; the result is a new object, separate from the dto passed in.
	 */
	public InfundAccountInfoDTO selectMerchantAccountInfundInfo(InfundAccountInfoDTO dto) throws GatewayClientException{
		InfundAccountInfoDTO dto1 = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, InfundAccountInfoDTO.class);
		return dto1;
	}
	
	
	/**
	 * Query parameters come from AccountDetailsQueryDTO; each list element is rebound to
	 * AccountDetailsResultDTO.
	 */
	public List<AccountDetailsResultDTO> selectAccountDetails(AccountDetailsQueryDTO dto)
			throws GatewayClientException {
		List response = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, List.class);
		List<AccountDetailsResultDTO> details = JSON.parseObject(
				JSON.toJSONString(response),
				new TypeReference<List<AccountDetailsResultDTO>>() {
				});
		return details;
	}

	/**
	 * ResultDTO.class alone cannot carry the payload type, so the reply is rebound through
	 * TypeReference<ResultDTO<RegisterResultDTO>>, which types its generic content as
	 * RegisterResultDTO.
	 */
	public ResultDTO<RegisterResultDTO> normalRegisterOrg(
			NormalRegisterInpuDTO dto) throws GatewayClientException {
		
		ResultDTO resultDTO = this.sendNonbatchInfo(
				httpClient, dto.getAllParameters(), 1, true,
				ResultDTO.class);
		ResultDTO result=JSON.parseObject(JSON.toJSONString(resultDTO), new TypeReference<ResultDTO<RegisterResultDTO>>() {});

		return result;

	}

	public PhoneCheckCodeDTO getPhoneCheckCode(PhoneCheckCodeInputDTO dto)
			throws GatewayClientException {
		PhoneCheckCodeDTO response = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, PhoneCheckCodeDTO.class);
		return response;
	}

	/**
	 * The four bank lookups below share one pattern: raw list reply, then a round trip to the
	 * matching bank DTO element type.
	 */
	public List<BankCategoryDTO> initBankList(BankCategoryDTO dto)
			throws GatewayClientException {
		List response = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, List.class);
		List<BankCategoryDTO> bankList = JSON.parseObject(
				JSON.toJSONString(response),
				new TypeReference<List<BankCategoryDTO>>() {
				});
		return bankList;
	}

	public List<BankProvinceDTO> initProvinces(BankProvinceDTO dto)
			throws GatewayClientException {
		List response = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, List.class);
		List<BankProvinceDTO> provinces = JSON.parseObject(
				JSON.toJSONString(response),
				new TypeReference<List<BankProvinceDTO>>() {
				});
		return provinces;
	}

	public List<BankCityDTO> updateCitys(BankCityDTO dto)
			throws GatewayClientException {
		List response = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, List.class);
		List<BankCityDTO> citys = JSON.parseObject(JSON.toJSONString(response),
				new TypeReference<List<BankCityDTO>>() {
				});
		return citys;
	}

	public List<BankBranchDTO> updateBranch(BankBranchDTO dto)
			throws GatewayClientException {
		List response = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, List.class);
		List<BankBranchDTO> branchs = JSON.parseObject(JSON.toJSONString(response),
				new TypeReference<List<BankBranchDTO>>() {
				});
		return branchs;
	}

	/**
	 * Returned as a raw ResultDTO with no rebinding, so its payload stays in whatever generic form
	 * it arrived; callers must convert it themselves.
	 */
	public ResultDTO getInviteCustName(InviteCustDTO dto)
			throws GatewayClientException {
		ResultDTO response = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, ResultDTO.class);
		return response;

	}

	/**
	 * The four update-to-merchant step methods share this body; each returns a raw ResultDTO, and
	 * the step reached is decided only by the parameters in dto.
	 */
	public ResultDTO updateToMerchentStepFour(UpdateToMerchentInpuDTO dto)
			throws GatewayClientException {
		ResultDTO custInfo = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, ResultDTO.class);
		return custInfo;
	}

	public ResultDTO updateToMerchentStepFive(UpdateToMerchentInpuDTO dto)
			throws GatewayClientException {
		ResultDTO custInfo = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, ResultDTO.class);

		return custInfo;

	}

	public ResultDTO updateToMerchentStepSix(UpdateToMerchentInpuDTO dto)
			throws GatewayClientException {
		ResultDTO custInfo = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, ResultDTO.class);
		return custInfo;
	}

	public ResultDTO updateToMerchentStepSeven(UpdateToMerchentInpuDTO dto)
			throws GatewayClientException {
		ResultDTO custInfo = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, ResultDTO.class);
		return custInfo;
	}

	/**
	 * Rebinds the reply so its payload is typed as StaffInfoDTO, the same round trip
	 * normalRegisterOrg uses.
	 */
	public ResultDTO<StaffInfoDTO> getUpdateStep(StaffInfoDTO dto)
			throws GatewayClientException {
		ResultDTO resultDTO = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, ResultDTO.class);
		ResultDTO result=JSON.parseObject(JSON.toJSONString(resultDTO), new TypeReference<ResultDTO<StaffInfoDTO>>() {});
		return result;
	}

	/**
	 * Same rebinding with CustRegistTmpDTO as the payload type.
	 */
	public ResultDTO<CustRegistTmpDTO> getUpdateInfo(CustRegistTmpDTO dto)
			throws GatewayClientException {
		ResultDTO resultDTO = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, ResultDTO.class);
		ResultDTO result=JSON.parseObject(JSON.toJSONString(resultDTO), new TypeReference<ResultDTO<CustRegistTmpDTO>>() {});
		return result;
	}
	
	/**
	 * The raw HashMap reply is returned as HashMap<String,Object> through an unchecked assignment,
	 * so the value types are not checked here.
	 */
	public HashMap<String,Object> queryCustInfo(StaffInfoDTO dto)
			throws GatewayClientException {
		HashMap queryCustInfo = this.sendNonbatchInfo(httpClient,
				dto.getAllParameters(), 1, true, HashMap.class);
		return queryCustInfo;
	}
}

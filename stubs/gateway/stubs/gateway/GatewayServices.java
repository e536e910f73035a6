/*
 * Stand-in for the app's gateway server: the service codes the app calls, each working on
 * in-memory tables seeded from stubs/gateway/gateway-data.json. Queries filter and page by the
 * request (start/end rows or page/rows), writes change the tables so that later queries show
 * them, uploads keep the files and answer their names, login checks the password. Replies take
 * the shapes the app reads: bare arrays and objects, the {result, message, responseInfo(s)}
 * envelope, {flag, names, msg} for uploads, and the plain "true" / "\"id\"" texts of the tally
 * calls. A list query that finds nothing answers an empty list.
 */
package stubs.gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

final class GatewayServices {

	static final class ServiceException extends RuntimeException {
		final int status;

		ServiceException(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	private final JSONObject tables;
	private final Map<String, Function<Map<String, String>, Object>> codes = new HashMap<>();
	private final Map<String, byte[]> files = new ConcurrentHashMap<>();
	private final Map<String, String> phoneCodes = new ConcurrentHashMap<>();
	private final AtomicInteger ids = new AtomicInteger(9000);
	private final Random random = new Random();

	GatewayServices(String json) {
		tables = JSON.parseObject(json);
		shiftSeedTimes();
		portal();
		tradeCentre();
		accounts();
		registration();
		gangtong();
		logistics();
		tally();
	}

	synchronized String call(Map<String, String> p) {
		String service = p.get("service");
		Function<Map<String, String>, Object> code = service == null ? null : codes.get(service);
		if (code == null) {
			throw new ServiceException(404, "未知的服务代码 " + service);
		}
		Object answer = code.apply(p);
		return answer instanceof String ? (String) answer : JSON.toJSONString(answer);
	}

	/** uploadRegisterImg / uploadListImg / uploadLogisticsImg: keeps each file field "file". */
	synchronized String upload(String kind, Map<String, String> p, List<GatewayServer.Upload> uploads) {
		JSONObject answer = new JSONObject();
		List<String> names = new ArrayList<>();
		String dir = kind.replace("upload", "").replace("Img", "").toLowerCase();
		String target = (str(p, "parentTarget") + "/" + str(p, "target")).replaceAll("^/|/$", "");
		for (GatewayServer.Upload u : uploads) {
			if (!"file".equals(u.field) || u.content.length == 0) {
				continue;
			}
			String ext = u.fileName.contains(".") ? u.fileName.substring(u.fileName.lastIndexOf('.')) : "";
			String name = "/file/upload/" + dir + "/" + (target.isEmpty() ? "" : target + "/") + "F" + ids.incrementAndGet() + ext;
			files.put(name, u.content);
			// The tally pages put the target folder before each name themselves.
			names.add("uploadLogisticsImg".equals(kind) ? name.substring(name.lastIndexOf('/') + 1) : name);
		}
		answer.put("flag", !names.isEmpty());
		answer.put("names", names);
		answer.put("msg", names.isEmpty() ? "没有收到文件" : "上传成功");
		return answer.toJSONString();
	}

	byte[] file(String path) {
		return files.get(path);
	}

	/** The SMS outbox: kept as a system property, so any class loader of this JVM reads it. */
	static String sentPhoneCode(String phone) {
		return System.getProperty("gateway.stand-in.sms." + phone);
	}

	// ------------------------------------------------------------------ portal, news, version

	private void portal() {
		codes.put("portal_queryAdImg", p -> pick(where(rows("ads"), "type", str(p, "type")), "picAddr", "urlAddr"));
		codes.put("portal_queryAllInfos", p -> page(newest(rows("news"), "regTime"), p));
		codes.put("portal_queryInfoByTypeNo", p -> page(newest(where(rows("news"), "typeNo", str(p, "typeNo")), "regTime"), p));
		codes.put("portal_queryAllTradePortal", p -> page(rows("tradePortal"), p));
		codes.put("ebp_queryNotice", p -> page(newest(where(rows("notices"), "receiveStaffId", need(p, "receiveStaffId")), "regTime"), p));
		codes.put("getAndroidVersion", p -> newest(rows("androidVersions"), "androidVersion").get(0));
		codes.put("exg_login", p -> {
			JSONObject user = find("users", "userId", need(p, "userId"));
			JSONObject answer = new JSONObject();
			answer.put("needValidateCode", false);
			if (user == null || !user.getString("password").equals(str(p, "password"))) {
				answer.put("errorCode", "LOGIN_FAILED");
				answer.put("failureDetails", "用户名或密码错误");
				return answer;
			}
			JSONObject bo = new JSONObject();
			bo.put("roleId", user.get("roleId"));
			bo.put("appPermissions", new JSONObject());
			bo.put("custInfo", custInfo(user.getString("custNo")));
			bo.put("staff", staff(user));
			answer.put("loginResultBO", bo);
			return answer;
		});
	}

	// ------------------------------------------------------------------ trade centre (old screens)

	private void tradeCentre() {
		codes.put("ebp_queryAllVaietys", p -> {
			JSONArray answer = new JSONArray();
			for (JSONObject parent : rows("varieties")) {
				if (!parent.getString("parentId").isEmpty()) {
					continue;
				}
				JSONObject item = new JSONObject();
				item.put("parentVariety", pick(parent, "varietyId", "varietyName"));
				item.put("childVarietys", pick(where(rows("varieties"), "parentId", parent.getString("varietyId")), "varietyId", "varietyName"));
				answer.add(item);
			}
			return answer;
		});
		Function<Map<String, String>, Object> centre = p -> page(newest(filterListings(openListings(), p), "regTime"), p);
		codes.put("ebp_getTradeCenterList", centre);
		codes.put("ebp_getTradeCenterSearchList", centre);
		codes.put("ebp_getSearchListByVariety", centre);
		codes.put("ebp_getListDetail", p -> {
			JSONObject l = listing(need(p, "listNo"));
			l.put("browseNum", l.getIntValue("browseNum") + 1);
			JSONObject d = copy(l);
			JSONObject viewer = find("users", "staffNo", str(p, "staffNo"));
			JSONObject owner = find("customers", "custNo", l.getString("custNo"));
			d.put("custName", owner.get("custName"));
			JSONObject ci = pick(owner, "custNo", "custName", "email");
			ci.put("telNo", owner.get("contactPhone"));
			d.put("custInfo", ci);
			d.put("whetherCollect", viewer != null && !where(where(rows("attentions"), "staffId", viewer.getString("staffNo")), "listNo", l.getString("listNo")).isEmpty());
			boolean traded = viewer != null && !where(where(rows("trades"), "listNo", l.getString("listNo")), "buyerCustNo", viewer.getString("custNo")).isEmpty();
			d.put("trade", traded ? "false" : "true");
			return d;
		});
		codes.put("ebp_saveAttention", p -> {
			String staffId = need(p, "staffId"), listNo = listing(need(p, "resourceId")).getString("listNo");
			JSONObject answer = new JSONObject();
			if (!where(where(rows("attentions"), "staffId", staffId), "listNo", listNo).isEmpty()) {
				answer.put("addResult", "redo");
			} else {
				rows("attentions").add(row("staffId", staffId, "listNo", listNo));
				answer.put("addResult", "succ");
			}
			return answer;
		});
		codes.put("ebp_delAttention", p -> {
			List<JSONObject> gone = where(where(rows("attentions"), "staffId", need(p, "staffId")), "listNo", need(p, "listNo"));
			rows("attentions").removeAll(gone);
			return row("delResult", gone.isEmpty() ? "fail" : "succ");
		});
		codes.put("ebp_getMyAttention", p -> {
			List<JSONObject> answer = new ArrayList<>();
			for (JSONObject a : where(rows("attentions"), "staffId", need(p, "staffId"))) {
				JSONObject l = copy(listing(a.getString("listNo")));
				l.put("custName", find("customers", "custNo", l.getString("custNo")).get("custName"));
				answer.add(l);
			}
			return page(answer, p);
		});
		codes.put("ebp_queryMyList", p -> {
			List<JSONObject> mine = filterTrades(myTrades(need(p, "custNo")), p);
			return page(newest(mine, "tradeTime"), p);
		});
		codes.put("ebp_queryVariety", p -> pick(leafVarieties(), "varietyId", "varietyName"));
		codes.put("ebp_queryTradeStatus", p -> rows("tradeStatuses"));
		codes.put("ebp_queryTradeDeliverys", p -> where(rows("deliveries"), "tradeId", need(p, "tradeId")));
	}

	// ------------------------------------------------------------------ accounts

	private void accounts() {
		codes.put("ebp_selectMyMerchantAccountInfo", p -> {
			JSONObject account = copy(customer(need(p, "custNo")).getJSONObject("account"));
			account.put("custNo", p.get("custNo"));
			return account;
		});
		codes.put("ebp_selectMerchantAccountInfundInfo",
				p -> pick(customer(need(p, "custNo")).getJSONObject("account"), "bankSubAccountName", "bankSubAccount", "bankName"));
		codes.put("ebp_selectAccountDetails", p -> page(newest(where(where(rows("accountRecords"), "custNo", need(p, "custNo")),
				"paymentType", str(p, "paymentType")), "createTime"), p));
	}

	// ------------------------------------------------------------------ registration and customer info

	private void registration() {
		codes.put("phone_check_code", p -> {
			String phone = need(p, "phoneNumber");
			JSONObject answer = new JSONObject();
			if (!phone.matches("1\\d{10}") || find("users", "telNo", phone) != null) {
				answer.put("flag", false);
				answer.put("failureDetails", find("users", "telNo", phone) != null ? "该手机号已注册" : "手机号格式不正确");
				return answer;
			}
			String code = String.format("%06d", random.nextInt(1000000));
			phoneCodes.put(phone, code);
			System.setProperty("gateway.stand-in.sms." + phone, code);
			System.out.println("gateway stand-in: SMS code " + code + " to " + phone);
			answer.put("flag", true);
			answer.put("phoneCheckCodeTimeOut", 60);
			return answer;
		});
		codes.put("portal_normalRegisterOrg", p -> {
			String phone = str(p, "phoneNumber").isEmpty() ? need(p, "telNo") : p.get("phoneNumber");
			if (!need(p, "phoneCheckCode").equals(phoneCodes.get(phone))) {
				return result("error", "短信验证码不正确");
			}
			if (find("users", "userId", need(p, "userId")) != null) {
				return result("error", "用户名已存在");
			}
			String custNo = "C" + ids.incrementAndGet(), staffNo = "S" + ids.incrementAndGet();
			String custName = str(p, "custName").isEmpty() ? need(p, "userName") : p.get("custName");
			rows("users").add(row("userId", p.get("userId"), "password", need(p, "password"), "staffNo", staffNo, "userName", p.get("userName"),
					"custNo", custNo, "roleId", "guest1000", "telNo", phone, "registStep", "4"));
			JSONObject c = row("custNo", custNo, "custName", custName, "shortName", str(p, "shortName"), "contactPhone", str(p, "telNo"),
					"custType", "1", "auditStatus", "待完善");
			c.put("settle", new JSONObject());
			c.put("account", row("balance", 0, "frozenBalance", 0, "availableBalance", 0, "bankName", ""));
			rows("customers").add(c);
			phoneCodes.remove(phone);
			return result("success", "注册成功", row("staffNo", staffNo));
		});
		// 签章资质 (SealPageMaker): type "0" opened; type "1" with status "00" waiting, "01" not opened.
		codes.put("portal_getSealStatus", p -> {
			JSONObject u = user(need(p, "staffNo"));
			return result("success", "", row("type", u.containsKey("sealType") ? u.getString("sealType") : "1",
					"status", u.containsKey("sealStatus") ? u.getString("sealStatus") : "01"));
		});
		codes.put("portal_getUpdateStep", p -> result("success", "", staff(user(need(p, "staffNo")))));
		codes.put("portal_getUpdateInfo", p -> {
			JSONObject u = user(need(p, "staffNo"));
			JSONObject info = copy(customer(u.getString("custNo")));
			info.remove("account");
			info.putAll(info.getJSONObject("settle") == null ? new JSONObject() : info.getJSONObject("settle"));
			info.remove("settle");
			info.putAll(staff(u));
			info.put("userTelNo", u.get("telNo"));
			return result("success", "", info);
		});
		codes.put("portal_initIndustryType", p -> rows("industries"));
		codes.put("portal_initProvinces", p -> rows("provinces"));
		codes.put("portal_updateCitys", p -> pick(where(rows("cities"), "provinceNo", need(p, "provinceNo")), "cityNo", "cityName"));
		codes.put("portal_initBankList", p -> rows("banks"));
		codes.put("portal_updateBranch", p -> pick(where(where(rows("branches"), "bankType", need(p, "bankType")), "cityNo", str(p, "cityNo")), "bankNo", "bankName"));
		codes.put("portal_updateToMerchentStepFour", p -> registerStep(p, "5", "custName", "provinceNo", "provinceCn", "cityNo", "cityCn", "registAddr", "address",
				"postcode", "contactPhone", "contacts", "contactsTelNo", "fax", "email", "recCode", "accountManager", "industryTypeCode"));
		codes.put("portal_updateToMerchentStepFive", p -> registerStep(p, "6", "dealerName", "dealerCertificateNumber", "dealerPhone", "corporation",
				"certificateNumber", "corporationPhone", "corporationTel"));
		codes.put("portal_updateToMerchentStepSix", p -> {
			JSONObject settle = customer(user(need(p, "staffNo")).getString("custNo")).getJSONObject("settle");
			settle.put("accountName", need(p, "accountName"));
			settle.put("encryptAccount", mask(need(p, "accountNo")));
			settle.put("bankNo", need(p, "bankNo"));
			settle.put("bankName", branchName(p.get("bankNo")));
			return registerStep(p, "7", "province", "city", "bankType");
		});
		codes.put("portal_updateToMerchentStepSeven", p -> registerStep(p, "8", "businessLicense", "faxNo", "organizationCode", "creditCode"));
		codes.put("portal_registerTwo", p -> registerStep(p, "3", "contactPhone", "email", "address", "recCode", "accountManager", "provinceNo", "provinceCn", "cityNo", "cityCn"));
		codes.put("portal_registerThree", p -> {
			for (String k : new String[] {"cardPositivePath", "cardBackPath", "cardHoldPath"}) {
				if (!files.containsKey(need(p, k))) {
					return result("error", "证件照片未上传");
				}
			}
			customer(user(need(p, "staffNo")).getString("custNo")).put("custType", "2");
			return registerStep(p, "4", "name", "certificateNumber", "cardPositivePath", "cardBackPath", "cardHoldPath");
		});
		codes.put("portal_doregister", p -> {
			JSONObject settle = customer(user(need(p, "staffNo")).getString("custNo")).getJSONObject("settle");
			settle.put("accountName", need(p, "accountName"));
			settle.put("encryptAccount", mask(need(p, "settleAccount")));
			settle.put("bankNo", need(p, "branchNo"));
			settle.put("bankName", str(p, "bankName"));
			user(p.get("staffNo")).put("roleId", "indiv1000");
			return registerStep(p, "8", "province", "city", "bankType");
		});
		codes.put("portal_queryCustInfo", p -> {
			JSONObject u = user(need(p, "staffNo"));
			JSONObject answer = result("success", "");
			answer.put("custInfo", custInfo(u.getString("custNo")));
			answer.put("staffInfo", staff(u));
			JSONObject dealer = null;
			for (JSONObject other : where(rows("users"), "custNo", u.getString("custNo"))) {
				if ("dealer1000".equals(other.getString("roleId"))) {
					dealer = staff(other);
				}
			}
			answer.put("dealerInfo", dealer);
			answer.put("custSettleInfo", customer(u.getString("custNo")).getJSONObject("settle"));
			return answer;
		});
	}

	private JSONObject registerStep(Map<String, String> p, String nextStep, String... fields) {
		JSONObject u = user(need(p, "staffNo"));
		JSONObject c = customer(u.getString("custNo"));
		for (String f : fields) {
			if (p.containsKey(f)) {
				c.put(f, p.get(f));
			}
		}
		if (c.containsKey("name")) {
			c.put("custName", c.get("name"));
		}
		if (Integer.parseInt(nextStep) > u.getIntValue("registStep")) {
			u.put("registStep", nextStep);
		}
		if ("8".equals(nextStep)) {
			c.put("auditStatus", "待审核");
		}
		return result("success", "保存成功");
	}

	// ------------------------------------------------------------------ trading (gangtong)

	private void gangtong() {
		codes.put("ebp_getPortListInfo", p -> {
			List<JSONObject> answer = new ArrayList<>();
			for (JSONObject w : rows("warehouses")) {
				if (w.getString("warehouseName").contains(str(p, "portName"))) {
					int n = where(where(openListings(), "deliverWareId", w.getString("warehouseId")), "transDirect", str(p, "transDirect")).size();
					answer.add(row("codeId", w.get("warehouseId"), "codeValue", w.get("warehouseName"), "listNum", String.valueOf(n)));
				}
			}
			return page(answer, p);
		});
		codes.put("ebp_getHotPortsInfo", p -> {
			double lat = num(p, "currLat"), lon = num(p, "currLon"), max = p.containsKey("nearbyDistant") ? num(p, "nearbyDistant") : Double.MAX_VALUE;
			List<JSONObject> answer = new ArrayList<>();
			for (JSONObject w : rows("warehouses")) {
				double d = distance(lat, lon, w.getDoubleValue("lat"), w.getDoubleValue("lon"));
				if (d <= max && !where(where(openListings(), "deliverWareId", w.getString("warehouseId")), "transDirect", str(p, "transDirect")).isEmpty()) {
					answer.add(row("warehouseId", w.get("warehouseId"), "warehouseName", w.get("warehouseName"), "distant", String.valueOf(Math.round(d))));
				}
			}
			answer.sort(Comparator.comparingDouble(r -> Double.parseDouble(r.getString("distant"))));
			return answer;
		});
		Function<Map<String, String>, Object> list = p -> {
			List<JSONObject> found = where(where(filterListings(openListings(), p), "deliverWareId", str(p, "portId")), "custNo", str(p, "listCustNo"));
			found = between(found, "regTime", p);
			if ("list_price".equals(str(p, "order"))) {
				found.sort(Comparator.comparingDouble(r -> r.getDoubleValue("price")));
				if ("desc".equals(str(p, "orderType"))) {
					java.util.Collections.reverse(found);
				}
			} else {
				found = newest(found, "regTime");
			}
			List<JSONObject> answer = page(found, p);
			for (JSONObject l : answer) {
				l.put("custName", find("customers", "custNo", l.getString("custNo")).get("custName"));
			}
			return answer;
		};
		codes.put("ebp_getLDGTList", list);
		codes.put("ebp_getGWXList", list);
		codes.put("ebp_getLDGTSubVarietyInfo", p -> {
			List<JSONObject> answer = new ArrayList<>();
			for (JSONObject v : where(leafVarieties(), "varietyLine", str(p, "varietyLine"))) {
				answer.add(row("codeId", v.get("varietyId"), "codeValue", v.get("varietyName")));
			}
			return answer;
		});
		codes.put("ebp_getAllTradeStatus", p -> {
			List<JSONObject> answer = new ArrayList<>();
			for (JSONObject s : rows("tradeStatuses")) {
				answer.add(row("id", s.get("transStatus"), "text", s.get("transStatusCn")));
			}
			return answer;
		});
		codes.put("ebp_getMyLDGTList", p -> {
			JSONObject u = user(need(p, "staffNo"));
			List<JSONObject> found = filterTrades(myTrades(u.getString("custNo")), p);
			found = between(found, "tradeTime", p);
			List<JSONObject> answer = new ArrayList<>();
			for (JSONObject t : newest(found, "tradeTime")) {
				if (p.containsKey("tradeStatus") && !("," + p.get("tradeStatus") + ",").contains("," + t.getString("transStatus") + ",")) {
					continue;
				}
				if (!str(p, "logisticsConsignStatus").isEmpty() && !p.get("logisticsConsignStatus").equals(t.getString("logisticsConsignStatus"))) {
					continue;
				}
				if (!t.getString("listTitle").contains(str(p, "searchValue")) && !t.getString("tradeId").contains(str(p, "searchValue"))) {
					continue;
				}
				answer.add(t);
			}
			JSONObject env = result("success", "");
			env.put("responseInfos", page(answer, p));
			return env;
		});
		codes.put("ebp_getListInitData", p -> rows("listInitData").get(0));
		codes.put("ebp_getFeeDeposit", p -> {
			double qty = num(p, "saleQuantity"), sum = 0;
			List<JSONObject> same = where(rows("listings"), "varietyId", need(p, "varietyId"));
			for (JSONObject l : same) {
				sum += l.getDoubleValue("price");
			}
			JSONObject fees = rows("fees").get(0);
			double price = same.isEmpty() ? 2000 : sum / same.size();
			JSONObject data = row("deposit", Math.round(price * qty * fees.getDoubleValue("depositRate") * 100) / 100.0,
					"fee", Math.round(qty * fees.getDoubleValue("feePerTon") * 100) / 100.0);
			return result("success", "", row("data", data));
		});
		codes.put("ebp_listCrate", p -> {
			JSONObject u = user(need(p, "staffNo"));
			JSONObject v = find("varieties", "varietyId", need(p, "varietyId"));
			JSONObject w = find("warehouses", "warehouseId", str(p, "deliverWare"));
			double qty = num(p, "saleQuantity"), min = num(p, "minSaleQuantity");
			if (v == null || min > qty || num(p, "listPrice") <= 0) {
				return result("error", "挂单信息不完整");
			}
			JSONObject l = new JSONObject();
			l.putAll(p);
			l.remove("signatureInfo");
			l.remove("signatureAlgorithm");
			String listNo = "L" + ids.incrementAndGet();
			l.put("listNo", listNo);
			l.put("custNo", u.get("custNo"));
			l.put("title", need(p, "listTitle"));
			l.put("varietyName", v.get("varietyName"));
			l.put("year", str(p, "goodsYear"));
			l.put("price", num(p, "listPrice"));
			l.put("priceType", code("priceTypes", str(p, "priceType"), str(p, "otherPricetypeDesc")));
			l.put("packingType", code("packingTypes", str(p, "packingType"), str(p, "otherPacking")));
			l.put("qualityCheck", code("qualityChecks", str(p, "qualityCheck"), str(p, "otherQualityCheck")));
			l.put("numCheck", code("numChecks", str(p, "numCheck"), str(p, "otherNumCheck")));
			l.put("saleQuantity", qty);
			l.put("minSaleQuantity", min);
			l.put("saledQuantity", 0);
			l.put("noSaleQuantity", qty);
			l.put("deliverWareId", w == null ? "" : w.get("warehouseId"));
			l.put("deliverWare", w == null ? str(p, "otherWareDesc") : w.get("warehouseName"));
			l.put("url", str(p, "picList"));
			l.put("regTime", System.currentTimeMillis());
			l.put("deliverStartDate", date(str(p, "deliverStartDate"), System.currentTimeMillis()));
			l.put("deliverEndDate", date(str(p, "deliverEndDate"), System.currentTimeMillis()));
			l.put("listStatus", "01");
			l.put("listStatusCn", "挂单中");
			l.put("validFlag", "1");
			l.put("browseNum", 0);
			// A listing without a direction is the sale its page (销售信息发布) published.
			l.put("transDirect", "11".equals(p.get("transDirect")) ? "11" : "12");
			l.put("transDirectCn", "12".equals(l.get("transDirect")) ? "销售" : "采购");
			l.put("transTypeCn", "现货");
			l.put("attributes", new JSONArray());
			rows("listings").add(l);
			return result("success", "挂单发布成功", row("listNo", listNo));
		});
		codes.put("ebp_getContractInfo", p -> row("contract", rows("contracts")));
		codes.put("ebp_getVarietyGbInterNos", p -> pick(where(rows("gbInterNos"), "varietyId", need(p, "varietyId")), "codeId", "codeValue"));
		codes.put("ebp_getVarietyGbValues", p -> pick(where(where(rows("gbValues"), "varietyId", need(p, "varietyId")), "interNo", str(p, "interNo")),
				"codeId", "codeName", "codeValue"));
		codes.put("ebp_getVarietyAttrId", p -> {
			JSONObject a = find("varietyAttrs", "varietyId", need(p, "varietyId"));
			return a == null ? "" : a.getString("text");
		});
		codes.put("ebp_getCityInfos", p -> {
			List<JSONObject> answer = new ArrayList<>();
			for (JSONObject c : where(rows("cities"), "provinceNo", need(p, "provinceNo"))) {
				answer.add(row("codeId", c.get("cityNo"), "codeValue", c.get("cityName")));
			}
			return answer;
		});
		codes.put("ebp_getWarehouseInfo", p -> {
			List<JSONObject> answer = new ArrayList<>();
			for (JSONObject w : where(rows("warehouses"), "provinceNo", str(p, "provinceNo"))) {
				answer.add(row("codeId", w.get("warehouseId"), "codeValue", w.get("warehouseName")));
			}
			return answer;
		});
		codes.put("ebp_startSign", p -> {
			JSONObject u = user(need(p, "staffNo"));
			JSONObject l = listing(need(p, "listNo"));
			double volume = num(p, "volume");
			if (l.getString("custNo").equals(u.getString("custNo"))) {
				return result("error", "不能对自己的挂单应单");
			}
			if (!"01".equals(l.getString("listStatus")) || volume < Math.min(l.getDoubleValue("minSaleQuantity"), l.getDoubleValue("noSaleQuantity"))
					|| volume > l.getDoubleValue("noSaleQuantity")) {
				return result("error", "应单数量超出可成交范围");
			}
			l.put("saledQuantity", l.getDoubleValue("saledQuantity") + volume);
			l.put("noSaleQuantity", l.getDoubleValue("noSaleQuantity") - volume);
			JSONObject owner = customer(l.getString("custNo")), me = customer(u.getString("custNo"));
			boolean sale = "12".equals(l.getString("transDirect"));
			JSONObject t = row("tradeId", "T" + ids.incrementAndGet(), "listNo", l.get("listNo"), "listTitle", l.get("title"),
					"buyerCustNo", (sale ? me : owner).get("custNo"), "buyerCustName", (sale ? me : owner).get("custName"),
					"salerCustNo", (sale ? owner : me).get("custNo"), "salerCustName", (sale ? owner : me).get("custName"),
					"varietyId", l.get("varietyId"), "varietyName", l.get("varietyName"), "goodsYear", l.get("year"), "priceType", l.get("priceType"),
					"price", l.get("price"), "saledQuantity", volume, "actualQuantity", 0, "paymentBalance", 0, "totalPayment", volume * l.getDoubleValue("price"),
					"priceAmount", volume * l.getDoubleValue("price"), "picList", l.get("url"), "tradeTime", System.currentTimeMillis(), "contractId", l.get("contractId"),
					"transStatus", "100", "transStatusCn", "待签约", "transDirect", l.get("transDirect"), "logisticsConsignStatus", "1",
					"deliveryWareDesc", l.get("deliverWare"), "deliverWare", l.get("deliverWare"), "packingType", l.get("packingType"));
			t.put("shippingType", JSON.parseArray("[\"汽运\",\"铁路\",\"海运\",\"集装箱\"]"));
			rows("trades").add(t);
			return result("success", "发起应单操作成功");
		});
		codes.put("ebp_updateListPrice", p -> {
			JSONObject l = listing(need(p, "listNo"));
			if (!l.getString("custNo").equals(user(need(p, "staffNo")).getString("custNo"))) {
				return result("error", "只能修改自己的挂单");
			}
			if (num(p, "listPrice") <= 0) {
				return result("error", "价格不正确");
			}
			l.put("price", num(p, "listPrice"));
			return result("success", "修改成功");
		});
		codes.put("ebp_getDeliveryPaymentList", p -> {
			JSONObject t = trade(need(p, "tradeId"));
			JSONObject info = row("settlementPayment", "01", "price", t.get("price"),
					"advance", Math.round(t.getDoubleValue("totalPayment") * 0.1 * 100) / 100.0);
			JSONObject d = find("deliveries", "deliveryId", str(p, "deliveryId"));
			if (d != null) {
				info.put("settlementPayment", d.get("settlementPayment"));
				info.put("deliveryModel", pick(d, "actualQuantity", "actualBalance", "isLastDelivery"));
			}
			return result("success", "", info);
		});
		codes.put("ebp_buyerDeliveryAgreeApply", p -> {
			JSONObject t = trade(need(p, "tradeId"));
			int n = where(rows("deliveries"), "tradeId", t.getString("tradeId")).size() + 1;
			JSONObject d = row("tradeId", t.get("tradeId"), "deliveryId", t.get("tradeId") + "-D" + n, "batchId", String.valueOf(n), "deliverWare", t.get("deliverWare"),
					"planDeliverWare", t.get("deliverWare"), "deliverEndDate", System.currentTimeMillis(), "qualityDeductBalance", 0,
					"deliveryStatusCn", "协议交收申请中", "breakStatusCn", "正常");
			rows("deliveries").add(delivery(d, p));
			return result("success", "协议交收申请已提交");
		});
		codes.put("ebp_buyerDeliveryAgreeEdit", p -> {
			JSONObject d = find("deliveries", "deliveryId", need(p, "deliveryId"));
			if (d == null || !d.getString("tradeId").equals(need(p, "tradeId"))) {
				return result("error", "交收批次不存在");
			}
			delivery(d, p);
			return result("success", "协议交收已修改");
		});
		// The trade details page (trade helper): the trade, its batches and the procedures each
		// party may run now; xyjs agreement apply and cxsq cancel on the trade, zfhk pay and xgjs
		// edit on an open batch, for the buyer.
		codes.put("ebp_getTradeDetail", p -> {
			JSONObject t = trade(need(p, "tradeId"));
			boolean buyer = t.getString("buyerCustNo").equals(user(need(p, "staffNo")).getString("custNo"));
			String status = t.getString("transStatus");
			JSONObject info = new JSONObject(true);
			info.putAll(t);
			JSONArray procedures = new JSONArray();
			if (java.util.Arrays.asList("120", "200", "310").contains(status)) {
				procedures.add(procedure("xyjs", buyer ? "协议交收申请" : "等待买方申请交收", buyer));
			}
			if (java.util.Arrays.asList("100", "120").contains(status)) {
				procedures.add(procedure("cxsq", "撤销申请", true));
			}
			info.put("procedures", procedures);
			JSONArray deliverys = new JSONArray();
			for (JSONObject d : where(rows("deliveries"), "tradeId", t.getString("tradeId"))) {
				JSONObject r = new JSONObject(true);
				r.putAll(d);
				boolean done = "已交收".equals(d.getString("deliveryStatusCn"));
				r.put("planBalance", Math.round(d.getDoubleValue("planQuantity") * t.getDoubleValue("price") * 100) / 100.0);
				r.put("paymentTime", d.containsKey("paymentTime") ? d.get("paymentTime") : "");
				r.put("portDeliveryProcedureControlBO", row("buyerCustNo", t.get("buyerCustNo"), "salerCustNo", t.get("salerCustNo"),
						"deliveryStatus", done ? "260" : "210", "settlementPayment", d.get("settlementPayment")));
				JSONArray batch = new JSONArray();
				if (!done) {
					batch.add(procedure("zfhk", "支付货款", buyer));
					batch.add(procedure("xgjs", "修改交收", buyer));
				}
				r.put("procedures", batch);
				deliverys.add(r);
			}
			info.put("deliverys", deliverys);
			info.put("advanceDefaultOffsetAmount", deposit(t));
			return result("success", "", info);
		});
		codes.put("ebp_cancelTradeApply", p -> {
			JSONObject t = trade(need(p, "tradeId"));
			user(need(p, "staffNo"));
			if (!java.util.Arrays.asList("100", "120").contains(t.getString("transStatus"))) {
				return result("error", "当前状态不能撤销");
			}
			t.put("transStatus", "900");
			t.put("transStatusCn", "已取消");
			t.put("cancelReason", need(p, "cancelReason"));
			return result("success", "撤销申请已提交");
		});
		codes.put("ebp_deliveryPayment", p -> {
			JSONObject t = trade(need(p, "tradeId"));
			JSONObject u = user(need(p, "staffNo"));
			JSONObject d = find("deliveries", "deliveryId", need(p, "deliveryId"));
			if (d == null || !d.getString("tradeId").equals(t.getString("tradeId")) || "已交收".equals(d.getString("deliveryStatusCn"))) {
				return result("error", "该批次不能付款");
			}
			if (!t.getString("buyerCustNo").equals(u.getString("custNo"))) {
				return result("error", "只有买方可以支付货款");
			}
			if (!u.getString("password").equals(str(p, "payPassword"))) {
				return result("error", "支付密码错误");
			}
			double offset = num(p, "depositOffset"), balance = Math.round(d.getDoubleValue("planQuantity") * t.getDoubleValue("price") * 100) / 100.0;
			if (offset < 0 || offset > deposit(t) || offset > balance) {
				return result("error", "定金抵扣金额不正确");
			}
			d.put("actualQuantity", d.get("planQuantity"));
			d.put("actualBalance", balance);
			d.put("depositOffset", offset);
			d.put("deliveryStatusCn", "已交收");
			d.put("paymentTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
			t.put("depositUsed", t.getDoubleValue("depositUsed") + offset);
			t.put("actualQuantity", t.getDoubleValue("actualQuantity") + d.getDoubleValue("planQuantity"));
			t.put("paymentBalance", t.getDoubleValue("paymentBalance") + balance);
			boolean all = t.getDoubleValue("actualQuantity") >= t.getDoubleValue("saledQuantity");
			t.put("transStatus", all ? "400" : "310");
			t.put("transStatusCn", all ? "已完成" : "部分交收");
			return result("success", "付款成功");
		});
		codes.put("portal_getLdgtBulkHotRoad", p -> page(rows("bulkRoutes"), p));
		codes.put("portal_getLdgtContainerHotRoad", p -> page(rows("containerRoutes"), p));
	}

	private static JSONObject procedure(String ps, String oper, boolean isopper) {
		return row("ps", ps, "oper", oper, "isopper", isopper);
	}

	/** The trade's deposit (10 % of its value, as ebp_getDeliveryPaymentList's advance) not yet offset. */
	private static double deposit(JSONObject t) {
		return Math.round((t.getDoubleValue("totalPayment") * 0.1 - t.getDoubleValue("depositUsed")) * 100) / 100.0;
	}

	private JSONObject delivery(JSONObject d, Map<String, String> p) {
		d.put("settlementPayment", str(p, "settlementPayment").isEmpty() ? "01" : p.get("settlementPayment"));
		d.put("planQuantity", num(p, "deliveryQuantity"));
		d.put("actualQuantity", num(p, "deliveryQuantity"));
		d.put("actualBalance", num(p, "paymentBalance"));
		d.put("isLastDelivery", str(p, "isLastDelivery").isEmpty() ? "0" : p.get("isLastDelivery"));
		return d;
	}

	// ------------------------------------------------------------------ logistics (wuliu)

	private void logistics() {
		codes.put("ebp_getLogisticsConsignBaseData", p -> {
			JSONObject t = trade(need(p, "tradeId"));
			return result("success", "", pick(t, "packingType", "deliverWare", "saledQuantity", "transDirect", "shippingType"));
		});
		codes.put("ebp_logisticsConsign", p -> {
			JSONObject t = trade(need(p, "tradeId"));
			JSONObject u = user(need(p, "staffNo"));
			String no = "WT" + ids.incrementAndGet();
			rows("consignments").add(row("custNo", u.get("custNo"), "loaNo", no, "tradeId", t.get("tradeId"), "listTitle", t.get("listTitle"),
					"loaStartPort", str(p, "deliverStartWare"), "loaEndPort", str(p, "deliverEndWare"), "loaTransportationType", need(p, "shippingType"),
					"loaPackageType", t.get("packingType"), "loaStatus", "1", "loaStatusCn", "待确认",
					"loaLeaveTime", String.valueOf(date(str(p, "loaLeaveTime"), System.currentTimeMillis())),
					"loaEstimatedTime", String.valueOf(date(str(p, "loaEstimatedTime"), System.currentTimeMillis())),
					"loaWeight", t.getString("saledQuantity"), "loaStatusRemark", str(p, "loaStatusRemark"), "loaRemark", str(p, "loaStatusRemark"),
					"loaWthtNo", "", "loaCargoTypeName", t.get("varietyName"), "regTime", System.currentTimeMillis()));
			t.put("logisticsConsignStatus", "2");
			return result("success", "委托申请已提交");
		});
		codes.put("ebp_getLogisticsConsignRecords", p -> {
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject c : where(where(rows("consignments"), "custNo", need(p, "custNo")), "loaStatus", str(p, "loaStatus"))) {
				if (c.getString("listTitle").contains(str(p, "searchValue")) || c.getString("loaNo").contains(str(p, "searchValue"))) {
					found.add(c);
				}
			}
			JSONObject env = result("success", "");
			env.put("responseInfos", page(newest(found, "regTime"), p));
			return env;
		});
	}

	// ------------------------------------------------------------------ tally (shipment)

	private void tally() {
		codes.put("log_getTallyList", p -> page(where(where(rows("tallyTasks"), "custNo", need(p, "custNo")), "taskName", str(p, "taskName")), p));
		codes.put("log_getTaskBatchInfo", p -> page(newest(where(rows("batches"), "tstBatchTaskId", need(p, "tstId")), "tstBatchCreatTime"), p));
		codes.put("log_getTaskCarInfo_new", p -> {
			long today = startOfToday();
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject c : where(rows("cars"), "tstCarBatchId", need(p, "tstBaId"))) {
				boolean isToday = c.getLongValue("tstCarAddTime") >= today;
				if ("1".equals(str(p, "flag")) == isToday || str(p, "flag").isEmpty()) {
					found.add(c);
				}
			}
			return page(newest(found, "tstCarAddTime"), p);
		});
		codes.put("log_getTaskBox", p -> page(where(rows("boxes"), "tstBoxCarId", need(p, "carId")), p));
		codes.put("log_getTaskBoxs", p -> where(rows("taskBoxes"), "tstId", need(p, "tstId")));
		codes.put("log_getTallyTaskStep", p -> {
			// tstbBoxState is the number of the box's step in progress: one past the steps done.
			List<JSONObject> steps = where(rows("taskSteps"), "tstId", need(p, "tstId"));
			int done = 0;
			for (JSONObject s : steps) {
				done += where(where(rows("stepFiles"), "tstsId", s.getString("tstsId")), "boxNo", str(p, "boxNo")).isEmpty() ? 0 : 1;
			}
			List<JSONObject> answer = new ArrayList<>();
			for (JSONObject s : steps) {
				answer.add(row("boxNo", str(p, "boxNo"), "tstsId", s.get("tstsId"), "tstsName", s.get("tstsName"), "tstbBoxState", done + 1));
			}
			return answer;
		});
		codes.put("log_getTaskStepFileInfo", p -> newest(where(where(rows("stepFiles"), "tstsId", need(p, "tstsId")), "userId", str(p, "userId")),
				"tstfFileUploadTime"));
		codes.put("log_getBatchException", p -> page(where(rows("batchMessages"), "tstdBatchId", need(p, "tstBaId")), p));
		codes.put("log_countBatchBox", p -> {
			int n = 0;
			for (JSONObject c : where(rows("cars"), "tstCarBatchId", need(p, "batchid"))) {
				n += where(rows("boxes"), "tstBoxCarId", c.getString("tstCarId")).size();
			}
			return String.valueOf(n);
		});
		codes.put("log_addTaskBatch", p -> {
			String task = need(p, "tstId");
			int n = where(rows("batches"), "tstBatchTaskId", task).size() + 1;
			rows("batches").add(row("tstBatchId", "B" + ids.incrementAndGet(), "tstBatchTaskId", task, "tstBatchName", need(p, "batchName"),
					"tstBatchNo", String.valueOf(n), "tstBatchCreatTime", System.currentTimeMillis(), "tstBatchCreatUserId", str(p, "userId"),
					"tstBatchCreatUserName", str(p, "userName"), "tstBatchState", "1", "tstBatchStatus", "进行中"));
			return "true";
		});
		codes.put("log_addTaskCar", p -> {
			if (find("batches", "tstBatchId", need(p, "tstBaId")) == null) {
				return "false";
			}
			rows("cars").add(row("tstCarId", "V" + ids.incrementAndGet(), "tstCarBatchId", p.get("tstBaId"), "tstCarName", need(p, "tstCaName"),
					"tstCarAddTime", System.currentTimeMillis(), "tstCarStatus", "1", "tstCarAddUserId", str(p, "userId"), "tstCarAddUserName", str(p, "userName")));
			return "true";
		});
		codes.put("log_addTaskBox", p -> {
			if (find("cars", "tstCarId", need(p, "carId")) == null || find("boxes", "tstBoxNo", need(p, "boxNo")) != null) {
				return "false";
			}
			rows("boxes").add(row("tstBoxId", "X" + ids.incrementAndGet(), "tstBoxCarId", p.get("carId"), "tstBoxNo", p.get("boxNo"), "tstBoxWeight", "",
					"tstBoxAddTime", System.currentTimeMillis(), "tstBoxStepInfo", "装箱", "tstBoxStatus", "1", "tstBoxAddUserId", str(p, "userId"),
					"tstBoxAddUserName", str(p, "userName"), "tstBoxSealNumber", ""));
			return "true";
		});
		codes.put("log_updateBoxNo", p -> update("boxes", "tstBoxId", need(p, "boxId"), "tstBoxNo", need(p, "boxNo")));
		codes.put("log_updateCarName", p -> update("cars", "tstCarId", need(p, "carId"), "tstCarName", need(p, "carName")));
		codes.put("log_updateBoxByBoxNo", p -> {
			JSONObject b = find("boxes", "tstBoxId", need(p, "boxNo"));
			b = b == null ? find("boxes", "tstBoxNo", p.get("boxNo")) : b;
			if (b == null) {
				return "false";
			}
			b.put("tstBoxWeight", str(p, "tstBoxWeight"));
			b.put("tstBoxSealNumber", need(p, "tstBoxSealNumber"));
			return "true";
		});
		codes.put("log_addQIInfo", p -> {
			if (!where(where(rows("qiInfos"), "tstBaId", need(p, "tstBaId")), "QIItemId", need(p, "QIItemId")).isEmpty()) {
				return "\"\"";
			}
			String id = "Q" + ids.incrementAndGet();
			JSONObject qi = row("qiId", id, "tstId", str(p, "tstId"), "tstBaId", p.get("tstBaId"), "QIItemId", p.get("QIItemId"), "QIItemName", str(p, "QIItemName"),
					"QIResult", str(p, "QIResult"), "QIRemark", str(p, "QIRemark"), "userId", str(p, "userId"), "userName", str(p, "userName"));
			rows("qiInfos").add(qi);
			return "\"" + id + "\"";
		});
		codes.put("log_batchAddQIInfo", p -> {
			JSONArray items = JSON.parseArray(need(p, "QIListDate"));
			for (int i = 0; i < items.size(); i++) {
				JSONObject item = items.getJSONObject(i);
				rows("qiInfos").removeAll(where(where(rows("qiInfos"), "tstBaId", need(p, "tstBaId")), "QIItemId", item.getString("QIItemId")));
				JSONObject qi = row("qiId", "Q" + ids.incrementAndGet(), "tstId", str(p, "tstId"), "tstBaId", p.get("tstBaId"), "userId", str(p, "userId"),
						"userName", str(p, "userName"));
				qi.putAll(item);
				rows("qiInfos").add(qi);
			}
			return "true";
		});
		codes.put("log_addBatchException", p -> {
			String id = "E" + ids.incrementAndGet();
			rows("batchMessages").add(row("tstdId", id, "tstdBatchId", need(p, "tstBaId"), "tstdFwsMsg", need(p, "msg"), "tstdFwsRepTime", System.currentTimeMillis(),
					"userName", str(p, "userName"), "userTel", str(p, "userTel")));
			return "\"" + id + "\"";
		});
		codes.put("log_fileInfoUpload", p -> {
			JSONArray photos = JSON.parseArray(need(p, "photoList"));
			for (int i = 0; i < photos.size(); i++) {
				if (!files.containsKey("/file/upload/logistics/" + photos.getJSONObject(i).getString("filePath"))) {
					return "false";
				}
			}
			for (int i = 0; i < photos.size(); i++) {
				JSONObject f = row("fileDependId", str(p, "fileDependId"), "fileDeepId", str(p, "fileDeepId"), "stepId", str(p, "stepId"),
						"stepName", str(p, "stepName"), "operaterId", str(p, "operaterId"), "fileShotPlace", str(p, "fileShotPlace"));
				f.putAll(photos.getJSONObject(i));
				rows("fileInfos").add(f);
			}
			return "true";
		});
		codes.put("log_uploadTallyTaskInfo", p -> {
			JSONArray list = JSON.parseArray(need(p, "tstfFileInfoList"));
			rows("stepFiles").add(row("tstsId", need(p, "tstfTstsId"), "userId", str(p, "tstfOpId"), "boxNo", str(p, "tstfStepCno"),
					"sealNumber", str(p, "tstbBoxNoSealNumber"),
					"pictureCount", String.valueOf(list.size()), "tstfFileUploadTime", System.currentTimeMillis(), "tstfStepCno", str(p, "tstfStepCno"),
					"files", list));
			return "true";
		});
	}

	// ------------------------------------------------------------------ table helpers

	/** The seed's times (epoch ms) are moved so that its "seedDay" becomes today. */
	private void shiftSeedTimes() {
		long delta = startOfToday() - tables.getLongValue("seedDay");
		tables.remove("seedDay");
		for (String table : tables.keySet()) {
			for (JSONObject r : rows(table)) {
				for (Map.Entry<String, Object> e : r.entrySet()) {
					Object v = e.getValue();
					if (v instanceof Long || (v instanceof String && ((String) v).matches("\\d{13}"))) {
						long t = Long.parseLong(v.toString()) + delta;
						e.setValue(v instanceof Long ? (Object) t : String.valueOf(t));
					}
				}
			}
		}
	}

	private List<JSONObject> rows(String table) {
		JSONArray a = tables.getJSONArray(table);
		if (a == null) {
			a = new JSONArray();
			tables.put(table, a);
		}
		@SuppressWarnings({"unchecked", "rawtypes"})
		List<JSONObject> list = (List) a;
		return list;
	}

	private static JSONObject row(Object... kv) {
		JSONObject r = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			r.put((String) kv[i], kv[i + 1]);
		}
		return r;
	}

	private static String str(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null ? "" : v;
	}

	private static String need(Map<String, String> p, String key) {
		String v = p.get(key);
		if (v == null || v.isEmpty()) {
			throw new ServiceException(400, "缺少参数 " + key);
		}
		return v;
	}

	private static double num(Map<String, String> p, String key) {
		try {
			return Double.parseDouble(str(p, key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Rows whose field equals the value; an empty value filters nothing. */
	private static List<JSONObject> where(List<JSONObject> rows, String field, String value) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject r : rows) {
			if (value == null || value.isEmpty() || value.equals(r.getString(field))) {
				out.add(r);
			}
		}
		return out;
	}

	private JSONObject find(String table, String field, String value) {
		if (value == null || value.isEmpty()) {
			return null;
		}
		List<JSONObject> found = where(rows(table), field, value);
		return found.isEmpty() ? null : found.get(0);
	}

	private JSONObject mustFind(String table, String field, String value, String message) {
		JSONObject r = find(table, field, value);
		if (r == null) {
			throw new ServiceException(200, message);
		}
		return r;
	}

	private JSONObject user(String staffNo) {
		return mustFind("users", "staffNo", staffNo, "用户不存在");
	}

	private JSONObject customer(String custNo) {
		return mustFind("customers", "custNo", custNo, "客户不存在");
	}

	private JSONObject listing(String listNo) {
		return mustFind("listings", "listNo", listNo, "挂单不存在");
	}

	private JSONObject trade(String tradeId) {
		return mustFind("trades", "tradeId", tradeId, "交易不存在");
	}

	/** A shallow copy: fastjson's JSONObject(Map) would share the row's map. */
	private static JSONObject copy(JSONObject r) {
		return new JSONObject(new java.util.LinkedHashMap<String, Object>(r));
	}

	private static JSONObject pick(JSONObject r, String... fields) {
		JSONObject out = new JSONObject(true);
		for (String f : fields) {
			out.put(f, r.get(f));
		}
		return out;
	}

	private static List<JSONObject> pick(List<JSONObject> rows, String... fields) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject r : rows) {
			out.add(pick(r, fields));
		}
		return out;
	}

	private static List<JSONObject> newest(List<JSONObject> rows, String field) {
		List<JSONObject> out = new ArrayList<>(rows);
		out.sort((a, b) -> String.valueOf(b.get(field)).length() != String.valueOf(a.get(field)).length()
				? String.valueOf(b.get(field)).length() - String.valueOf(a.get(field)).length()
				: String.valueOf(b.get(field)).compareTo(String.valueOf(a.get(field))));
		return out;
	}

	/** start/end are 1-based row numbers (inclusive); page/rows a 1-based page of rows. */
	private static List<JSONObject> page(List<JSONObject> rows, Map<String, String> p) {
		int from = 0, to = rows.size();
		if (p.containsKey("start") && p.containsKey("end")) {
			from = (int) num(p, "start") - 1;
			to = (int) num(p, "end");
		} else if (p.containsKey("page") && p.containsKey("rows")) {
			int size = (int) num(p, "rows");
			from = ((int) num(p, "page") - 1) * size;
			to = from + size;
		}
		from = Math.max(0, Math.min(from, rows.size()));
		to = Math.max(from, Math.min(to, rows.size()));
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject r : rows.subList(from, to)) {
			out.add(copy(r));
		}
		return out;
	}

	private List<JSONObject> between(List<JSONObject> rows, String field, Map<String, String> p) {
		long from = date(str(p, "startDate"), Long.MIN_VALUE);
		long to = date(str(p, "endDate"), Long.MAX_VALUE - 86400000L) + 86400000L - 1;
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject r : rows) {
			long t = r.getLongValue(field);
			if (t >= from && t <= to) {
				out.add(r);
			}
		}
		return out;
	}

	private static long date(String text, long otherwise) {
		if (text.matches("\\d{9,}")) {
			return Long.parseLong(text);
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(text).getTime();
		} catch (Exception e) {
			return otherwise;
		}
	}

	private static long startOfToday() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	private static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static JSONObject result(String result, String message) {
		return row("result", result, "message", message);
	}

	private static JSONObject result(String result, String message, Object info) {
		JSONObject r = result(result, message);
		r.put("responseInfo", info);
		return r;
	}

	private static String mask(String account) {
		return account.length() <= 8 ? account : account.substring(0, 4) + "****" + account.substring(account.length() - 4);
	}

	private String branchName(String bankNo) {
		JSONObject b = find("branches", "bankNo", bankNo);
		return b == null ? "" : b.getString("bankName");
	}

	/** The text of a code from ebp_getListInitData, or the free text given for "99" (其它). */
	private String code(String list, String id, String other) {
		if ("99".equals(id) && !other.isEmpty()) {
			return other;
		}
		JSONArray codes = rows("listInitData").get(0).getJSONArray(list);
		for (int i = 0; i < codes.size(); i++) {
			if (id.equals(codes.getJSONObject(i).getString("codeId"))) {
				return codes.getJSONObject(i).getString("codeValue");
			}
		}
		return id;
	}

	private String update(String table, String key, String id, String field, String value) {
		JSONObject r = find(table, key, id);
		if (r == null) {
			return "false";
		}
		r.put(field, value);
		return "true";
	}

	private JSONObject staff(JSONObject user) {
		JSONObject s = copy(user);
		s.remove("password");
		return s;
	}

	private JSONObject custInfo(String custNo) {
		JSONObject c = copy(customer(custNo));
		c.remove("settle");
		c.remove("account");
		return c;
	}

	private List<JSONObject> openListings() {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject l : where(rows("listings"), "listStatus", "01")) {
			if (l.getDoubleValue("noSaleQuantity") > 0) {
				out.add(l);
			}
		}
		return out;
	}

	private List<JSONObject> leafVarieties() {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject v : rows("varieties")) {
			if (!v.getString("parentId").isEmpty()) {
				out.add(v);
			}
		}
		return out;
	}

	/** keyword in title / variety / place; varietyType = parent variety; varietyId; transDirect. */
	private List<JSONObject> filterListings(List<JSONObject> rows, Map<String, String> p) {
		String keyword = str(p, "keyword");
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject l : where(where(rows, "varietyId", str(p, "varietyId")), "transDirect", str(p, "transDirect"))) {
			JSONObject v = find("varieties", "varietyId", l.getString("varietyId"));
			if (!str(p, "varietyType").isEmpty() && (v == null || !p.get("varietyType").equals(v.getString("parentId")))) {
				continue;
			}
			if (keyword.isEmpty() || (l.getString("title") + l.getString("varietyName") + l.getString("deliverWare")).contains(keyword)) {
				out.add(l);
			}
		}
		return out;
	}

	private List<JSONObject> myTrades(String custNo) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject t : rows("trades")) {
			if (custNo.equals(t.getString("buyerCustNo")) || custNo.equals(t.getString("salerCustNo"))) {
				out.add(t);
			}
		}
		return out;
	}

	private static List<JSONObject> filterTrades(List<JSONObject> rows, Map<String, String> p) {
		return where(where(where(rows, "transStatus", str(p, "transStatus")), "varietyId", str(p, "varietyId")), "transDirect", str(p, "transDirect"));
	}
}

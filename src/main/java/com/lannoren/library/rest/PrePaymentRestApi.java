/*
 * Wraps a set of server endpoints for prepayment, password, recharge, points, goods, farmer
 * customer, crop, region, credit repayment and coupon operations behind one shared client object.
 * Most methods follow the same path: put the arguments into a fresh key-value map, ask the
 * inherited obtainDefaultRequest for a GsonRequest bound to a named server endpoint and a result
 * class, attach the caller's RequestCallback, then hand it to submitRequest. The result therefore
 * arrives later through the callback, never as a return value, and is parsed by Gson into the
 * class given at build time. Passwords are hashed with MD5Utils.generatePassword before they enter
 * a map. Lists and nested objects are turned into JSON strings first, so the map itself holds only
 * flat values.
 */
package com.lannoren.library.rest;

import com.lannoren.android.core.CreditPrintInterface;
import com.lannoren.android.core.PrePaymentPrintInterface;
import com.lannoren.android.dto.AddCropDetailParams;
import com.lannoren.android.dto.CbdGoods;
import com.lannoren.android.dto.CbdSpecial;
import com.lannoren.android.dto.DTOCouponList;
import com.lannoren.android.dto.DTOCustomerResult;
import com.lannoren.android.dto.DTODebtResponseEntity;
import com.lannoren.android.dto.DTOFarmerDeliverAddress;
import com.lannoren.android.dto.DTOMemberBaseInfo;
import com.lannoren.android.dto.DTOMemberCreationEntity;
import com.lannoren.android.dto.DTOMemberDetail;
import com.lannoren.android.dto.DTOStoreBaseCrop;
import com.lannoren.android.dto.DTOStoreCropcategory;
import com.lannoren.android.dto.Purchase;
import com.lannoren.android.entity.Region;
import com.lannoren.android.net.BaseClientApi;
import com.lannoren.android.net.GsonRequest;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.common.dto.DTOCropVariety;
import com.lannoren.android.utilities.GsonParser;
import com.lannoren.android.utilities.MD5Utils;
import com.lannoren.library.goods.dto.CategoryItem;
import com.lannoren.library.integral.dto.DTOIntegralCustomer;
import com.lannoren.library.integral.dto.DTOIntegralGoods;
import com.lannoren.library.integral.dto.DTOIntegralRule;
import com.lannoren.library.prepayment.dto.DTOCustomerPrepaymentWrapper;
import com.lannoren.library.prepayment.dto.DTOPrePaymentDetailWrapper;
import com.lannoren.library.prepayment.dto.DTOPrePaymentSumary;
import com.lannoren.library.prepayment.dto.DTORechargeDetailWrapper;
import com.lannoren.library.prepayment.preferences.CashPreference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提供预付款相关Api
 */
public class PrePaymentRestApi extends BaseClientApi implements
		IPrePaymentRestApi {
	/**
	 * Kept as strings so they can be passed straight in as the String type argument of
	 * setPassword, resetPassword, isPasswordExsit and sendValidationCode.
	 */
	public static final String PREPAYMENT_TYPE_CUSTOMER = "2";
	public static final String PREPAYMENT_TYPE_STORE = "1";

	/**
	 * The one shared instance, built on the first get() and returned by every later call; the
	 * class holds no other fields, so each request goes through this same BaseClientApi object.
	 */
	private static PrePaymentRestApi instance;

	/**
	 * Lazy accessor: the first call creates the instance and later calls reuse it.
	 */
	public static PrePaymentRestApi get() {
		if (instance == null) {
			instance = new PrePaymentRestApi();
		}
		return instance;
	}

	/**
	 * Sends only userId to server_userPrepay, and Gson turns the reply into a DTOPrePaymentSumary
	 * handed to the callback.
	 */
	@Override
	public void getPrePaymentSummary(final String userId,
			final RequestCallback<DTOPrePaymentSumary> callback) {
		final Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("userId", userId);

		final String mServerName = "server_userPrepay";

		GsonRequest<DTOPrePaymentSumary> mRequest = obtainDefaultRequest(
				mServerName, mParams, DTOPrePaymentSumary.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	/**
	 * 获取某个门店的预付款流水
	 * 
	 * @param storeId
	 * @param callback
	 */
	@Override
	public void getPrePaymentByStoreId(String storeId,
			final RequestCallback<DTOPrePaymentDetailWrapper> callback) {
		// No pageNo is sent, so the fixed pageSize alone decides how much of the list comes back
		// in one reply.
		final Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("storeId", storeId);
		// 获取当天所有流水
		mParams.put("pageSize", 100000);
		final String mServerName = "server_storeDailyPrepay";

		// The reply is parsed as a wrapper object, not as an array, so the list sits inside
		// DTOPrePaymentDetailWrapper.
		GsonRequest<DTOPrePaymentDetailWrapper> mRequest = obtainDefaultRequest(
				mServerName, mParams, DTOPrePaymentDetailWrapper.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	/**
	 * 获取某个门店的充值流水
	 * 
	 * @param storeId
	 * @param callback
	 */
	@Override
	public void getRechargeByStoreId(String storeId,
			final RequestCallback<DTORechargeDetailWrapper> callback) {
		// Same shape as getPrePaymentByStoreId, but it targets the daily recharge endpoint and
		// parses into DTORechargeDetailWrapper.
		final Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("storeId", storeId);
		// 获取当天所有流水
		mParams.put("pageSize", 100000);
		final String mServerName = "server_storeDailyRecharge";
		GsonRequest<DTORechargeDetailWrapper> mRequest = obtainDefaultRequest(
				mServerName, mParams, DTORechargeDetailWrapper.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	@Override
	public void getPrepaymentByCustomerId(String farmerId,
			final RequestCallback<DTOCustomerPrepaymentWrapper> callback) {
		// The key is farmerId even though the interface method speaks of a customer; the value
		// passes through as given.
		final Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("farmerId", farmerId);
		// 获取所有流水
		mParams.put("pageSize", 100000);

		// The reply is parsed into DTOCustomerPrepaymentWrapper and delivered through the
		// callback.
		final String mServerName = "server_farmerPrepayDetail";

		GsonRequest<DTOCustomerPrepaymentWrapper> mRequest = obtainDefaultRequest(
				mServerName, mParams, DTOCustomerPrepaymentWrapper.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	@Override
	public void getUserLevel(String customerId,
			RequestCallback<Object> requestCallback) {
	}

	/**
	 * 验证预付款密码
	 */
	@Override
	public void validatePassword(String id, String password,
			final RequestCallback<Boolean> callback) {
		// The id argument is sent under the storeId key, so here it must be a store id, while
		// setPassword and resetPassword send it under a plain id key.
		final Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("storeId", id);
		// Only the hashed form goes into the map, so the server compares against a value built by
		// MD5Utils.generatePassword; a different hashing path on either side would make every
		// check fail.
		mParams.put("password", MD5Utils.generatePassword(password));

		final String mServerName = "server_validateRechargePassword";

		// Boolean.class makes Gson read the reply as a single true or false value for the
		// callback.
		GsonRequest<Boolean> mRequest = obtainDefaultRequest(mServerName,
				mParams, Boolean.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);

	}

	/**
	 * 验证零售客户预存款密码
	 */
	@Override
	public void validateRetailPassword(String farmerId, String password,
			RequestCallback<Boolean> callback) {
		// Retail variant of validatePassword: the farmer id goes under farmerId and the password
		// is hashed the same way before sending.
		final Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("farmerId", farmerId);
		mParams.put("password", MD5Utils.generatePassword(password));

		final String mServerName = "server_validateRetailPassword";

		GsonRequest<Boolean> mRequest = obtainDefaultRequest(mServerName,
				mParams, Boolean.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	/**
	 * 忘记预付款密码
	 */
	@Override
	public void resetPassword(String id, String type, String password,
			String validationCode, RequestCallback<Boolean> callback) {
		// The id and type pair names whose password is reset; validationCode passes through
		// unhashed, while the new password is hashed like every other password here.
		final Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("id", id);
		mParams.put("type", type);
		mParams.put("password", MD5Utils.generatePassword(password));
		mParams.put("validationCode", validationCode);

		// Boolean reply is parsed and handed to the callback, as in setPassword.
		final String mServerName = "server_resetFarmerStorePass";

		GsonRequest<Boolean> mRequest = obtainDefaultRequest(mServerName,
				mParams, Boolean.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	/**
	 * 设置预付款密码
	 */
	@Override
	public void setPassword(String id, String type, String password,
			RequestCallback<Boolean> callback) {
		// Same map as resetPassword but with no validationCode, sent to a separate set-password
		// endpoint.
		final Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("id", id);
		mParams.put("type", type);
		mParams.put("password", MD5Utils.generatePassword(password));

		final String mServerName = "server_setFarmerStorePass";

		GsonRequest<Boolean> mRequest = obtainDefaultRequest(mServerName,
				mParams, Boolean.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	/**
	 * The arguments come in as (type, id), the reverse of setPassword, resetPassword and
	 * isPasswordExsit, so callers must watch the order when they share values with those calls.
	 */
	@Override
	public void sendValidationCode(String type, String id,
			RequestCallback<Object> callback) {
		final Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("type", type);
		mParams.put("id", id);

		final String mServerName = "server_sendValidationCode";

		// Object.class means the reply body is parsed loosely; callers get whatever Gson builds
		// for it and should rely mainly on success or failure.
		GsonRequest<Object> mRequest = obtainDefaultRequest(mServerName,
				mParams, Object.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	@Override
	public void isPasswordExsit(String id, String type,
			RequestCallback<Boolean> callback) {
		// Asks server_passExist whether a password is already stored for this id and type; the
		// Boolean reply lets callers choose between setPassword and validatePassword.
		final Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("id", id);
		mParams.put("type", type);

		final String mServerName = "server_passExist";

		GsonRequest<Boolean> mRequest = obtainDefaultRequest(mServerName,
				mParams, Boolean.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	@Override
	public void recharge(String storeId, String farmerId, double cash,
			String password,
			RequestCallback<PrePaymentPrintInterface.PrePrintInfo> callback) {
		// cash is put in as a double, so it goes out as a number; the password is hashed before
		// sending, as in the validate calls.
		final Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("storeId", storeId);
		mParams.put("farmerId", farmerId);
		mParams.put("cash", cash);
		// 设置from
		mParams.put("datafrom", CashPreference.getInstance().getDataFrom());
		mParams.put("password", MD5Utils.generatePassword(password));

		final String mServerName = "server_recharg";

		// The reply is parsed into PrePaymentPrintInterface.PrePrintInfo for the callback.
		GsonRequest<PrePaymentPrintInterface.PrePrintInfo> mRequest = obtainDefaultRequest(
				mServerName, mParams,
				PrePaymentPrintInterface.PrePrintInfo.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	/**
	 * 查询某个farmer的预付款余额
	 * 
	 * @param callback
	 */
	@Override
	public void queryPrepaymentByFarmerId(String farmerId,
			RequestCallback<Double> callback) {
		// Double.class makes Gson read the reply as a single number, the balance passed to the
		// callback.
		final Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("farmerId", farmerId);

		final String mServerName = "server_farmerPrepay";

		GsonRequest<Double> mRequest = obtainDefaultRequest(mServerName,
				mParams, Double.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	/**
	 * 查询积分会员列表
	 */
	@Override
	public void getIntegralObject(long storeId, String condition, int pageNo,
			RequestCallback<DTOIntegralCustomer> callback) {
		// The three points queries share the same storeId, condition and pageNo keys; none sends a
		// pageSize, so page length is left to the server.
		Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("storeId", storeId);
		mParams.put("condition", condition);
		mParams.put("pageNo", pageNo);
		GsonRequest<DTOIntegralCustomer> mRequest = obtainDefaultRequest(
				"server_getIntegralObject_query", mParams,
				DTOIntegralCustomer.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	/**
	 * 查询积分商品列表
	 */
	@Override
	public void getIntegralGoods(long storeId, String condition, int pageNo,
			RequestCallback<DTOIntegralGoods> callback) {
		// Same parameter set as getIntegralObject; only the endpoint and the result class
		// DTOIntegralGoods differ.
		Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("storeId", storeId);
		mParams.put("condition", condition);
		mParams.put("pageNo", pageNo);
		GsonRequest<DTOIntegralGoods> mRequest = obtainDefaultRequest(
				"server_getIntegralGoods_query", mParams, DTOIntegralGoods.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	/**
	 * 积分规则查询
	 */
	@Override
	public void getGoodsAmountIntegralRules(long storeId, String condition,
			int pageNo, RequestCallback<DTOIntegralRule> callback) {
		// Same parameter set again, sent to the rules endpoint and parsed into DTOIntegralRule.
		Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("storeId", storeId);
		mParams.put("condition", condition);
		mParams.put("pageNo", pageNo);
		GsonRequest<DTOIntegralRule> mRequest = obtainDefaultRequest(
				"server_goodsAmountIntegralRules_query", mParams,
				DTOIntegralRule.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	/**
	 * Saves or updates one goods record along with its specification list through
	 * server_mergeGoodsPos.
	 */
	public void saveOrUpdataGoods(CbdGoods goods,
			List<CbdSpecial> multiStandards, RequestCallback<CbdGoods> callback) {
		Map<String, Object> mParams = new HashMap<String, Object>();
		// goods and multiStandards are each turned into a JSON string by GsonParser, so the server
		// gets them as two encoded fields rather than as flat keys.
		mParams.put("goods", GsonParser.parserJsonFromObject(goods));
		mParams.put("multiStandards",
				GsonParser.parserJsonFromList(multiStandards));

		GsonRequest<CbdGoods> mRequest = obtainDefaultRequest(
				"server_mergeGoodsPos", mParams, CbdGoods.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	@Override
	public void deleteGoods(CbdGoods goods, RequestCallback<CbdGoods> callback) {
		Map<String, Object> mParams = new HashMap<String, Object>();
		// goods.getId() is called at once, so a null goods throws NullPointerException before any
		// request is built.
		mParams.put("goodsId", goods.getId());
		GsonRequest<CbdGoods> mRequest = obtainDefaultRequest(
				"server_deleteGoods", mParams, CbdGoods.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	@Override
	public void queryBaseGoodInfoBySn(String sn,
			RequestCallback<CategoryItem[]> callback) {

		// The result class CategoryItem[].class makes Gson expect a JSON array in the reply.
		final Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("sn", sn);

		GsonRequest<CategoryItem[]> mRequest = obtainDefaultRequest(
				"server_queryBaseGoodInfoBySn", mParams, CategoryItem[].class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	@Override
	public void queryGoodsInfoById(final String id,
			final RequestCallback<CbdGoods> callback) {

		final Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("goodsId", id);

		// The id goes out under goodsId, the same key deleteGoods uses, and the reply is a single
		// CbdGoods.
		GsonRequest<CbdGoods> mRequest = obtainDefaultRequest(
				"server_queryCbdGoodsById", mParams, CbdGoods.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	@Override
	public void queryFarmerCustomersByStoreId(String storeId,
			String searchkey, String orderType, String orderby, int pageNo,
			int pageSize, RequestCallback<DTOCustomerResult> callback) {
		// Sorting and paging values are put in as given with no checks; pageNo and pageSize
		// together set which slice of the list comes back.
		final Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("storeId", storeId);
		mParams.put("searchkey", searchkey);
		mParams.put("orderType", orderby);
		mParams.put("orderby", orderType);
		mParams.put("pageNo", pageNo);
		mParams.put("pageSize", pageSize);
		GsonRequest<DTOCustomerResult> mRequest = obtainDefaultRequest(
				"server_queryFarmerCustomersByStoreId", mParams,
				DTOCustomerResult.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	@Override
	public void createOrUpdateFarmerCustomer(
			DTOMemberCreationEntity mDTOCustomer,
			RequestCallback<DTOMemberBaseInfo> requestCallback) {
		// Each field is copied one by one from the entity into the map, so a new field on
		// DTOMemberCreationEntity reaches the server only if a line is added here.
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("storeId", mDTOCustomer.getStoreId());
		params.put("areaId", mDTOCustomer.getAreaId());
		params.put("customerId", mDTOCustomer.getCustomerId());
		params.put("customerPhone", mDTOCustomer.getCustomerPhone());
		params.put("customerNme", mDTOCustomer.getCustomerNme());
		params.put("fullAddress", mDTOCustomer.getFullAddress());
		params.put("address", mDTOCustomer.getAddress());
		params.put("village", mDTOCustomer.getVillage());

		/**
		 * 地址list
		 */
		params.put("farmerAddresses",
				parserRequestBodyFromList(mDTOCustomer.getFarmerAddresses()));

		final GsonRequest<DTOMemberBaseInfo> mRequest = obtainDefaultRequest(
				"server_createOrUpdateFarmerCustomerForPos", params,
				DTOMemberBaseInfo.class);
		mRequest.setRequestCallback(requestCallback);
		submitRequest(mRequest);
	}

	@Override
	public void queryFarmerCustomerBaseInfoById(String customerId,
			final RequestCallback<DTOMemberBaseInfo> requestCallback) {
		final Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("customerId", customerId);

		GsonRequest<DTOMemberBaseInfo> mRequest = obtainDefaultRequest(
				"server_queryFarmerCustomerBaseInfoById", mParams,
				DTOMemberBaseInfo.class);
		mRequest.setRequestCallback(requestCallback);
		submitRequest(mRequest);
	}

	@Override
	public void addFarmerDetail(String customerId,
			List<AddCropDetailParams> details, RequestCallback<Object> callback) {
		// details is encoded to a JSON string before sending, and the reply is parsed as a loose
		// Object.
		final Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("customerId", customerId);
		mParams.put("details", GsonParser.parserJsonFromList(details));

		GsonRequest<Object> mRequest = obtainDefaultRequest(
				"sever_addFarmerDetail", mParams, Object.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	@Override
	public void findStoreBaseCrop(final String storeId,
			RequestCallback<DTOCropVariety[]> callback) {
		// The reply is parsed as an array of DTOCropVariety for the given store.
		final Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("storeId", storeId);

		GsonRequest<DTOCropVariety[]> mRequest = obtainDefaultRequest(
				"server_findStoreBaseCrop", mParams, DTOCropVariety[].class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);

	}

	@Override
	public void mergeStoreBaseCrop(String storeId, String baseCategoryId,
			String baseCategoryName,
			final RequestCallback<DTOStoreBaseCrop> callback) {

		// Merges one base crop into a store by id and name; the reply is the resulting
		// DTOStoreBaseCrop.
		final Map<String, Object> mParams = new HashMap<String, Object>();

		mParams.put("storeId", storeId);
		mParams.put("baseCategoryId", baseCategoryId);
		mParams.put("baseCategoryName", baseCategoryName);

		GsonRequest<DTOStoreBaseCrop> mRequest = obtainDefaultRequest(
				"server_mergeStoreBaseCrop", mParams, DTOStoreBaseCrop.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);

	}

	@Override
	public void mergeStoreCropcategory(String storeId, String cropId,
			String categoryName,
			final RequestCallback<DTOStoreCropcategory> callback) {
		// Same pattern for a crop category under cropId; the reply is one DTOStoreCropcategory.
		final Map<String, Object> mParams = new HashMap<String, Object>();

		mParams.put("storeId", storeId);
		mParams.put("cropId", cropId);
		mParams.put("categoryName", categoryName);

		GsonRequest<DTOStoreCropcategory> mRequest = obtainDefaultRequest(
				"server_mergeStoreCropcategory", mParams,
				DTOStoreCropcategory.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	@Override
	public void findCropCategoryByCropId(String storeId, String cropId,
			RequestCallback<DTOStoreCropcategory[]> callback) {
		// Read counterpart of mergeStoreCropcategory, using the same storeId and cropId keys; the
		// reply is an array of categories.
		final Map<String, Object> mParams = new HashMap<String, Object>();

		mParams.put("storeId", storeId);
		mParams.put("cropId", cropId);

		GsonRequest<DTOStoreCropcategory[]> mRequest = obtainDefaultRequest(
				"server_findCropCategoryByCropId", mParams,
				DTOStoreCropcategory[].class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	@Override
	public void delStoreBaseCrop(String cropId,
			final RequestCallback<Object> callback) {
		// Only cropId is sent, with no storeId, so the id alone must identify the crop on the
		// server.
		final Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("cropId", cropId);

		GsonRequest<Object> mRequest = obtainDefaultRequest(
				"server_delStoreBaseCrop", mParams, Object.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);

	}

	/**
	 * 查询农户详情
	 */
	@Override
	public void queryFarmerCustomerById(String customerId,
			final RequestCallback<DTOMemberDetail> requestCallback) {

		// Returns the full DTOMemberDetail, while queryFarmerCustomerBaseInfoById sends the same
		// customerId key and returns only the base info.
		final Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("customerId", customerId);
		GsonRequest<DTOMemberDetail> mRequest = obtainDefaultRequest(
				"server_queryFarmerCustomerById", mParams,
				DTOMemberDetail.class);
		mRequest.setRequestCallback(requestCallback);
		submitRequest(mRequest);
	}

	@Override
	public void queDeleteMumber(String customerId,
			RequestCallback<Object> callback) {
		// Deletes a farmer customer by id; the reply is parsed loosely as Object.
		final Map<String, Object> mapParam = new HashMap<String, Object>();
		mapParam.put("customerId", customerId);
		final String serverName = "server_deleteFarmerCustomer";
		final GsonRequest<Object> mRequest = this.obtainDefaultRequest(
				serverName, mapParam, Object.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	@Override
	public void cancelVipByUserId(String storeId, String customerId,
			RequestCallback<Object> callback) {
		// Removes member status for one customer in one store; the reply is parsed loosely as
		// Object.
		final Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("customerId", customerId);
		mParams.put("storeId", storeId);

		final String mServerName = "server_cancelVipByUserId";

		final GsonRequest<Object> mRequest = obtainDefaultRequest(mServerName,
				mParams, Object.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	@Override
	public void addVipMembers(String storeId, String customerIds,
			RequestCallback<Object> callback) {

		// customerIds is one string that can carry several ids; its format is passed through as
		// the caller built it.
		final Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("customerIds", customerIds);
		mParams.put("storeId", storeId);

		final String mServerName = "server_addVipMembers";

		final GsonRequest<Object> mRequest = obtainDefaultRequest(mServerName,
				mParams, Object.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	@Override
	public void queryTowns(String areaId, RequestCallback<Region[]> callback) {
		// Delegates with only areaId set, so the request map ends up holding just that key.
		queryTowns(areaId, null, null, null, callback);
	}

	@Override
	public void queryTowns(String province, String city, String district,
			RequestCallback<Region[]> callback) {
		// Delegates with areaId as null, so only the province, city and district values that are
		// not null get sent.
		queryTowns(null, province, city, district, callback);
	}

	@Override
	public void queryTowns(String areaId, String province, String city,
			String district, RequestCallback<Region[]> callback) {
		// Each null argument is left out of the map instead of being put as a null value. Example:
		// queryTowns(null, "P", "C", null, cb) sends only province=P and city=C.
		final Map<String, Object> mParams = new HashMap<String, Object>();
		if (areaId != null) {
			mParams.put("areaId", areaId);
		}
		if (province != null) {
			mParams.put("province", province);
		}
		if (city != null) {
			mParams.put("city", city);
		}
		if (district != null) {
			mParams.put("district", district);
		}
		final String mServerName = "server_searchAreaByKeyword";
		// Region[].class makes Gson read the reply as a JSON array of regions.
		final GsonRequest<Region[]> mRequest = obtainDefaultRequest(
				mServerName, mParams, Region[].class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	@Override
	public void addCreditRepayment(String farmerId, String repayAmount,
			RequestCallback<CreditPrintInterface.CreditPrintInfo> callback) {
		final Map<String, Object> mParams = new HashMap<String, Object>();

		// The repayment fields are first gathered in their own map, so they can be sent as one
		// nested JSON value.
		Map<String, Object> creditRepaymentMap = new HashMap<String, Object>();
		creditRepaymentMap.put("farmerId", farmerId);
		creditRepaymentMap.put("repayAmount", repayAmount);

		// org.json's JSONObject turns the inner map into a string such as
		// {"farmerId":"7","repayAmount":"12.5"}. Because repayAmount arrives as a String it goes
		// out quoted, and HashMap sets no fixed key order.
		mParams.put("creditRepayment",
				new JSONObject(creditRepaymentMap).toString());
		final String mServerName = "server_addCreditRepayment";
		// The reply is parsed into CreditPrintInterface.CreditPrintInfo for the callback.
		final GsonRequest<CreditPrintInterface.CreditPrintInfo> mRequest = obtainDefaultRequest(
				mServerName, mParams, CreditPrintInterface.CreditPrintInfo.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	/**
	 * 提交农户收货地址，需要传递 storeId 和 customerId
	 */
	public void addFarmerAddress(long storeId, long customerIds,
			List<DTOFarmerDeliverAddress> farmerAddresses,
			RequestCallback<String> callback) {
		// The customerIds argument holds one long and is sent under the singular customerId key;
		// the address list is encoded to a JSON string under farmerAddres.
		final Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("customerId", customerIds);
		mParams.put("storeId", storeId);
		mParams.put("farmerAddres",
				GsonParser.parserJsonFromList(farmerAddresses));
		final String mServerName = "server_addFarmerAddres";
		// String.class hands the raw reply string to the callback, with no object mapping.
		final GsonRequest<String> mRequest = obtainDefaultRequest(mServerName,
				mParams, String.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	/**
	 * 查询客户当前所有优惠券
	 */
	public void queryFarmerCouponList(long farmerId, long storeId, int pageNo,
			int pageSize, RequestCallback<DTOCouponList> callback) {
		// Paged coupon query for one farmer in one store; pageNo and pageSize are sent as the
		// caller gives them.
		final Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("farmerId", farmerId);
		mParams.put("storeId", storeId);
		mParams.put("pageNo", pageNo);
		mParams.put("pageSize", pageSize);
		GsonRequest<DTOCouponList> mRequest = obtainDefaultRequest(
				"server_custCouponList", mParams, DTOCouponList.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	public void queryFarmerRetailAndCreditPay(String farmerId,
			RequestCallback<DTODebtResponseEntity> callback) {
		// Sends farmerId alone and parses the reply into DTODebtResponseEntity.
		final Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("farmerId", farmerId);
		final GsonRequest<DTODebtResponseEntity> mRequest = obtainDefaultRequest(
				"server_queryFarmerRetailAndCreditPay", mParams,
				DTODebtResponseEntity.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	public void queryCustomerIntegration(String customerId,
			RequestCallback<Purchase[]> callback) {

		// Purchase[].class makes Gson read the reply as an array of Purchase records for this
		// customer.
		final Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("customerId", customerId);
		GsonRequest<Purchase[]> mRequest = obtainDefaultRequest(
				"server_queryCustomerIntegration", mParams, Purchase[].class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);

	}

}

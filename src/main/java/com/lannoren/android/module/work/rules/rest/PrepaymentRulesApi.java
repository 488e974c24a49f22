/*
 * Sends prepayment rule requests to the server, one method per operation. Each method puts its
 * arguments into a parameter map under the server's field names. It then asks the base class for a
 * default GsonRequest built from a server-name key, that map and the response class. It attaches
 * the caller's callback and submits the request, so results and errors arrive only through that
 * callback.
 */
package com.lannoren.android.module.work.rules.rest;

import com.lannoren.android.module.work.rules.dto.DTOPrepayRule;
import com.lannoren.android.net.BaseClientApi;
import com.lannoren.android.net.GsonRequest;
import com.lannoren.android.net.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * @see IPrepaymentRulesApi
 */
public class PrepaymentRulesApi extends BaseClientApi implements IPrepaymentRulesApi {

	/**
	 * Shared instance, created on the first call to get and reused after that.
	 */
	private static PrepaymentRulesApi instance;

	public static PrepaymentRulesApi get() {

		// Lazy creation: no request object exists until some screen first needs one.
		if (instance == null) {
			instance = new PrepaymentRulesApi();
		}

		return instance;
	}

	@Override
	public void mergeRechargeRule(String id, String storeId, String from,
			String presentMoney, RequestCallback<DTOPrepayRule> requestCallback) {
		Map<String, Object> mParams = new HashMap<String, Object>();

		mParams.put("storeId", storeId);
		mParams.put("id", id);
		mParams.put("from", from);
		// The values go into the map as given; HashMap accepts null values, so nothing here
		// rejects a missing id or amount.
		mParams.put("presentMoney", presentMoney);

		// Key passed to obtainDefaultRequest along with the parameters; it selects the server
		// operation to call.
		String mServerName = "server_mergeRechargeRule";

		GsonRequest<DTOPrepayRule> mRequest = this.obtainDefaultRequest(
				mServerName, mParams, DTOPrepayRule.class);
		mRequest.setRequestCallback(requestCallback);
		this.submitRequest(mRequest);
	}

	@Override
	public void queryStoreRechargeRules(String storeId,
			RequestCallback<DTOPrepayRule[]> requestCallback) {
		Map<String, Object> mParams = new HashMap<String, Object>();

		mParams.put("storeId", storeId);

		String mServerName = "server_queryStoreRechargeRules";

		// The array class sets the expected response to a list of rules, which the callback
		// receives as DTOPrepayRule[].
		GsonRequest<DTOPrepayRule[]> mRequest = this.obtainDefaultRequest(
				mServerName, mParams, DTOPrepayRule[].class);
		mRequest.setRequestCallback(requestCallback);
		this.submitRequest(mRequest);
	}

	@Override
	public void delRechargeRule(String id, RequestCallback<Object> requestCallback) {
		Map<String, Object> mParams = new HashMap<String, Object>();

		mParams.put("id", id);

		String mServerName = "server_delRechargeRule";

		// Object.class leaves the response body without a specific type; callers only learn
		// whether the delete succeeded.
		GsonRequest<Object> mRequest = this.obtainDefaultRequest(
				mServerName, mParams, Object.class);
		mRequest.setRequestCallback(requestCallback);
		this.submitRequest(mRequest);
	}

	@Override
	public void mergerFarmerLevelRule(String id, String storeId, String from,
                                      String level, RequestCallback<DTOPrepayRule> requestCallback) {
		Map<String, Object> mParams = new HashMap<String, Object>();

		mParams.put("id", id);
		mParams.put("storeId", storeId);
		mParams.put("from", from);
		mParams.put("level", level);

		String mServerName = "server_mergerFarmerLevelRule";

		GsonRequest<DTOPrepayRule> mRequest = this.obtainDefaultRequest(
				mServerName, mParams, DTOPrepayRule.class);
		mRequest.setRequestCallback(requestCallback);
		this.submitRequest(mRequest);
	}

	@Override
	public void queryStoreFarmerLevelRules(String storeId,
			RequestCallback<DTOPrepayRule[]> requestCallback) {
		Map<String, Object> mParams = new HashMap<String, Object>();

		mParams.put("storeId", storeId);

		String mServerName = "server_queryStoreFarmerLevelRules";

		GsonRequest<DTOPrepayRule[]> mRequest = this.obtainDefaultRequest(
				mServerName, mParams, DTOPrepayRule[].class);
		mRequest.setRequestCallback(requestCallback);
		this.submitRequest(mRequest);
	}

}

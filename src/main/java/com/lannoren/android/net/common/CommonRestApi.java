/*
 * Wraps the common server operations behind ICommonRestApi as one shared client. Each method fills
 * a parameter map and asks the inherited obtainDefaultRequest for a GsonRequest, keyed by an
 * operation name and typed to the expected result class. It then attaches the caller's
 * RequestCallback and hands the request to submitRequest, so results and errors reach the caller
 * only through that callback.
 */
package com.lannoren.android.net.common;

import com.lannoren.android.net.BaseClientApi;
import com.lannoren.android.net.GsonRequest;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.common.dto.ClassModel;
import com.lannoren.android.net.common.dto.DTOCropVariety;
import com.lannoren.android.net.common.dto.DTODictionay;
import com.lannoren.android.net.common.dto.DTOSystemConfig;

import java.util.HashMap;
import java.util.Map;

public class CommonRestApi extends BaseClientApi implements ICommonRestApi {

	/**
	 * Created eagerly when the class loads; with the private constructor, get returns this same
	 * object on every call.
	 */
	private static CommonRestApi instance = new CommonRestApi();

	private CommonRestApi() {

	}

	public static CommonRestApi get() {
		return instance;
	}

	@Override
	public void getSystemConfig(String os, String versionCode, RequestCallback<DTOSystemConfig> callback) {
		final Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("os", os);
		mParams.put("versionCode", versionCode);
		// serverVersion is always sent as the fixed value 1.0, whatever the arguments.
		mParams.put("serverVersion", "1.0");

		// The class argument fixes the request's type parameter, which the compiler requires to
		// match the callback's DTOSystemConfig.
		GsonRequest<DTOSystemConfig> mRequest = obtainDefaultRequest("server_queryCurrentVersionInfo",
				mParams, DTOSystemConfig.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	@Override
	public void getAllDictionay(RequestCallback<DTODictionay> callback) {
		Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("a", "a");
		GsonRequest<DTODictionay> mRequest = obtainDefaultRequest("server_getAllWccDictionList", mParams,
				DTODictionay.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	@Override
	public void findGoodCategoryByPid(RequestCallback<ClassModel[]> callback) {
		Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("a", "a");
		GsonRequest<ClassModel[]> mRequest = obtainDefaultRequest("server_findGoodCategoryByPid", mParams,
				ClassModel[].class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	@Override
	public void findBaseCategory(RequestCallback<DTOCropVariety[]> callback) {
		Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("a", "a");
		GsonRequest<DTOCropVariety[]> mRequest = obtainDefaultRequest("server_findBaseCategory",
				mParams, DTOCropVariety[].class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

	@Override
	public void queryOrderPayInfo(String orderId, String payType, int orderType, String appType,
			RequestCallback<String> callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderId", orderId);
		params.put("payType", payType);
		// orderType is stored as a boxed Integer; PayAPI passes RechargeEnum.getOrderType here, so
		// SMS sends 1 and MALL_ORDER sends 4, while platformType is always ANDROID.
		params.put("orderType", orderType);
		params.put("platformType", "ANDROID");
		params.put("appType", appType);
		GsonRequest<String> mRequest = obtainDefaultRequest("server_queryOrderPayInfo", params,
				String.class);
		mRequest.setRequestCallback(callback);
		submitRequest(mRequest);
	}

}

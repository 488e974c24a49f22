/*
 * Sends the points-mall requests for a store through BaseClientApi. Each method builds a fresh
 * parameter map and names a server endpoint. It gets a GsonRequest from obtainDefaultRequest that
 * parses the response into the given DTO class, attaches the caller's callback and submits it.
 * Nothing is returned, so results arrive only through the callback. get() hands out one shared
 * instance created on first use.
 */
package com.lannoren.android.module.work.integration.rest;

import com.lannoren.android.bean.ext.DTOStoreMenuPermission;
import com.lannoren.android.bean.ext.integration.DTOIntegrationOrder;
import com.lannoren.android.bean.ext.integration.DTOIntegrationOrderDetail;
import com.lannoren.android.bean.ext.integration.DTOIntegrationSumary;
import com.lannoren.android.net.BaseClientApi;
import com.lannoren.android.net.GsonRequest;
import com.lannoren.android.net.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class IntegrationApi extends BaseClientApi implements IIntegrationApi {
    private static IntegrationApi instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards; presenters call
     * this rather than building their own.
     */
    public static IntegrationApi get() {
        if (instance == null) {
            instance = new IntegrationApi();
        }
        return instance;
    }

    @Override
    public void queryOrderSumaries(long storeId, RequestCallback<DTOIntegrationSumary> callback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("storeId", storeId);
        String mServerName = "server_getSummaries";
        GsonRequest<DTOIntegrationSumary> mRequest = obtainDefaultRequest(mServerName, mParams, DTOIntegrationSumary.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void queryOrderList(long storeId, String stateCode, RequestCallback<DTOIntegrationOrder> callback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("storeId", storeId);
        mParams.put("statusCode", stateCode);
        // The list request always asks for page 1 with up to 1000 rows, so the caller gets the
        // whole list in one response and passes no page number.
        mParams.put("pageNo", 1);
        mParams.put("pageSize", 1000);
        String mServerName = "server_getOrders";
        GsonRequest<DTOIntegrationOrder> mRequest = obtainDefaultRequest(mServerName, mParams, DTOIntegrationOrder.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void queryOrderDetail(long storeId, int rId, RequestCallback<DTOIntegrationOrderDetail> callback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("storeId", storeId);
        // Here the record id goes under the key recordId, but updateIntegrationOrderStatus sends
        // it as rId. Each key must match what its endpoint expects.
        mParams.put("recordId", rId);
        String mServerName = "server_getOrder";
        GsonRequest<DTOIntegrationOrderDetail> mRequest = obtainDefaultRequest(mServerName, mParams, DTOIntegrationOrderDetail.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void queryStoreIntegrationRecharge(long storeId, RequestCallback<DTOStoreMenuPermission> callback) {
        Map<String, Object> mParams = new HashMap<>();
        // The balance comes back inside a DTOStoreMenuPermission, which IntegrationPresenter also
        // caches as the store's menu permissions.
        mParams.put("storeId", storeId);
        String mServerName = "server_getStoreRecharge";
        GsonRequest<DTOStoreMenuPermission> mRequest = obtainDefaultRequest(mServerName, mParams, DTOStoreMenuPermission.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void updateIntegrationOrderStatus(int rId, String statusFromTo, RequestCallback<Object> callback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("rId", rId);
        // statusFromTo is passed through unchanged as one string under statFromTo. The response is
        // parsed into a plain Object, so callers get no typed result.
        mParams.put("statFromTo", statusFromTo);
        String mServerName = "server_storeConfirmOrder";
        GsonRequest<Object> mRequest = obtainDefaultRequest(mServerName, mParams, Object.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }
}

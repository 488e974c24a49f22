/*
 * Implements the member-analysis queries on top of BaseClientApi, with one shared instance handed
 * out by get(). Most request methods follow the same path: they gather their arguments into a
 * fresh HashMap, name an endpoint key, and ask obtainDefaultRequest for a GsonRequest that parses
 * the response into the given result class. They then attach the caller's callback and pass the
 * request to submitRequest. The map overload of queryMemberDetail skips the first steps and takes
 * the caller's map and server name as given. Nothing is returned; results arrive only through the
 * callback.
 */
package com.lannoren.android.module.work.analysis.member.rest;

import com.lannoren.android.bean.ext.DTOCreditAmountMemberList;
import com.lannoren.android.bean.ext.DTOMemberDetailList;
import com.lannoren.android.bean.ext.DTOMemberIntegrationList;
import com.lannoren.android.bean.ext.DTOPrepayMemberList;
import com.lannoren.android.module.work.analysis.model.Lost2PotentialMemberBean;
import com.lannoren.android.module.work.analysis.model.MemberAreaBean;
import com.lannoren.android.module.work.analysis.model.MemberCropBean;
import com.lannoren.android.module.work.analysis.model.MemberScale;
import com.lannoren.android.module.work.analysis.model.MemberScaleTwo;
import com.lannoren.android.module.work.analysis.model.MemberSummary;
import com.lannoren.android.net.BaseClientApi;
import com.lannoren.android.net.GsonRequest;
import com.lannoren.android.net.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员分析相关接口
 */
public class MemberApi extends BaseClientApi implements IMemberApi {

    /**
     * Lazily created shared instance; it stays null until the first get() call.
     */
    private static MemberApi instance;

    /**
     * Creates the instance on the first call, through the assignment inside the conditional, and
     * returns the stored one on later calls.
     */
    public static MemberApi get() {
        return null == instance ? instance = new MemberApi() : instance;
    }

    @Override
    public void memberAnalyseSumInfo(String storeId, String queryDate,
                                     RequestCallback<MemberSummary> callback) {
        // A new map per call, so parameters from one request never carry into another.
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("storeId", storeId);
        mParams.put("queryDate", queryDate);
        // Key naming the endpoint; it goes to obtainDefaultRequest together with the class the
        // response is parsed into.
        String mServerName = "server_memberAnalyse_sumInfo";
        GsonRequest<MemberSummary> mRequest = this.obtainDefaultRequest(
                mServerName, mParams, MemberSummary.class);
        // The callback is attached before submitRequest hands the request off, so the request
        // carries it from the start.
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void memberAnalysePotentialMember(String storeId, String queryDate,
                                             int pageNo, int pageSize,
                                             RequestCallback<Lost2PotentialMemberBean> callback) {
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("storeId", storeId);
        mParams.put("queryDate", queryDate);
        // pageNo and pageSize are autoboxed to Integer in the map and sent as given, with no range
        // check here.
        mParams.put("pageNo", pageNo);
        mParams.put("pageSize", pageSize);
        String mServerName = "server_memberAnalyse_potentialMember";
        GsonRequest<Lost2PotentialMemberBean> mRequest = this.obtainDefaultRequest(
                mServerName, mParams, Lost2PotentialMemberBean.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void memberAnalyseMayLostMember(String storeId, String queryDate,
                                           int pageNo, int pageSize,
                                           RequestCallback<Lost2PotentialMemberBean> callback) {
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("storeId", storeId);
        mParams.put("queryDate", queryDate);
        mParams.put("pageNo", pageNo);
        mParams.put("pageSize", pageSize);
        // Same parameters and result type as the potential-member query; only the endpoint key
        // differs.
        String mServerName = "server_memberAnalyse_mayLostMember";
        GsonRequest<Lost2PotentialMemberBean> mRequest = this.obtainDefaultRequest(
                mServerName, mParams, Lost2PotentialMemberBean.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void memberAnalyseMemberScale(String storeId, String queryDate, int pageNo,
                                         int pageSize, RequestCallback<MemberScale[]> callback) {
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("storeId", storeId);
        mParams.put("queryDate", queryDate);
        mParams.put("pageNo", pageNo);
        mParams.put("pageSize", pageSize);
        String mServerName = "server_memberAnalyse_memberScale";
        // Parsed as an array type, so Gson expects the response body to be a JSON list of
        // MemberScale entries.
        GsonRequest<MemberScale[]> mRequest = this.obtainDefaultRequest(
                mServerName, mParams, MemberScale[].class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * Not declared in IMemberApi, so callers need a MemberApi reference. It uses the same endpoint
     * key as memberAnalyseMemberScale but parses the response into one MemberScaleTwo object
     * rather than a MemberScale array. The two methods therefore fit different response shapes
     * from one endpoint.
     */
    public void memberAnalyseMemberScaleTwo(String storeId, String queryDate, int pageNo,
                                            int pageSize, RequestCallback<MemberScaleTwo> callback) {
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("storeId", storeId);
        mParams.put("queryDate", queryDate);
        mParams.put("pageNo", pageNo);
        mParams.put("pageSize", pageSize);
        String mServerName = "server_memberAnalyse_memberScale";
        GsonRequest<MemberScaleTwo> mRequest = this.obtainDefaultRequest(
                mServerName, mParams, MemberScaleTwo.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void memberAnalyseMemberCrop(String storeId, String queryDate,
                                        int pageNo, int pageSize, RequestCallback<MemberCropBean> callback) {
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("storeId", storeId);
        mParams.put("queryDate", queryDate);
        mParams.put("pageNo", pageNo);
        mParams.put("pageSize", pageSize);
        String mServerName = "server_memberAnalyse_memberCrop";
        GsonRequest<MemberCropBean> mRequest = this.obtainDefaultRequest(
                mServerName, mParams, MemberCropBean.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void memberAnalyseMemberArea(String storeId, String queryDate,
                                        int pageNo, int pageSize, RequestCallback<MemberAreaBean> callback) {
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("storeId", storeId);
        mParams.put("queryDate", queryDate);
        mParams.put("pageNo", pageNo);
        mParams.put("pageSize", pageSize);
        String mServerName = "server_memberAnalyse_memberArea";
        GsonRequest<MemberAreaBean> mRequest = this.obtainDefaultRequest(
                mServerName, mParams, MemberAreaBean.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * Passes the caller's map and server name straight to obtainDefaultRequest. No keys are added
     * or checked here, so the caller must supply every parameter the endpoint needs.
     */
    @Override
    public void queryMemberDetail(Map<String, Object> mParams, String serverName, RequestCallback<DTOMemberDetailList> callback) {
        GsonRequest<DTOMemberDetailList> mRequest = this.obtainDefaultRequest(serverName, mParams, DTOMemberDetailList.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }


    /**
     * Builds the map itself with no paging keys, while the server name still comes from the
     * caller. The map overload above can send the same request with extra keys.
     */
    @Deprecated
    @Override
    public void queryMemberDetail(String storeId, String queryDate, String special, String serverName, RequestCallback<DTOMemberDetailList> callback) {

        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("storeId", storeId);
        mParams.put("queryDate", queryDate);
        // The special argument travels under the key scale, not under its own name.
        mParams.put("scale", special);
        GsonRequest<DTOMemberDetailList> mRequest = this.obtainDefaultRequest(serverName, mParams, DTOMemberDetailList.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }


    @Override
    public void getPrepayMemberList(String queryDate, String storeId, String type, int pageNo, int pageSize, RequestCallback<DTOPrepayMemberList> callback) {


        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("queryDate", queryDate);
        // storeId is parsed to a Long here, so "1024" is sent as 1024L. A null or non-numeric id
        // throws NumberFormatException before any request is built. The analyse methods send
        // storeId as a String instead.
        mParams.put("storeId", Long.valueOf(storeId));
        mParams.put("type", type);
        mParams.put("pageNo", pageNo);
        mParams.put("pageSize", pageSize);
        // Endpoint for the prepay member list; the type string is passed through unchanged
        // alongside the paging values.
        String mServerName = "server_getPrepayMemberList";
        GsonRequest<DTOPrepayMemberList> mRequest = this.obtainDefaultRequest(mServerName, mParams, DTOPrepayMemberList.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);

    }

    @Override
    public void getMemberIntegrationList(String queryDate, String storeId, String type, int pageNo, int pageSize, RequestCallback<DTOMemberIntegrationList> callback) {


        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("queryDate", queryDate);
        // Same Long conversion and NumberFormatException case as in getPrepayMemberList.
        mParams.put("storeId", Long.valueOf(storeId));
        mParams.put("type", type);
        mParams.put("pageNo", pageNo);
        mParams.put("pageSize", pageSize);
        // Endpoint for the member integration list; the parameters are built exactly as in
        // getPrepayMemberList.
        String mServerName = "server_getMemberIntegrationList";
        GsonRequest<DTOMemberIntegrationList> mRequest = this.obtainDefaultRequest(mServerName, mParams, DTOMemberIntegrationList.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);

    }

    @Override
    public void getCreditAmountMemberList(String queryDate, String storeId, String type, int pageNo, int pageSize, RequestCallback<DTOCreditAmountMemberList> callback) {

        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("queryDate", queryDate);
        // Same Long conversion as the two list queries above, so a non-numeric storeId fails here
        // before submitRequest.
        mParams.put("storeId", Long.valueOf(storeId));
        mParams.put("type", type);
        mParams.put("pageNo", pageNo);
        mParams.put("pageSize", pageSize);
        // Endpoint for the credit amount member list; only this key and the result class differ
        // from the other two list queries.
        String mServerName = "server_getCreditAmountMemberList";
        GsonRequest<DTOCreditAmountMemberList> mRequest = this.obtainDefaultRequest(mServerName, mParams, DTOCreditAmountMemberList.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }


}

/*
 * Sends each VIP-service call to the server as a named operation with a map of parameters, then
 * delivers the parsed reply to the caller's RequestCallback. Every method follows the same steps:
 * fill a HashMap with the request keys, choose the operation name, let obtainDefaultRequest build
 * a GsonRequest whose class argument decides how the response is parsed, attach the callback, and
 * pass the request to submitRequest. Records and reminders are converted with
 * parserRequestBodyFromObject before they go into the map. One shared instance is reached through
 * get().
 */
package com.lannoren.android.module.work.vipservice.rest;

import com.lannoren.android.core.model.ContactsBean;
import com.lannoren.android.module.work.notice.DTONoticePagerWrapper;
import com.lannoren.android.module.work.vipservice.dto.DTORetailsRecords;
import com.lannoren.android.module.work.vipservice.dto.DTOServiceRecord;
import com.lannoren.android.module.work.vipservice.dto.DTOTrackerDetail;
import com.lannoren.android.module.work.vipservice.dto.DTOUpdateCropPeriodWrapper;
import com.lannoren.android.module.work.vipservice.dto.DTOVipServicePagerWrapper;
import com.lannoren.android.net.BaseClientApi;
import com.lannoren.android.net.GsonRequest;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.widget.calendar.entity.CalendarInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The map key string, not the Java parameter name, is what gets sent, and the two often differ, so
 * to change what the server receives, edit the key.
 */
public class VipServiceRestApi extends BaseClientApi implements IVipServiceRestApi {
    private static VipServiceRestApi instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static VipServiceRestApi get() {
        if (instance == null) {
            instance = new VipServiceRestApi();
        }
        return instance;
    }

    /**
     * None of the six public constants below is read by any method in this class; they are left
     * for callers.
     */
    public static final int VIP_MEMBER_SEARCH = 1;// vip用户查询

    public static final int VIP_NORMAL_MEMBER_SEARCH = 2;// 普通用户查询

    public static final int VIP_ALL_MEMBER_SEARCH = 3;// 全部用户查询

    public static final String SEARCHTYPE_CUSTOMER = "Customer";// 客户查询

    public static final String SEARCHTYPE_CROP = "Crop";// 作物查询

    public static final String SEARCHTYPE_RECENT_PURCHASE = "Recent_Purchase";// 近期消费

    /**
     * Sends storeId, searchType, condition and the VIP filter to server_getMemberListBySearch,
     * with the filter under the key isVip, spelled differently from the parameter; the reply is
     * parsed into DTOVipServicePagerWrapper.
     */
    @Override
    public void getMemberListBySearch(int storeId, int pageNo, String searchType, String condition, int isVIP,
                                      RequestCallback<DTOVipServicePagerWrapper> callback) {
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("storeId", storeId);
        mParams.put("searchType", searchType);
        mParams.put("condition", condition);
        mParams.put("isVip", isVIP);
        String mServerName = "server_getMemberListBySearch";

        // The class argument picks the Gson target type and also fixes the request's type
        // parameter, so it has to match the callback's type or the code does not compile.
        GsonRequest<DTOVipServicePagerWrapper> mRequest = obtainDefaultRequest(
                mServerName, mParams, DTOVipServicePagerWrapper.class);
        // The callback is attached before submitRequest, so the request already carries its
        // handler when it is handed off.
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * Queries server_getMembersByStoreId with paging: the page size is fixed at 999, and only
     * pageNo comes from the caller.
     */
    @Override
    public void getNoticeMemberListBySearch(int storeId, int pageNo, String searchType, String condition,
                                             RequestCallback<DTONoticePagerWrapper> callback) {
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("storeId", storeId);
        mParams.put("pageNo", pageNo);
        mParams.put("pageSize", 999);
        mParams.put("searchType", searchType);
        mParams.put("condition", condition);

        String mServerName = "server_getMembersByStoreId";

        GsonRequest<DTONoticePagerWrapper> mRequest = obtainDefaultRequest(
                mServerName, mParams, DTONoticePagerWrapper.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void getTrackDetail(String store, String customerId, RequestCallback<DTOTrackerDetail> callback) {
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("storeId", store);
        mParams.put("customerId", customerId);
        String mServerName = "server_getMemberServiceTrackByStoreIdAndUserId";

        GsonRequest<DTOTrackerDetail> mRequest = obtainDefaultRequest(
                mServerName, mParams, DTOTrackerDetail.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void getServiceRemindsByDate(String customerId, String date, RequestCallback<DTOServiceRecord[]> callback) {
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("customerId", customerId);
        mParams.put("date", date);
        String mServerName = "server_queryServiceRemindByDay";

        GsonRequest<DTOServiceRecord[]> mRequest = obtainDefaultRequest(
                mServerName, mParams, DTOServiceRecord[].class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void getRemindList(String recordId, RequestCallback<CalendarInfo[]> callback) {
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("customerId", recordId);
        String mServerName = "server_queryServiceRemindsByCustomerId";

        GsonRequest<CalendarInfo[]> mRequest = obtainDefaultRequest(
                mServerName, mParams, CalendarInfo[].class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void getServiceRecordByRecordId(String recordId, RequestCallback<DTOServiceRecord> callback) {
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("id", recordId);
        String mServerName = "server_getServiceRecordById";
        GsonRequest<DTOServiceRecord> mRequest = obtainDefaultRequest(
                mServerName, mParams, DTOServiceRecord.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void getServiceRemindById(String recordId, RequestCallback<DTOServiceRecord> callback) {
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("id", recordId);
        String mServerName = "server_getServiceRemindById";
        GsonRequest<DTOServiceRecord> mRequest = obtainDefaultRequest(
                mServerName, mParams, DTOServiceRecord.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void deleteServiceRecordByRecordId(String recordId, RequestCallback<Object> callback) {
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("id", recordId);
        String mServerName = "server_deleteServiceRecordById";
        GsonRequest<Object> mRequest = obtainDefaultRequest(
                mServerName, mParams, Object.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void deleteServiceRemindById(String remindId, RequestCallback<Object> callback) {
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("id", remindId);
        String mServerName = "server_deleteServiceRemindById";
        GsonRequest<Object> mRequest = obtainDefaultRequest(
                mServerName, mParams, Object.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void updateServiceRecord(DTOServiceRecord dtoServiceRecord, RequestCallback<Object> callback) {
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("serviceRecord", parserRequestBodyFromObject(dtoServiceRecord));
        String mServerName = "server_updateServiceRecordById";
        GsonRequest<Object> mRequest = obtainDefaultRequest(
                mServerName, mParams, Object.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void updateServiceRemind(DTOServiceRecord dtoServiceRecord, RequestCallback<Object> callback) {
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("serviceRemind", parserRequestBodyFromObject(dtoServiceRecord));
        String mServerName = "server_updateServiceRemindById";
        GsonRequest<Object> mRequest = obtainDefaultRequest(
                mServerName, mParams, Object.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void updateCorpPeriod(String month, String customerId, String name, String cycle,
                                 RequestCallback<DTOUpdateCropPeriodWrapper> callback) {
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("month", month);
        mParams.put("customerId", customerId);
        mParams.put("name", name);
        mParams.put("cycle", cycle);

        String mServerName = "server_updateCorpPeriod";

        GsonRequest<DTOUpdateCropPeriodWrapper> mRequest = obtainDefaultRequest(
                mServerName, mParams, DTOUpdateCropPeriodWrapper.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void getRetailsByStoreIdAndUserId(String storeId, String customerId, String pageNo,
                                             RequestCallback<DTORetailsRecords> callback) {
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("storeId", storeId);
        mParams.put("customerId", customerId);
        String mServerName = "server_getRetailsByStoreIdAndUserId";

        GsonRequest<DTORetailsRecords> mRequest = obtainDefaultRequest(
                mServerName, mParams, DTORetailsRecords.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void getCropList(String storeId, RequestCallback<String[]> callback) {
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("storeId", storeId);
        String mServerName = "server_getCropList";

        GsonRequest<String[]> mRequest = obtainDefaultRequest(
                mServerName, mParams, String[].class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void cancelVipByUserId(String storeId, String customerId, RequestCallback<Object> callback) {
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("customerId", customerId);
        mParams.put("storeId", storeId);

        String mServerName = "server_cancelVipByUserId";

        GsonRequest<Object> mRequest = obtainDefaultRequest(
                mServerName, mParams, Object.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void addVipMembers(String storeId, String customerIds, RequestCallback<Object> callback) {
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("customerIds", customerIds);
        mParams.put("storeId", storeId);

        String mServerName = "server_addVipMembers";

        GsonRequest<Object> mRequest = obtainDefaultRequest(
                mServerName, mParams, Object.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void addServiceRecord(String storeId, String customerId, DTOServiceRecord serviceRecord, RequestCallback<Object> callback) {
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("customerId", customerId);
        mParams.put("storeId", storeId);
        mParams.put("serviceRecord", parserRequestBodyFromObject(serviceRecord));

        String mServerName = "server_addServiceRecord";

        GsonRequest<Object> mRequest = obtainDefaultRequest(
                mServerName, mParams, Object.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }


    @Override
    public void relayMemberServiceRecord(String customerIds, String recordId, RequestCallback<Object> callback) {
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("customerIds", customerIds);
        mParams.put("recordId", recordId);

        String mServerName = "server_relayMemberServiceRecord";

        GsonRequest<Object> mRequest = obtainDefaultRequest(
                mServerName, mParams, Object.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }


    @Override
    public void addServiceRemind(String storeId, String customerId, DTOServiceRecord serviceRemind, RequestCallback<Object> callback) {
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("customerId", customerId);
        mParams.put("storeId", storeId);
        mParams.put("serviceRemind", parserRequestBodyFromObject(serviceRemind));

        String mServerName = "server_addServiceRemind";

        GsonRequest<Object> mRequest = obtainDefaultRequest(
                mServerName, mParams, Object.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }


    @Override
    public void getContactsByStoreId(int storeId, int pageNo, String searchType, String condition,
                                     RequestCallback<ContactsBean> callback) {
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("storeId", storeId);
        mParams.put("pageNo", pageNo);
        mParams.put("pageSize", 999);
        mParams.put("searchType", searchType);
        mParams.put("condition", condition);


        String mServerName = "server_getCustomersByStoreId";

        GsonRequest<ContactsBean> mRequest = obtainDefaultRequest(
                mServerName, mParams, ContactsBean.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }
}

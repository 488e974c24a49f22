/*
 * Declares the client calls for member lists, service records and reminders, crop data, retail
 * history and VIP membership changes. Each method takes its query values plus a RequestCallback
 * whose type argument is the class the response is parsed into. Every method is void, so results
 * arrive only through that callback.
 */
package com.lannoren.android.module.work.vipservice.rest;

import com.lannoren.android.core.model.ContactsBean;
import com.lannoren.android.module.work.notice.DTONoticePagerWrapper;
import com.lannoren.android.module.work.vipservice.dto.DTORetailsRecords;
import com.lannoren.android.module.work.vipservice.dto.DTOServiceRecord;
import com.lannoren.android.module.work.vipservice.dto.DTOTrackerDetail;
import com.lannoren.android.module.work.vipservice.dto.DTOUpdateCropPeriodWrapper;
import com.lannoren.android.module.work.vipservice.dto.DTOVipServicePagerWrapper;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.widget.calendar.entity.CalendarInfo;

public interface IVipServiceRestApi {

    /**
     * storeId is an int in the three paged search methods but a String in the other methods.
     */
    void getMemberListBySearch(int storeId, int pageNo, String searchType, String condition,
                               int isVIP, RequestCallback<DTOVipServicePagerWrapper> callback);

    void getNoticeMemberListBySearch(int storeId, int pageNo, String searchType, String condition,
                                     RequestCallback<DTONoticePagerWrapper> callback);

    void getTrackDetail(String storeId, String userId, RequestCallback<DTOTrackerDetail> callback);

    /**
     * Delivers an array of DTOServiceRecord rather than a single record.
     */
    void getServiceRemindsByDate(String customerId, String date, RequestCallback<DTOServiceRecord[]> callback);

    void getRemindList(String recordId, RequestCallback<CalendarInfo[]> callback);

    void getServiceRecordByRecordId(String recordId, RequestCallback<DTOServiceRecord> callback);

    void getServiceRemindById(String recordId, RequestCallback<DTOServiceRecord> callback);

    /**
     * Write operations such as this one use RequestCallback<Object>, because the implementation
     * parses their response as a plain Object.
     */
    void deleteServiceRecordByRecordId(String recordId, RequestCallback<Object> callback);

    void deleteServiceRemindById(String remindId, RequestCallback<Object> callback);

    void updateServiceRecord(DTOServiceRecord dtoServiceRecord, RequestCallback<Object> objectRequestCallback);

    /**
     * Reminders use the same DTOServiceRecord type as service records.
     */
    void updateServiceRemind(DTOServiceRecord dtoServiceRecord, RequestCallback<Object> objectRequestCallback);

    void updateCorpPeriod(String month, String customerId, String name, String cycle,
                          RequestCallback<DTOUpdateCropPeriodWrapper> callback);

    void getRetailsByStoreIdAndUserId(String storeId, String customerId, String pageNo, RequestCallback<DTORetailsRecords> callback);

    void getCropList(String storeId, RequestCallback<String[]> callback);

    void cancelVipByUserId(String storeId, String customerId, RequestCallback<Object> callback);

    /**
     * customerIds is a single string that is forwarded unchanged, so its format is decided by the
     * caller.
     */
    void addVipMembers(String storeId, String customerIds, RequestCallback<Object> callback);

    void addServiceRecord(String storeId, String customerId, DTOServiceRecord serviceRecord, RequestCallback<Object> callback);

    void relayMemberServiceRecord(String customerIds, String recordId, RequestCallback<Object> callback);


    void addServiceRemind(String storeId, String customerId, DTOServiceRecord serviceRemind, RequestCallback<Object> callback);

    void getContactsByStoreId(int storeId, int pageNo, String searchType, String condition,
                              RequestCallback<ContactsBean> callback);

}

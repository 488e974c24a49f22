/*
 * Declares the member-analysis queries for a store and a query date. Every method is void and
 * delivers its typed result through the supplied RequestCallback instead of returning it. Most
 * take pageNo and pageSize for paging. queryMemberDetail has two overloads: one builds its
 * parameters from fixed arguments, and the other sends a parameter map the caller has already
 * built.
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
import com.lannoren.android.module.work.analysis.model.MemberSummary;
import com.lannoren.android.net.RequestCallback;

import java.util.Map;

public interface IMemberApi {

    /**
     * Summary query; unlike its neighbours it takes no paging arguments.
     */
    void memberAnalyseSumInfo(String storeId, String queryDate,
                              RequestCallback<MemberSummary> callback);

    /**
     * The potential-member and may-lost queries share the Lost2PotentialMemberBean result type.
     */
    void memberAnalysePotentialMember(String storeId, String queryDate, int pageNo,
                                      int pageSize, RequestCallback<Lost2PotentialMemberBean> callback);

    void memberAnalyseMayLostMember(String storeId, String queryDate, int pageNo,
                                    int pageSize, RequestCallback<Lost2PotentialMemberBean> callback);

    /**
     * The result is an array of MemberScale entries, not a single wrapper object.
     */
    void memberAnalyseMemberScale(String storeId, String queryDate, int pageNo,
                                  int pageSize, RequestCallback<MemberScale[]> callback);

    void memberAnalyseMemberCrop(String storeId, String queryDate, int pageNo, int pageSize,
                                 RequestCallback<MemberCropBean> callback);

    void memberAnalyseMemberArea(String storeId, String queryDate, int pageNo, int pageSize,
                                 RequestCallback<MemberAreaBean> callback);

    /**
     * 查询会员明细
     *
     * @param storeId    供应商id
     * @param queryDate  时间
     * @param special    会员范围
     * @param serverName 接口服务名称
     */
    void queryMemberDetail(String storeId, String queryDate, String special,
                           String serverName, RequestCallback<DTOMemberDetailList> callback);

    /**
     * The map is sent as the whole parameter set, so the caller supplies every key the endpoint
     * needs.
     */
    void queryMemberDetail(Map<String, Object> params, String serverName,
                           RequestCallback<DTOMemberDetailList> callback);


    /**
     * These three list queries take queryDate before storeId, the reverse of the analyse methods.
     * Both are Strings, so swapped arguments still compile.
     */
    void getPrepayMemberList(String queryDate, String storeId, String type, int pageNo,
                             int pageSize, RequestCallback<DTOPrepayMemberList> callback);

    void getMemberIntegrationList(String queryDate, String storeId, String type, int pageNo,
                                  int pageSize, RequestCallback<DTOMemberIntegrationList> callback);

    void getCreditAmountMemberList(String queryDate, String storeId, String type, int pageNo,
                                   int pageSize, RequestCallback<DTOCreditAmountMemberList> callback);
}

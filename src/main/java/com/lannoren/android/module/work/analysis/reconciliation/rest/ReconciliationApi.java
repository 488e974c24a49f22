/*
 * Turns each reconciliation query into a GsonRequest. Every method fills a HashMap with storeId
 * and queryDate, and adds pageNo and pageSize for the paged queries and status for the delivery
 * query. It then picks a fixed server name and gets a request from the inherited
 * obtainDefaultRequest, passing the result class the response is parsed into. Finally it attaches
 * the caller's callback and hands the request to submitRequest. No method returns data; results
 * reach callers only through the RequestCallback. One lazily created instance is reached through
 * get().
 */
package com.lannoren.android.module.work.analysis.reconciliation.rest;

import com.lannoren.android.module.work.analysis.model.DeliverResultBean;
import com.lannoren.android.module.work.analysis.model.PrepayResultBean;
import com.lannoren.android.module.work.analysis.model.ReconciliationSumInfo;
import com.lannoren.android.module.work.analysis.model.RepayResultBean;
import com.lannoren.android.module.work.analysis.model.ResultAmountInfo;
import com.lannoren.android.module.work.analysis.model.ResultCreditBean;
import com.lannoren.android.module.work.analysis.model.ResultMemberBean;
import com.lannoren.android.module.work.analysis.model.ResultReturnBean;
import com.lannoren.android.module.work.analysis.model.ResultUnsendOrderBean;
import com.lannoren.android.net.BaseClientApi;
import com.lannoren.android.net.GsonRequest;
import com.lannoren.android.net.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 对账模块相关接口
 */
public class ReconciliationApi extends BaseClientApi implements IReconciliationApi {

    /**
     * Shared instance; it stays null until the first get() call creates it.
     */
    private static ReconciliationApi instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ReconciliationApi get() {
        if (instance == null){
            instance = new ReconciliationApi();
        }
        return instance;
    }
    @Override
    public void checkAccountSumInfo(final String storeId, final String queryDate, RequestCallback<ReconciliationSumInfo> callback) {
        // This is the only query without paging: the map holds just the two entries storeId and
        // queryDate, passed through unchecked.
        Map<String,Object> mParams = new HashMap<>();
        mParams.put("storeId" ,storeId);
        mParams.put("queryDate",queryDate);
        // The server name is the only thing that tells this request apart from the other queries,
        // which are built the same way.
        String mServerName = "server_checkAccount_sumInfo";
        // The class argument names the type built from the response, and it matches the type
        // parameter of the callback.
        GsonRequest<ReconciliationSumInfo> mRequest = obtainDefaultRequest(mServerName,mParams,ReconciliationSumInfo.class);
        // The callback is attached before submission because results come back only through it.
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void compareAccountForUnsendOrder(final int pageNo, final int pageSize, String storeId, final String queryDate, RequestCallback<ResultUnsendOrderBean> callback) {
        // pageNo and pageSize are autoboxed to Integer in the map and sent without any range
        // check, so the caller decides the page numbering.
        Map<String,Object> mParams = new HashMap<>();
        mParams.put("storeId",storeId);
        mParams.put("queryDate",queryDate);
        mParams.put("pageNo",pageNo);
        mParams.put("pageSize",pageSize);
        String mServerName = "server_checkAccount_unsendOrder";
        GsonRequest<ResultUnsendOrderBean> mRequest = obtainDefaultRequest(mServerName,mParams,ResultUnsendOrderBean.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void checkAccountSaleDetailTodaySaleOrder(int pageNo,int pageSize,String storeId, String queryDate, RequestCallback<ResultAmountInfo> callback) {
        // Paged list of the day's sales for the store and date, parsed into ResultAmountInfo.
        Map<String,Object> mParams = new HashMap<>();
        mParams.put("storeId",storeId);
        mParams.put("queryDate",queryDate);
        mParams.put("pageNo",pageNo);
        mParams.put("pageSize",pageSize);
        String mServerName = "server_checkAccount_saleDetailTodaySaleOrder";
        GsonRequest<ResultAmountInfo> mRequest = obtainDefaultRequest(mServerName,mParams,ResultAmountInfo.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void checkAccountSaleDetailTodayReturnOrder(int pageNo,int pageSize,String storeId, String queryDate, RequestCallback<ResultReturnBean> callback) {
        // Sale-side returns share ResultReturnBean with the credit-side returns query; only the
        // server name differs.
        Map<String,Object> mParams = new HashMap<>();
        mParams.put("storeId",storeId);
        mParams.put("queryDate",queryDate);
        mParams.put("pageNo",pageNo);
        mParams.put("pageSize",pageSize);
        String mServerName = "server_checkAccount_saleDetailTodayReturnOrder";
        GsonRequest<ResultReturnBean> mRequest = obtainDefaultRequest(mServerName,mParams,ResultReturnBean.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void checkAccountCreditDetailTodayCreditOrder(final int pageNo, final int pageSize, String storeId, String queryDate,RequestCallback<ResultCreditBean> callback) {
        // Paged credit orders for the store and date, parsed into ResultCreditBean.
        Map<String,Object> mParams = new HashMap<>();
        mParams.put("storeId",storeId);
        mParams.put("queryDate",queryDate);
        mParams.put("pageNo",pageNo);
        mParams.put("pageSize",pageSize);
        String mServerName = "server_checkAccount_creditDetailTodayCreditOrder";
        GsonRequest<ResultCreditBean> mRequest = obtainDefaultRequest(mServerName,mParams,ResultCreditBean.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void checkAccountCreditDetailTodayReturnOrder(int pageNo,int pageSize,String storeId, String queryDate, RequestCallback<ResultReturnBean> callback) {
        // Credit-side returns use the same four keys and result type as the sale-side returns,
        // under their own server name.
        Map<String,Object> mParams = new HashMap<>();
        mParams.put("storeId",storeId);
        mParams.put("queryDate",queryDate);
        mParams.put("pageNo",pageNo);
        mParams.put("pageSize",pageSize);
        String mServerName = "server_checkAccount_creditDetailTodayReturnOrder";
        GsonRequest<ResultReturnBean> mRequest = obtainDefaultRequest(mServerName,mParams,ResultReturnBean.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void checkAccountIncreasedMember(int pageNo,int pageSize,String storeId, String queryDate, RequestCallback<ResultMemberBean> callback) {
        // Paged new-member records for the store and date, parsed into ResultMemberBean.
        Map<String,Object> mParams = new HashMap<>();
        mParams.put("storeId",storeId);
        mParams.put("queryDate",queryDate);
        mParams.put("pageNo",pageNo);
        mParams.put("pageSize",pageSize);
        String mServerName = "server_checkAccount_increasedMember";
        GsonRequest<ResultMemberBean> mRequest = obtainDefaultRequest(mServerName,mParams,ResultMemberBean.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void getTodayDeliverBillByStatus(int status,int pageNo, int pageSize, String storeId, String queryDate, RequestCallback<DeliverResultBean> callback) {
        // This is the only query with a fifth key: status is stored as an Integer next to the
        // paging keys, so one server name serves every delivery state.
        Map<String,Object> mParams = new HashMap<>();
        mParams.put("storeId",storeId);
        mParams.put("queryDate",queryDate);
        mParams.put("pageNo",pageNo);
        mParams.put("pageSize",pageSize);
        mParams.put("status",status);
        String mServerName = "server_getTodayDeliverBillByStatus";
        GsonRequest<DeliverResultBean> mRequest = obtainDefaultRequest(mServerName,mParams,DeliverResultBean.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void getPreapyInfo(int pageNo, int pageSize, String storeId, String queryDate, RequestCallback<PrepayResultBean> callback) {
        // Paged prepayment records for the store and date, parsed into PrepayResultBean.
        Map<String,Object> mParams = new HashMap<>();
        mParams.put("storeId",storeId);
        mParams.put("queryDate",queryDate);
        mParams.put("pageNo",pageNo);
        mParams.put("pageSize",pageSize);
        String mServerName = "server_getPreapyInfo";
        GsonRequest<PrepayResultBean> mRequest = obtainDefaultRequest(mServerName,mParams,PrepayResultBean.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void getRepaymentInfo(int pageNo, int pageSize, String storeId, String queryDate,  RequestCallback<RepayResultBean> callback) {
        // Paged repayment records for the store and date, parsed into RepayResultBean.
        Map<String,Object> mParams = new HashMap<>();
        mParams.put("storeId",storeId);
        mParams.put("queryDate",queryDate);
        mParams.put("pageNo",pageNo);
        mParams.put("pageSize",pageSize);
        String mServerName = "server_getRepaymentInfo";
        GsonRequest<RepayResultBean> mRequest = obtainDefaultRequest(mServerName,mParams,RepayResultBean.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }
}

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
import com.lannoren.android.net.RequestCallback;

/**
 * 对账模块接口
 */
public interface IReconciliationApi {
    /**
     * 查询对账信息
     *
     * @param storeId  店铺id
     * @param callback 回调请求
     */
    void checkAccountSumInfo(final String storeId, final String queryDate, RequestCallback<ReconciliationSumInfo> callback);

    /**
     * 查询对账list
     *
     * @param pageNo   当前页码
     * @param pageSize 页码大小
     * @param storeId  店铺id
     * @param callback 回调请求
     */
    void compareAccountForUnsendOrder(final int pageNo, final int pageSize, String storeId, final String queryDate, RequestCallback<ResultUnsendOrderBean> callback);

    /**
     * 销售明细种的今日销销售
     *
     * @param pageNo
     * @param pageSize
     * @param storeId
     * @param queryDate
     * @param callback
     */
    void checkAccountSaleDetailTodaySaleOrder(int pageNo, int pageSize, String storeId, String queryDate, RequestCallback<ResultAmountInfo> callback);

    /**
     * 销售明细中的今日退货
     *
     * @param pageNo
     * @param pageSize
     * @param storeId
     * @param queryDate
     * @param callback
     */
    void checkAccountSaleDetailTodayReturnOrder(int pageNo, int pageSize, String storeId, String queryDate, RequestCallback<ResultReturnBean> callback);

    /**
     * 赊销明细中的今日赊销
     *
     * @param pageNo   当前页码
     * @param pageSize 当前页大小
     * @param storeId  店铺id
     * @param callback 回调接口
     */
    void checkAccountCreditDetailTodayCreditOrder(final int pageNo, final int pageSize, String storeId, String queryDate, RequestCallback<ResultCreditBean> callback);

    /**
     * 赊销今日退货中的
     *
     * @param storeId
     * @param callback
     */
    void checkAccountCreditDetailTodayReturnOrder(int pageNo, int pageSize, String storeId, String queryDate, RequestCallback<ResultReturnBean> callback);

    /**
     * 是否新增会员
     *
     * @param pageNo
     * @param pageSize
     * @param storeId
     * @param callback
     */
    void checkAccountIncreasedMember(int pageNo, int pageSize, String storeId, String queryDate, RequestCallback<ResultMemberBean> callback);

    /**
     * 根据订单状态查询今日待送货订单列表
     * @param status  送货状态
     * @param pageNo
     * @param pageSize
     * @param storeId
     * @param queryDate
     * @param callback
     */
    void getTodayDeliverBillByStatus(int status,int pageNo,int pageSize,String storeId,String queryDate,RequestCallback<DeliverResultBean> callback);

    /**
     * 获取今日预付款列表
     * @param pageNo
     * @param pageSize
     * @param storeId
     * @param queryDate
     * @param callback
     */
    void getPreapyInfo(int pageNo,int pageSize,String storeId,String queryDate,RequestCallback<PrepayResultBean> callback);
    /**
     * Every method in this interface only submits a request and returns. The result or failure
     * arrives later through callback. pageNo and pageSize go to the server unchanged. This method
     * fetches the repayments of the store on queryDate.
     */
    void getRepaymentInfo(int pageNo,int pageSize,String storeId,String queryDate,RequestCallback<RepayResultBean> callback);
}

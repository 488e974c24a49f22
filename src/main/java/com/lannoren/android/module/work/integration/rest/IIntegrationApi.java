package com.lannoren.android.module.work.integration.rest;

import com.lannoren.android.bean.ext.DTOStoreMenuPermission;
import com.lannoren.android.bean.ext.integration.DTOIntegrationOrder;
import com.lannoren.android.bean.ext.integration.DTOIntegrationOrderDetail;
import com.lannoren.android.bean.ext.integration.DTOIntegrationSumary;
import com.lannoren.android.net.RequestCallback;

/**
 * Point-mall requests for one store; each result arrives through the given callback rather than as
 * a return value.
 */
public interface IIntegrationApi {
    /**
     * 获取积分订单统计数据
     *
     * @param storeId  门店ID
     * @param callback 回调
     */
    void queryOrderSumaries(long storeId, RequestCallback<DTOIntegrationSumary> callback);

    /**
     * 获取积分订单列表
     *
     * @param storeId   门店ID
     * @param stateCode 状态码
     * @param callback  回调
     */
    void queryOrderList(long storeId, String stateCode, RequestCallback<DTOIntegrationOrder> callback);

    /**
     * rId identifies one order record and is sent as recordId.
     */
    void queryOrderDetail(long storeId, int rId, RequestCallback<DTOIntegrationOrderDetail> callback);

    /**
     * 获取门店积分余额接口
     * @param storeId 门店ID
     * @param callback 回调
     */
    void queryStoreIntegrationRecharge(long storeId, RequestCallback<DTOStoreMenuPermission> callback);


    /**
     * statusFromTo names the state change applied to the order with record id rId.
     */
    void updateIntegrationOrderStatus(int rId, String statusFromTo, RequestCallback<Object> callback);
}

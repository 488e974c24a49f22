package com.lannoren.android.module.work.rules.rest;

import com.lannoren.android.module.work.rules.dto.DTOPrepayRule;
import com.lannoren.android.net.RequestCallback;

/**
 * 预付款规则
 */
public interface IPrepaymentRulesApi {


    /**
     * 合并充值信息
     *
     * @param id
     * @param storeId
     * @param from
     * @param presentMoney
     * @param requestCallback
     */
    public void mergeRechargeRule(String id, String storeId, String from, String presentMoney, RequestCallback<DTOPrepayRule> requestCallback);

    /**
     * 查询门店充值规则
     *
     * @param storeId
     * @param requestCallback
     */
    public void queryStoreRechargeRules(String storeId, RequestCallback<DTOPrepayRule[]> requestCallback);

    /**
     * 删除充值规则
     *
     * @param id
     * @param requestCallback
     */
    public void delRechargeRule(String id, RequestCallback<Object> requestCallback);


    /**
     * 合并农户等级规则
     *
     * @param id
     * @param storeId
     * @param from
     * @param level
     * @param requestCallback
     */
    public void mergerFarmerLevelRule(String id, String storeId, String from, String level, RequestCallback<DTOPrepayRule> requestCallback);

    /**
     * 查询农户等级优惠规则
     *
     * @param storeId
     * @param requestCallback
     */
    public void queryStoreFarmerLevelRules(String storeId, RequestCallback<DTOPrepayRule[]> requestCallback);


}

/*
 * Forwards saves and deletes of recharge benefit rules to PrepaymentRulesApi, passing the rule id,
 * store id and single-sum range through unchanged. The class holds no state, so results reach a
 * caller only through the callback it passes in.
 */
package com.lannoren.android.module.work.rules.moudle;

import com.lannoren.android.module.work.rules.dto.DTOPrepayRule;
import com.lannoren.android.module.work.rules.rest.PrepaymentRulesApi;
import com.lannoren.android.net.RequestCallback;

public class BenefitMoudle {

    public BenefitMoudle() {
    }

    /**
     * This overload sends the request with empty callbacks, so the caller learns nothing of
     * success or failure.
     */
    public void saveBenefitRules(String ruleId, String sotreId, String singleSumFrom, String singleSumTo) {

        PrepaymentRulesApi.get().mergeRechargeRule(ruleId, sotreId, singleSumFrom, singleSumTo, new RequestCallback<DTOPrepayRule>() {
            @Override
            public void onSuccess(Object tag, DTOPrepayRule dto) {

            }

            @Override
            public void onResponseError(int errorCode, String message) {

            }
        });
    }

    /**
     * Sends the same request, but the caller's callback receives the saved rule or the error.
     */
    public void saveBenefitRules(String ruleId, String sotreId, String singleSumFrom, String singleSumTo, RequestCallback<DTOPrepayRule> requestCallback) {

        PrepaymentRulesApi.get().mergeRechargeRule(ruleId, sotreId, singleSumFrom, singleSumTo, requestCallback);
    }

     public void deleteBenefitRules(String ruleId, RequestCallback<Object> requestCallback) {

        PrepaymentRulesApi.get().delRechargeRule(ruleId, requestCallback);
    }

}

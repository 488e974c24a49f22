/*
 * Forwards a member-level rule save to PrepaymentRulesApi.mergerFarmerLevelRule, passing the id,
 * store id, from value, level and callback unchanged. Results arrive only through that callback.
 */
package com.lannoren.android.module.work.rules.moudle;

import com.lannoren.android.module.work.rules.dto.DTOPrepayRule;
import com.lannoren.android.module.work.rules.rest.PrepaymentRulesApi;
import com.lannoren.android.net.RequestCallback;

/**
 * 会员等级值A
 *
 */

public class LevelDiscountMoudle {


    public LevelDiscountMoudle() {
    }

    public void mergerFarmerLevelRule(String _id, String _storeId, String _from, String _level, RequestCallback<DTOPrepayRule> requestCallback) {
        PrepaymentRulesApi.get().mergerFarmerLevelRule(_id, _storeId, _from, _level, requestCallback);
    }
}

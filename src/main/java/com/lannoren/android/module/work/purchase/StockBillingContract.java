/*
 * Declares the stock billing and return billing contract: the presenter takes request parameter
 * maps, and the view receives a billing response, a plain return signal, or an error message.
 */
package com.lannoren.android.module.work.purchase;

import java.util.Map;

public interface StockBillingContract {

    interface View {
        void disposeStockBilling(DTOStockBillingResponse response);

        void disposeReturnBilling();

        void onResponseError(String message);
    }


    interface Presenter {
        void stockBilling(Map<String,Object> params);

        void returnBilling(Map<String,Object> params);
    }

}

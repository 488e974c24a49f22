/*
 * Holds the server reply to scan payment and cancel requests: a status code plus a nested result
 * with the trade number and a refund flag.
 */
package com.lannoren.android.module.work.trade.salesorder.model;

import com.lannoren.android.bean.ext.DTOBaseObject;

public class PaymentBean extends DTOBaseObject {

    private int status;
    private Result result;


    class Result{
        private String tradeNo;
        private String isRefunded;

        public String getTradeNo() {
            return tradeNo;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public String getIsRefunded() {
            return isRefunded;
        }

        public void setIsRefunded(String isRefunded) {
            this.isRefunded = isRefunded;
        }
    }


    public String getTradeNo(){
        // Returns null instead of throwing when the reply carries no result object.
        return result == null ? null :result.getTradeNo();
    }


}

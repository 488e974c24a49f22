/*
 * Holds a merchant's available SMS count plus the SMS top-up packages on offer. Each package
 * implements RechargeRuleInterface, so recharge screens can treat it the same way as wallet and
 * points rules.
 */
package com.lannoren.android.bean.ext;

import com.lannoren.android.bean.ext.integration.RechargeRuleInterface;
import com.lannoren.android.paylibrary.RechargeEnum;

import java.util.List;

/**
 * 用户商家短信对象
 */
public class DTOStoreSMS extends DTOBaseObject {
    /**
     * 当前可用短信个数
     */
    private int storeSmsNumber;

    /**
     * Packages on offer; the field stays null until setSmsconfig is called, so check for null
     * before iterating.
     */
    private List<SMSConfig> smsconfig;

    /**
     * 获取当前可用的条数
     *
     * @return
     */
    public int getStoreSmsNumber() {
        return storeSmsNumber;
    }

    public void setStoreSmsNumber(int storeSmsNumber) {
        this.storeSmsNumber = storeSmsNumber;
    }

    public List<SMSConfig> getSmsconfig() {
        return smsconfig;
    }

    public void setSmsconfig(List<SMSConfig> smsconfig) {
        this.smsconfig = smsconfig;
    }


    /**
     * Non-static inner class, so each instance is bound to an enclosing DTOStoreSMS. Its price is
     * stored as an int.
     */
    public class SMSConfig implements RechargeRuleInterface{
        private int smsAmount;
        private int smsNumber;

        public int getSmsAmount() {
            return smsAmount;
        }

        public void setSmsAmount(int smsAmount) {
            this.smsAmount = smsAmount;
        }

        @Override
        public int getSmsNumber() {
            return smsNumber;
        }

        @Override
        public double getAmount() {
            // Widens the int price to double, so a price of 10 is reported as 10.0; the kind
            // reported is always SMS.
            return getSmsAmount();
        }

        @Override
        public RechargeEnum getRechargeEnum() {
            return RechargeEnum.SMS;
        }

        public void setSmsNumber(int smsNumber) {
            this.smsNumber = smsNumber;
        }

    }

    /**
     * A package result that adds an id and a description on top of the inherited count and price.
     */
    public class SMSResult extends SMSConfig{
        private String id;
        private String descr;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDescr() {
            return descr;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }
    }

}

/*
 * Holds a wallet balance string and a comma-separated string of recharge amounts. getConfig turns
 * those amounts into WALLET recharge rules. The raw config string can only be written; reading it
 * returns parsed rules.
 */
package com.lannoren.android.bean.ext;

import android.text.TextUtils;

import com.lannoren.android.bean.ext.integration.RechargeRuleInterface;
import com.lannoren.android.paylibrary.RechargeEnum;
import com.nc.any800.utils.DoubleUtils;

import java.util.ArrayList;
import java.util.List;

public class DTOWallet extends DTOBaseObject {

    /**
     * 结果定义
     */
    private String amount;

    private String config;

    public void setConfig(String config) {
        this.config = config;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Builds a fresh list on each call. A null or empty config gives an empty list. Otherwise each
     * comma-separated piece becomes one rule: "50,100" yields two rules, parsed from "50" and
     * "100".
     */
    public List<RechargeRuleInterface> getConfig() {
        List<RechargeRuleInterface> rulsList = new ArrayList<>();
        if (!TextUtils.isEmpty(config)) {
            String[] split = config.split(",");
            for (int i = 0; i < split.length; i++) {
                // Created inside an instance method, so this DTOWallet is the enclosing instance
                // of each rule.
                WalletRuls walletRuls = new WalletRuls();
                walletRuls.setAmountWallet(DoubleUtils.getDouble(split[i]));
                rulsList.add(walletRuls);
            }

        }
        return rulsList;
    }

    /**
     * Wallet recharge option; it carries no SMS count.
     */
    public class WalletRuls implements RechargeRuleInterface {
        private double amountWallet;

        @Override
        public int getSmsNumber() {
            return 0;
        }

        @Override
        public double getAmount() {
            return amountWallet;
        }

        @Override
        public RechargeEnum getRechargeEnum() {
            return RechargeEnum.WALLET;
        }

        public void setAmountWallet(double amountWallet) {
            this.amountWallet = amountWallet;
        }
    }
}

/*
 * Detail record for a loan application. It holds the user name, requested amount, loan duration,
 * purpose, apply time and store confirmation status, each with a plain getter and setter and no
 * checks. Numeric fields read 0 and strings read null until they are set.
 */
package com.lannoren.android.bean.ext;

import java.io.Serializable;

/**
 * 贷款详情
 */
public class DTOLoanDetail implements Serializable {
    private String userName;
    private double applyAmount;
    private int loanDuration;
    private String purpose;
    private String applyTime;
    /**
     * The status is stored as a bare int, and nothing here defines what each number means.
     */
    private int storeConfirmStatus;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public double getApplyAmount() {
        return applyAmount;
    }

    public void setApplyAmount(double applyAmount) {
        this.applyAmount = applyAmount;
    }

    public int getLoanDuration() {
        return loanDuration;
    }

    public void setLoanDuration(int loanDuration) {
        this.loanDuration = loanDuration;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public int getStoreConfirmStatus() {
        return storeConfirmStatus;
    }

    public void setStoreConfirmStatus(int storeConfirmStatus) {
        this.storeConfirmStatus = storeConfirmStatus;
    }
}

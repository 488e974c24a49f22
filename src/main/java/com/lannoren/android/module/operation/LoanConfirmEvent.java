/*
 * Holds a single int status through plain accessors; it is zero until set.
 */
package com.lannoren.android.module.operation;

/**
 * 贷款审批完成后发出，贷款列表收到后刷新。
 */
public class LoanConfirmEvent {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

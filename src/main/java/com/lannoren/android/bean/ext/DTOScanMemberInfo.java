/*
 * Holds the outcome of scanning a member: the customer record, typed as DTONoticeService, and an
 * int status code. It extends DTOBaseObj rather than DTOBaseObject.
 */
package com.lannoren.android.bean.ext;

import com.lannoren.android.module.work.notice.DTONoticeService;
import com.lannoren.android.net.DTOBaseObj;

public class DTOScanMemberInfo extends DTOBaseObj {

    private DTONoticeService cust;
    /**
     * Starts at 0 until set.
     */
    private int status;

    public DTONoticeService getCust() {
        return cust;
    }

    public void setCust(DTONoticeService cust) {
        this.cust = cust;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}

/*
 * Carries only the applicant id, a long that reads 0 until it is set.
 */
package com.lannoren.android.bean.ext;

import java.io.Serializable;

/**
 * 贷款申请人
 */
public class DTOApplicantInfo implements Serializable {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}

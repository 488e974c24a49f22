/*
 * Holds the list of loan applicants in results, which stays null until it is set.
 */
package com.lannoren.android.bean.ext;

import java.io.Serializable;
import java.util.List;

/**
 * 贷款申请列表
 */
public class DTOLoanList implements Serializable {
    private List<DTOApplicantInfo> results;

    public List<DTOApplicantInfo> getResults() {
        return results;
    }

    public void setResults(List<DTOApplicantInfo> results) {
        this.results = results;
    }
}

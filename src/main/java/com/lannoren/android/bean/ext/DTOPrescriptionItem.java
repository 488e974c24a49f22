/*
 * Pairs corpId with corpName as strings, each null until set, with plain getters and setters.
 */
package com.lannoren.android.bean.ext;

import java.io.Serializable;

/**
 * 处方作物
 */
public class DTOPrescriptionItem implements Serializable {
    private String corpId;
    private String corpName;

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }
}

/*
 * A goods category record with id, pid, code and name strings, plus prescription and check flags.
 * It has plain getters and setters with no validation, so strings read null and flags read false
 * until they are set.
 */
package com.lannoren.android.bean.ext;

import java.io.Serializable;

/**
 * 商品分类
 */
public class DTOGoodsCategory implements Serializable {
    private String id;
    private String pid;
    private String code;
    private String name;
    private boolean prescription;
    /**
     * Unlike the other fields, check can be toggled in place on the same object through setCheck.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPrescription() {
        return prescription;
    }

    public void setPrescription(boolean prescription) {
        this.prescription = prescription;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

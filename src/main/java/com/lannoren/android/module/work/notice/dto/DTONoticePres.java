/*
 * Describes a prescription attached to a notice: its id, name, spec and registration names, sale
 * price, and the goods it contains as DTONoticeGoodsItem entries. The class holds data only, and
 * every field but prescriptionId has both a getter and a setter.
 */
package com.lannoren.android.module.work.notice.dto;

import com.lannoren.android.bean.ext.DTOBaseObject;

import java.util.List;

/**
 * 附带的处方
 */
public class DTONoticePres extends DTOBaseObject {
    private String prescriptionId;
    private String presName;
    private String presSpecName;
    private String presRegisName;
    private double salePrice;
    /**
     * These are the contained goods. setDetail stores the given list reference itself, so later
     * changes to that list show through getDetail.
     */
    private List<DTONoticeGoodsItem> detail;

    /**
     * prescriptionId has no setter in this class, so here it can only be read.
     */
    public String getPrescriptionId() {
        return prescriptionId;
    }

    public List<DTONoticeGoodsItem> getDetail() {
        return detail;
    }

    public void setDetail(List<DTONoticeGoodsItem> detail) {
        this.detail = detail;
    }

    public String getPresRegisName() {
        return presRegisName;
    }

    public void setPresRegisName(String presRegisName) {
        this.presRegisName = presRegisName;
    }

    public String getPresSpecName() {
        return presSpecName;
    }

    public void setPresSpecName(String presSpecName) {
        this.presSpecName = presSpecName;
    }

    public String getPresName() {
        return presName;
    }

    public void setPresName(String presName) {
        this.presName = presName;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }
}

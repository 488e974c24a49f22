/*
 * Request bean for returning a package of goods sold together. It names the package, the order and
 * the package's retail row, gives the returned count as text and the price and amount as doubles,
 * and carries the PreReturnGoods lines that make up the package. The accessors only store and
 * return values. No total is derived from the detail lines, so any agreement between
 * prescriptionAmount and the detail amounts depends on the code that fills them.
 */
package com.lannoren.android.bean.ext.order.returnParam;

import com.lannoren.android.bean.ext.DTOBaseObject;

import java.util.List;

public class ReturnPrescritpion extends DTOBaseObject{
    /**
     * The same value appears in the other request beans here, but it only has to stay fixed per
     * class for serialized copies to load.
     */
    private static final long serialVersionUID = 6729559078005709022L;
    
    private String prescriptionId;                               //套餐id
    /**
     * The count is text while the money fields below are doubles, so callers handle both kinds.
     */
    private String number;                                     //退货数量
    private String retailId;                                 //订单编号
    private String prescriptionRetailId;                     //套餐零售Id
    private double prescriptionAmount;                        //退货金额
    private double prescriptionPrice;                         //套餐价格
    /**
     * This is null until setDetail is called, and the getter returns the very list that was set,
     * so changes made to it show through this object.
     */
    private List<PreReturnGoods> detail;                      //退货套餐明细
    public String getPrescriptionId() {
        return prescriptionId;
    }
    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }
    public String getNumber() {
        return number;
    }
    public void setNumber(String number) {
        this.number = number;
    }
    public String getRetailId() {
        return retailId;
    }
    public void setRetailId(String retailId) {
        this.retailId = retailId;
    }
    public String getPrescriptionRetailId() {
        return prescriptionRetailId;
    }
    public void setPrescriptionRetailId(String prescriptionRetailId) {
        this.prescriptionRetailId = prescriptionRetailId;
    }
    public double getPrescriptionAmount() {
        return prescriptionAmount;
    }
    public void setPrescriptionAmount(double prescriptionAmount) {
        this.prescriptionAmount = prescriptionAmount;
    }
    public double getPrescriptionPrice() {
        return prescriptionPrice;
    }
    public void setPrescriptionPrice(double prescriptionPrice) {
        this.prescriptionPrice = prescriptionPrice;
    }
    public List<PreReturnGoods> getDetail() {
        return detail;
    }
    public void setDetail(List<PreReturnGoods> detail) {
        this.detail = detail;
    }
    
}

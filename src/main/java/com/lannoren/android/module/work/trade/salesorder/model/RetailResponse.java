/*
 * Holds the server reply for a saved retail sale: its header, its goods rows and its prescription
 * rows. The three nested classes are inner, not static, so creating one in code needs an enclosing
 * instance, as in response.new Goods(). Inside this file the nested Retail hides the model class
 * of the same name, so the retail field and its accessors use the short header with only an id and
 * a method.
 */
package com.lannoren.android.module.work.trade.salesorder.model;

import com.lannoren.android.bean.ext.DTOBaseObject;

import java.util.List;

public class RetailResponse extends DTOBaseObject {


    /**课程处方单
     *
     */
    public class Prescription extends DTOBaseObject{
        String id;                    //	id
        /**
         * Boxed Double, so a missing price stays null, and unboxing it into a double would throw.
         */
        Double price;                  //	总价
        String prescriptionId;         //	处方id
        String retailId;               //	零售id

        /**id
         *
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**处方id
         *
         */
        public String getPrescriptionId() {
            return prescriptionId;
        }

        public void setPrescriptionId(String prescriptionId) {
            this.prescriptionId = prescriptionId;
        }

        /**总价
         *
         */
        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        /**零售id
         *
         */
        public String getRetailId() {
            return retailId;
        }

        public void setRetailId(String retailId) {
            this.retailId = retailId;
        }
    }

    /** 商品处方单
     *
     */
    public class Goods extends DTOBaseObject{
        String goodsId;                 //		商品id
        String id;                      //		id
        /**
         * Links this goods row to a retail-prescription record by id only; no object reference is
         * held.
         */
        String prescriptionRetailId;    //		零售处方中间表id
        String storeRetail;             //		商店零售表id

        /** 商品id
         *
         */
        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        /** 零售处方中间表id
         *
         */
        public String getPrescriptionRetailId() {
            return prescriptionRetailId;
        }

        public void setPrescriptionRetailId(String prescriptionRetailId) {
            this.prescriptionRetailId = prescriptionRetailId;
        }

        /** id
         *
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStoreRetail() {
            return storeRetail;
        }

        public void setStoreRetail(String storeRetail) {
            this.storeRetail = storeRetail;
        }
    }

    /**
     * Shares its name with model.Retail, so code outside this file has to write
     * RetailResponse.Retail to use this one.
     */
    public class Retail extends DTOBaseObject{
        String id;
        String method;

        /** 支付方式
         */
        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    private Retail retail;
    /**
     * Both lists are null until set. The getters return the stored lists themselves, so a change
     * made through a returned list also changes this response.
     */
    private List<RetailResponse.Goods> retailDetail;
    private List<RetailResponse.Prescription> retailPrescritpion;

    public List<Prescription> getRetailPrescritpion() {
        return retailPrescritpion;
    }

    public void setRetailPrescritpion(List<Prescription> retailPrescritpion) {
        this.retailPrescritpion = retailPrescritpion;
    }

    public List<Goods> getRetailDetail() {
        return retailDetail;
    }

    public void setRetailDetail(List<Goods> retailDetail) {
        this.retailDetail = retailDetail;
    }

    public Retail getRetail() {
        return retail;
    }

    public void setRetail(Retail retail) {
        this.retail = retail;
    }
}

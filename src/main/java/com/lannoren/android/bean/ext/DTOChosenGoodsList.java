/*
 * Holds the goods and prescriptions chosen in a sale and turns the prescriptions into the upload
 * form; the goods list is not part of that output.
 */
package com.lannoren.android.bean.ext;

import com.nc.any800.model.DetailGoodsMessage;

import java.util.ArrayList;
import java.util.List;

public class DTOChosenGoodsList extends DTOBaseObject {
    private static final long serialVersionUID = 1L;
    /**
     * 快速选择的商品列表
     */
    private List<DetailGoodsMessage> goods = new ArrayList<DetailGoodsMessage>();
    /**
     * Both lists start empty, so the getters return a non-null list unless a setter was given
     * null.
     */
    private List<DTOPrescription> prescriptions = new ArrayList<>();

    public List<DetailGoodsMessage> getGoods() {
        return goods;
    }

    public void setGoods(List<DetailGoodsMessage> goods) {
        this.goods = goods;
    }

    public List<DTOPrescription> getPrescriptions() {
        return prescriptions;
    }

    public void setPrescriptions(List<DTOPrescription> prescriptions) {
        this.prescriptions = prescriptions;
    }


    /**
     * 将加入处方中的商品信息拼凑成上传格式
     */
    public List<DTOOrderPrescription> prepareUploadSalesFields() {
        // Builds one DTOOrderPrescription per prescription in list order, taking the number from
        // getClientCount and the amount from the prescription total, and delegating the goods
        // detail to each prescription; an empty prescriptions list yields an empty result.
        List<DTOOrderPrescription> results = new ArrayList<>();
        for (DTOPrescription prescription: prescriptions) {
            DTOOrderPrescription paramPresp = new DTOOrderPrescription();
            paramPresp.setPrescriptionId(prescription.getPrescriptionId());
            paramPresp.setNumber(prescription.getClientCount());
            paramPresp.setPrescriptionPrice(prescription.getPrescriptionPrice());
            paramPresp.setPrescriptionAmount(prescription.getPrescriptionTotalAmount());
            paramPresp.setDetail(prescription.prepareGoodsFieldsForSale());
            results.add(paramPresp);
        }
        return results;
    }

}

/*
 * Bundles one delivery bill with the goods and packages it covers, in the form passed to
 * DeliveryOrderPresenter.submit.
 */
package com.lannoren.android.module.work.trade.deliveryorder.model;

import com.lannoren.android.bean.ext.DTOPrescription;
import com.nc.any800.model.DetailGoodsMessage;

import java.util.List;

public class DeliverOrderWrapper {

    /**
     * 配送单
     */
    private DeliverBill deliveryOrder;

    /**
     * 药品集合
     */
    private List<DetailGoodsMessage> deliveryGoods;

    /**
     * 配送的套餐
     */
    private List<DTOPrescription> deliveryPres;

    public DeliverBill getDeliveryOrder() {
        return deliveryOrder;
    }

    public void setDeliveryOrder(DeliverBill deliveryOrder) {
        this.deliveryOrder = deliveryOrder;
    }

    public List<DetailGoodsMessage> getDeliveryGoods() {
        return deliveryGoods;
    }

    public void setDeliveryGoods(List<DetailGoodsMessage> deliveryGoods) {
        this.deliveryGoods = deliveryGoods;
    }

    public List<DTOPrescription> getDeliveryPres() {
        return deliveryPres;
    }

    public void setDeliveryPres(List<DTOPrescription> deliveryPres) {
        this.deliveryPres = deliveryPres;
    }

    public boolean validate() {
        // Valid when there is at least one goods or package line and the bill validates. For
        // example, no goods, two packages and a valid bill give true. The bill and both lists must
        // be non-null, since they are used without null checks. deliveryPres is not read when
        // deliveryGoods is non-empty.
        return  (deliveryGoods.size() > 0 || deliveryPres.size() > 0) && deliveryOrder.validate();
    }

}

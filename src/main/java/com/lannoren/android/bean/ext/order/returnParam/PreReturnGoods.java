/*
 * Describes one goods line inside a package return request: which goods it is, which retail detail
 * row it came from, and its quantity, unit price and amount. All values are Strings that are
 * stored and returned unchanged, so numbers are formatted before they are set.
 */
package com.lannoren.android.bean.ext.order.returnParam;

import com.lannoren.android.bean.ext.DTOBaseObject;

public class PreReturnGoods extends DTOBaseObject{
    /**
     * Fixed id for Java serialization, so the stream does not depend on an id derived from the
     * class shape.
     */
    private static final long serialVersionUID = 6729559078005709022L;
   
    private String goodsId;//商品id
    private String returnNum;//退货数量
    private String returnPrice;//退货单价
    private String returnAmount;//退货金额
    private String retailDetailId;//零售明细id
    
    public String getReturnNum() {
        return returnNum;
    }
    public void setReturnNum(String returnNum) {
        this.returnNum = returnNum;
    }
    public String getGoodsId() {
        return goodsId;
    }
    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
    public String getReturnPrice() {
        return returnPrice;
    }
    public void setReturnPrice(String returnPrice) {
        this.returnPrice = returnPrice;
    }
    public String getReturnAmount() {
        return returnAmount;
    }
    public void setReturnAmount(String returnAmount) {
        this.returnAmount = returnAmount;
    }
    public String getRetailDetailId() {
        return retailDetailId;
    }
    public void setRetailDetailId(String retailDetailId) {
        this.retailDetailId = retailDetailId;
    }
}

/*
 * One goods line of an order, holding sale figures, return figures, display-hiding flags and
 * discount details. Through OrderDetailInterface it feeds a generic order-detail view. There
 * orderStatus decides which figures show: RETURN switches price and quantity to the return values,
 * while any other status, including null, uses the retail ones. The item is a leaf, reporting no
 * nested goods list and a goods count of zero.
 */
package com.lannoren.android.bean.ext.order;

import com.lannoren.android.module.work.trade.commonorder.OrderStatus;
import com.lannoren.android.net.DTOBaseObj;

import java.util.List;

public class DTOGoodsInfo extends DTOBaseObj implements OrderDetailInterface {

    private String goodsId;//商品品Id
    private String goodsName;//商品名称
    private int retailNum;//出货数量
    private int actRetailNum;//小票购买数量
    private double retailPrice;//出货单价
    private double retailAmount;//出货总价
    private boolean isDeliver;//发货状态
    private String goodsSpeci;//商品规格
    private String goodsBrand;//商品品牌
    private String imageUrl;
    private String detailId;//详情id
    /**
     * 退货单价
     */
    private double returnPrice;
    /**
     * 退货金额
     */
    private double returnAmount;
    /**
     * 退货数量
     */
    private int returnNum;
    /**
     * 分账价隐藏标识，隐藏-true 显示-false
     */
    private boolean outputSaleHid;
    /**
     * 商品品牌隐藏标识，隐藏-true 显示-false
     */
    private boolean goodsBrandHid;
    /**
     * 订单状态(下单、退货)
     */
    private OrderStatus orderStatus;

  /**
   * 分账价
   */
  private double outputSale;
  /**
   * 折扣商品数量
   */
  private int integration;
  /**
   * 折扣说明
   */
  private String useIntro;
  /**
   * 折扣单位
   */
  private String goodsUseSpc;

  /**
   * 折扣配送方式
   */
  private String deliveryTerms;

  /**
   * 商品总数
   */
  private int goodsNum;

  public double getReturnPrice() {
    return returnPrice;
  }

  public void setReturnPrice(double returnPrice) {
    this.returnPrice = returnPrice;
  }

  public double getReturnAmount() {
    return returnAmount;
  }

  public void setReturnAmount(double returnAmount) {
    this.returnAmount = returnAmount;
  }

  /**
   * getNum reports this value only when orderStatus is RETURN.
   */
  public int getReturnNum() {
    return returnNum;
  }

  public void setReturnNum(int returnNum) {
    this.returnNum = returnNum;
  }

  /**
   * Set this before reading getPrice or getNum if return figures are wanted; left null, both
   * report retail values.
   */
  public OrderStatus getOrderStatus() {
    return orderStatus;
  }

  public void setOrderStatus(OrderStatus orderStatus) {
    this.orderStatus = orderStatus;
  }

  public void setGoodsId(String goodsId){
        this.goodsId=goodsId;
    }
    public String getGoodsId(){
        return this.goodsId;
    }
    public void setIsDeliver(boolean isDeliver){
        this.isDeliver=isDeliver;
    }
    public boolean getIsDeliver(){
        return this.isDeliver;
    }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getImageUrl() { return this.imageUrl; }
    public void setRetailAmount(double retailAmount){
        this.retailAmount=retailAmount;
    }
    public double getRetailAmount(){
        return this.retailAmount;
    }
    public void setGoodsBrand(String goodsBrand) {
        this.goodsBrand = goodsBrand;
    }
    public String getGoodsBrand() {
        return this.goodsBrand;
    }
    public void setGoodsSpeci(String goodsSpeci){
        this.goodsSpeci=goodsSpeci;
    }
    public String getGoodsSpeci(){
        return this.goodsSpeci;
    }
    public void setRetailPrice(double retailPrice){
        this.retailPrice=retailPrice;
    }
    public double getRetailPrice(){
        return this.retailPrice;
    }
    /**
     * The parameter is named retailNum but it writes actRetailNum, not retailNum.
     */
    public void setActRetailNum(int retailNum){ this.actRetailNum=retailNum; }
    public int getActRetailNum(){ return this.actRetailNum; }
    public void setOutputSaleHid(boolean outputSaleHid) {
        this.outputSaleHid = outputSaleHid;
    }
    /**
     * Also reported by isPriceHidden.
     */
    public boolean getOutputSaleHid() {
       return this.outputSaleHid;
    }
    public void setGoodsBrandHid(boolean goodsBrandHid) {
        this.goodsBrandHid = goodsBrandHid;
    }
    public boolean getGoodsBrandHid() {
        return this.goodsBrandHid;
    }
    /**
     * Shipped quantity, which getNum reports for every status other than RETURN.
     */
    public void setRetailNum(int retailNum){ this.retailNum=retailNum; }
    public int getRetailNum(){ return this.retailNum; }
    public void setGoodsName(String goodsName){
        this.goodsName=goodsName;
    }
    public String getGoodsName(){
        return this.goodsName;
    }
    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }
    public String getDetailId() {
      return this.detailId;
    }

    @Override
    public String getHeadUrl() {
        return getImageUrl();
    }

    @Override
    public String getName() {
        return getGoodsName();
    }

    @Override
    public String getPrice() {
        // The null check comes first, so a missing status falls through to retail. For example,
        // RETURN with returnPrice 3.5 yields "3.5" and retailPrice is ignored.
        if(orderStatus != null && orderStatus.equals(OrderStatus.RETURN)){
            return String.valueOf(getReturnPrice());
        }
        // String.valueOf on a double always keeps a decimal part, so a price of 12 becomes "12.0".
        return String.valueOf(getRetailPrice());
    }

    @Override
    public String getSpecification() {
        return getGoodsSpeci();
    }

    @Override
    public boolean isDeliver() {
        // Reads the same field as getIsDeliver.
        return isDeliver;
    }

    @Override
    public int getNum() {
        // Mirrors getPrice: a RETURN line with returnNum 2 and retailNum 5 reports 2.
        if(orderStatus != null && orderStatus.equals(OrderStatus.RETURN)){
            return getReturnNum();
        }
        return getRetailNum();
    }

    @Override
    public List<DTOGoodsInfo> getGoodsInfo() {
        // Returns null, not an empty list, so interface callers must handle null for single goods
        // lines.
        return null;
    }

    @Override
    public int getGoodseNumber() {
        // Always 0 for a single goods line; its quantity comes from getNum.
        return 0;
    }

    @Override
    public boolean isPriceHidden() {
        // Reuses outputSaleHid, so true there makes the price count as hidden in the interface
        // view.
        return outputSaleHid;
    }

  public double getOutputSale() {
    return outputSale;
  }

  public void setOutputSale(double outputSale) {
    this.outputSale = outputSale;
  }

  public String getDeliveryTerms() {
    return deliveryTerms;
  }

  public void setDeliveryTerms(String deliveryTerms) {
    this.deliveryTerms = deliveryTerms;
  }

  public int getIntegration() {
    return integration;
  }

  public void setIntegration(int integration) {
    this.integration = integration;
  }

  public String getUseIntro() {
    return useIntro;
  }

  public void setUseIntro(String useIntro) {
    this.useIntro = useIntro;
  }

  public String getGoodsUseSpc() {
    return goodsUseSpc;
  }

  public void setGoodsUseSpc(String goodsUseSpc) {
    this.goodsUseSpc = goodsUseSpc;
  }

  /**
   * Stored separately from getGoodseNumber, which always returns 0 for this class.
   */
  public int getGoodsNum() {
    return goodsNum;
  }

  public void setGoodsNum(int goodsNum) {
    this.goodsNum = goodsNum;
  }
}

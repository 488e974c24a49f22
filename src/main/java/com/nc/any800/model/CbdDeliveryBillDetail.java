/*
 * Serializable row of a delivery bill's shipped goods. It links a bill, a goods item and a
 * retail-bill detail line, and records the shipped quantity and unit price. An empty constructor
 * supports filling the fields one by one, and a full constructor sets them all at once.
 */
package com.nc.any800.model;

import java.io.Serializable;

/**
 * <pre>
 * <b>配送单出货明细表[cbd_delivery_bill_detail]对应的实体类</b>
 * <p>
 * 实体类
 * id		varchar
 * 配送单ID(delivery_bill_id)		varchar
 * 商品ID(goods_id)		varchar
 * 出货数量(deliver_num)		numeric
 * 出货单价(deliver_price)		numeric
 * 零售单明细id(retail_detail_id)		varchar
 * </p>
 * </pre>
 */
public class CbdDeliveryBillDetail implements Serializable{
	/**
	 * Fixed serialization id; changing it breaks reading instances serialized earlier.
	 */
	private static final long serialVersionUID = -2505525854051457695L;
	private String id;
	private String deliveryBillId;
	/**
	 * 商品ID
	 */
	private String goodsId;
	/**
	 * The quantity is a string while the price is a double, so any arithmetic on the quantity
	 * first needs parsing, which fails on non-numeric text.
	 */
	private String deliverNum;// 出货数量
	private double deliverPrice;
	private String retailDetailId;
	
	/**
	 * Leaves every String field null and deliverPrice at 0.0 for the setters to fill.
	 */
	public CbdDeliveryBillDetail() {
		
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDeliveryBillId() {
		return deliveryBillId;
	}

	public void setDeliveryBillId(String deliveryBillId) {
		this.deliveryBillId = deliveryBillId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getDeliverNum() {
		return deliverNum;
	}

	public void setDeliverNum(String deliverNum) {
		this.deliverNum = deliverNum;
	}

	

	public double getDeliverPrice() {
		return deliverPrice;
	}

	public void setDeliverPrice(double deliverPrice) {
		this.deliverPrice = deliverPrice;
	}

	public String getRetailDetailId() {
		return retailDetailId;
	}

	public void setRetailDetailId(String retailDetailId) {
		this.retailDetailId = retailDetailId;
	}

	/**
	 * @param id
	 * @param deliveryBillId
	 * @param goodsId
	 * @param deliverNum
	 * @param deliverPrice
	 * @param retailDetailId
	 */
	public CbdDeliveryBillDetail(String id, String deliveryBillId,
			String goodsId, String deliverNum, double deliverPrice,
			String retailDetailId) {
		// Assigns the arguments directly with no validation, so null ids and a negative price are
		// accepted.
		super();
		this.id = id;
		this.deliveryBillId = deliveryBillId;
		this.goodsId = goodsId;
		this.deliverNum = deliverNum;
		this.deliverPrice = deliverPrice;
		this.retailDetailId = retailDetailId;
	}
}

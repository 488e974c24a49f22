/*
 * One detail line of a delivery bill, tying a goods item to the bill and to a retail detail line.
 * Its quantity and price are boxed Doubles that stay null until set.
 */
package com.nc.any800.model;

/**
 * 配送单明细<br>
 */
public class CbdWholesaleDeliveryDetail {

	/**
	 * 配送单ID
	 */
	private String deliveryRetailId;

	/**
	 * 商品ID
	 */
	private String goodsId;

	/**
	 * 出货数量
	 */
	private Double deliverNum;

	/**
	 * 出货单价
	 */
	private Double deliverPrice;
	
	/**
	 * 零售单明细ID
	 */
	private String wholesaleRetailDetailId;
	
	public String getDeliveryRetailId() {
		return deliveryRetailId;
	}

	public void setDeliveryRetailId(String deliveryRetailId) {
		this.deliveryRetailId = deliveryRetailId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	/**
	 * Returns a boxed value that may be null; unboxing an unset quantity throws
	 * NullPointerException.
	 */
	public Double getDeliverNum() {
		return deliverNum;
	}

	public void setDeliverNum(Double deliverNum) {
		this.deliverNum = deliverNum;
	}

	public Double getDeliverPrice() {
		return deliverPrice;
	}

	public void setDeliverPrice(Double deliverPrice) {
		this.deliverPrice = deliverPrice;
	}
	public String getWholesaleRetailDetailId() {
		return wholesaleRetailDetailId;
	}

	public void setWholesaleRetailDetailId(String wholesaleRetailDetailId) {
		this.wholesaleRetailDetailId = wholesaleRetailDetailId;
	}

	@Override
	public String toString() {
		// Omits deliveryRetailId; null numbers print as "null".
		return "{wholesaleRetailDetailId:" + wholesaleRetailDetailId  + ", goodsId:" + goodsId
				+ ", deliverNum:" + deliverNum + ", deliverPrice:"
				+ deliverPrice + "}";
	}
	
}

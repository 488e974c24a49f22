/*
 * Holds one goods line of a supply order. It keeps the requested count and the count actually
 * supplied as separate ints, next to the unit price and the descriptive text fields.
 */
package com.nc.any800.model;

/**
 * 供货商品信息
 */
public class ConsignGoods {

	/**
	 * 供货商品名称
	 */
	private String goods_name;

	/**
	 * 规格
	 */
	private String goods_speci;

	/**
	 * 供货单PK
	 */
	private String consignid;

	/**
	 * 供货数量
	 */
	private int consign_num;

	/**
	 * 供货商品PK
	 */
	private String goodsid;

	/**
	 * 供货价格
	 */
	private double consign_price;

	/**
	 * 品牌
	 */
	private String goods_brand;

	/**
	 * 实际供货数量
	 */
	private int act_consign_num;

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_speci() {
		return goods_speci;
	}

	public void setGoods_speci(String goods_speci) {
		this.goods_speci = goods_speci;
	}

	public String getConsignid() {
		return consignid;
	}

	public void setConsignid(String consignid) {
		this.consignid = consignid;
	}

	/**
	 * consign_num is the count on the order, while act_consign_num holds what was really supplied;
	 * both default to 0 when never set.
	 */
	public int getConsign_num() {
		return consign_num;
	}

	public void setConsign_num(int consign_num) {
		this.consign_num = consign_num;
	}

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	/**
	 * The price is a double, so a sum such as 0.1 + 0.2 gives 0.30000000000000004, not an exact
	 * 0.3.
	 */
	public double getConsign_price() {
		return consign_price;
	}

	public void setConsign_price(double consign_price) {
		this.consign_price = consign_price;
	}

	public String getGoods_brand() {
		return goods_brand;
	}

	public void setGoods_brand(String goods_brand) {
		this.goods_brand = goods_brand;
	}

	public int getAct_consign_num() {
		return act_consign_num;
	}

	public void setAct_consign_num(int act_consign_num) {
		this.act_consign_num = act_consign_num;
	}
}

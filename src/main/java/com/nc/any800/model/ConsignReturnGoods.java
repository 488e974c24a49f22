/*
 * Describes one goods item of a return, with its returned count and price; every field holds null
 * or 0 until a setter runs.
 */
package com.nc.any800.model;

/**
 * 退货商品信息
 */
public class ConsignReturnGoods {

	/**
	 * 商品名称
	 */
	private String goods_name;

	/**
	 * 规格
	 */
	private String goods_speci;

	/**
	 * 退货数量
	 */
	private int return_num;

	/**
	 * 品牌
	 */
	private String goods_brand;

	/**
	 * Price as a double; adding such prices can carry binary rounding error.
	 */
	private double return_price;

	public double getReturn_price() {
		return return_price;
	}

	public void setReturn_price(double return_price) {
		this.return_price = return_price;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public int getReturn_num() {
		return return_num;
	}

	public void setReturn_num(int return_num) {
		this.return_num = return_num;
	}

	public String getGoods_speci() {
		return goods_speci;
	}

	public void setGoods_speci(String goods_speci) {
		this.goods_speci = goods_speci;
	}

	public String getGoods_brand() {
		return goods_brand;
	}

	public void setGoods_brand(String goods_brand) {
		this.goods_brand = goods_brand;
	}
}

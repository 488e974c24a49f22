/*
 * Groups a return order with its returned goods and the related supply order, each a plain
 * reference that stays null until set.
 */
package com.nc.any800.model;

import java.util.List;

/**
 * 退货单信息
 */
public class ConsignReturnInfo {

	/**
	 * 退货单
	 */
	private ConsignReturn cbdConsignReturn;

	public ConsignReturn getCbdConsignReturn() {
		return cbdConsignReturn;
	}

	public void setCbdConsignReturn(ConsignReturn cbdConsignReturn) {
		this.cbdConsignReturn = cbdConsignReturn;
	}

	/**
	 * 退货商品
	 */
	private List<ConsignReturnGoods> goods;

	public List<ConsignReturnGoods> getGoods() {
		return goods;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through getGoods.
	 */
	public void setGoods(List<ConsignReturnGoods> goods) {
		this.goods = goods;
	}

	private Consign cbdConsign;

	public Consign getCbdConsign() {
		return cbdConsign;
	}

	public void setCbdConsign(Consign cbdConsign) {
		this.cbdConsign = cbdConsign;
	}
}

/*
 * Plain get/set holder linking a good ID to a rebate ID and a rebate name.
 */
package com.lannoren.android.module.work.goods.goodsmanager;

import com.google.gson.annotations.Expose;
import com.lannoren.android.bean.ext.DTOBaseObject;

/**
 * 查看商品更新返点
 */
public class DTOGoodsRebateChange extends DTOBaseObject {

	private String goodsId;// 商品ID
	/**
	 * A long, so it reads as 0 until it is set.
	 */
	private long rateId;// 返点ID
	/**
	 * Both flags are false, which only has an effect when Gson is built with
	 * excludeFieldsWithoutExposeAnnotation.
	 */
	@Expose(serialize = false, deserialize = false)
	private String name;// 返点名称

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public long getRateId() {
		return rateId;
	}

	public void setRateId(long rateId) {
		this.rateId = rateId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}

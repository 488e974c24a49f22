/*
 * Holds one prescription from a completed retail sale: its total and service amounts, id, count,
 * and the goods sold under it. The nested DTOOrderGoods carries each good's id, prescription
 * detail id, quantity, unit price and amount. DTOPrescription.prepareGoodsFieldsForSale builds the
 * DTOOrderGoods list through DTOPrescriptionGoods.copyToOrderGoods. That method sets every nested
 * field except isDeliver. Both classes extend DTOBaseObject and declare their own
 * serialVersionUID.
 */
package com.lannoren.android.bean.ext;

import java.util.List;

/**
 * 卖零售后，处方列表中的对象结构
 */
public class DTOOrderPrescription extends DTOBaseObject {

	private static final long serialVersionUID = 5048813820129265939L;

	private double prescriptionAmount; 	// 处方总金额
	private double prescriptionPrice ;      // 处方服务价格
	private String prescriptionId;
	private int number;
	/**
	 * May be null until set. The getter returns the stored list itself, not a copy, so changes
	 * made through it show up here.
	 */
	private List<DTOOrderGoods> detail;

	public double getPrescriptionAmount() {
		return prescriptionAmount;
	}

	public double getPrescriptionPrice() {
		return prescriptionPrice;
	}

	public void setPrescriptionAmount(double prescriptionAmount) {
		this.prescriptionAmount = prescriptionAmount;
	}

	public void setPrescriptionPrice(double prescriptionPrice) {
		this.prescriptionPrice = prescriptionPrice;
	}

	public String getPrescriptionId() {
		return prescriptionId;
	}

	public void setPrescriptionId(String prescriptionId) {
		this.prescriptionId = prescriptionId;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public List<DTOOrderGoods> getDetail() {
		return detail;
	}

	public void setDetail(List<DTOOrderGoods> detail) {
		this.detail = detail;
	}

	/*
	 * 零售详情-处方列表-处方商品
	 */
	public static class DTOOrderGoods extends DTOBaseObject {
		private static final long serialVersionUID = 1L;
		private String goodsId;
		private String prescriptionDetailId;
		/**
		 * Quantity of this good in the sale. copyToOrderGoods fills it from the prescription
		 * line's clientCount, not from its goodsNumber.
		 */
		private int retailNum;
		/**
		 * Boxed Double, so it is null until set. copyToOrderGoods always fills it from a primitive
		 * double, so objects built there never hold null here.
		 */
		private Double retailPrice;
		/**
		 * Set by copyToOrderGoods to the line's clientCount times its sale price, rounded to two
		 * decimals.
		 */
		private Double retailAmount;
		/**
		 * Boxed Boolean that starts as false rather than null. setIsDeliver can still store null,
		 * and unboxing a null value throws a NullPointerException.
		 */
		private Boolean isDeliver = false;

		public String getGoodsId() {
			return goodsId;
		}

		public void setGoodsId(String goodsId) {
			this.goodsId = goodsId;
		}

		public void setPrescriptionDetailId(String prescriptionDetailId) {
			this.prescriptionDetailId = prescriptionDetailId;
		}

		public String getPrescriptionDetailId() {
			return prescriptionDetailId;
		}

		public int getRetailNum() {
			return retailNum;
		}

		public void setRetailNum(int retailNum) {
			this.retailNum = retailNum;
		}

		public Double getRetailPrice() {
			return retailPrice;
		}

		public void setRetailPrice(Double retailPrice) {
			this.retailPrice = retailPrice;
		}

		public Double getRetailAmount() {
			return retailAmount;
		}

		public void setRetailAmount(Double retailAmount) {
			this.retailAmount = retailAmount;
		}

		public Boolean getIsDeliver() {
			return isDeliver;
		}

		public void setIsDeliver(Boolean isDeliver) {
			this.isDeliver = isDeliver;
		}
	}

}

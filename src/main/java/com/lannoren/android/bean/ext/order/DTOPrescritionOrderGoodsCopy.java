package com.lannoren.android.bean.ext.order;

import java.util.List;

/**
 * @Desc: 退货用对象
 * 
 */
public class DTOPrescritionOrderGoodsCopy {
	/**
	 * One row of the return list, built by DTOPrescriptionOrderInfo.getGoodInfo. A row is either a
	 * whole prescription (isPrescription true, goods in preScription) or a single goods line using
	 * the goods fields. Rows start marked for return.
	 */
	private boolean isReturn = true;
	private String brandName;
	private String goodName;
	private double goodsPrice;
	private int goodsNum;
	private String goodsSpec;
	/**
	 * 零售检查退货的数量
	 */
	private int actReturnNum;
	/**
	 * 零售检查退货数量
	 */
	private int returnNum;
	/**
	 * 零售检查退货金额
	 */
	private double returnAmount;
	/**
	 * 零售商品detailID
	 */
	private String detailId;
	/**
	 * 零售商品goodId
	 */
	private String goodsId;

	private String retailId;

	/**
	 * @return the goodsSpec
	 */
	public String getGoodsSpec() {
		return goodsSpec;
	}

	/**
	 * @param goodsSpec
	 *            the goodsSpec to set
	 */
	public void setGoodsSpec(String goodsSpec) {
		this.goodsSpec = goodsSpec;
	}

	/**
	 * @return the actPreNum
	 */
	public int getActPreNum() {
		return actPreNum;
	}

	/**
	 * @param actPreNum
	 *            the actPreNum to set
	 */
	public void setActPreNum(int actPreNum) {
		this.actPreNum = actPreNum;
	}

	/**
	 * @return the actReturnNum
	 */
	public int getActReturnNum() {
		return actReturnNum;
	}

	/**
	 * @param actReturnNum
	 *            the actReturnNum to set
	 */
	public void setActReturnNum(int actReturnNum) {
		this.actReturnNum = actReturnNum;
	}

	public void setPrescriptionRetailId(String id) {
		this.prescriptionRetailId = id;

	}

	public String getPrescriptionRetailId() {
		return prescriptionRetailId;
	}

	/**
	 * @return the goodsId
	 */
	public String getGoodsId() {
		return goodsId;
	}

	/**
	 * @param goodsId
	 *            the goodsId to set
	 */
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	/**
	 * @return the detailId
	 */
	public String getDetailId() {
		return detailId;
	}

	/**
	 * @param detailId
	 *            the detailId to set
	 */
	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}

	/**
	 * @return the retailId
	 */
	public String getRetailId() {
		return retailId;
	}

	/**
	 * @param retailId
	 *            the retailId to set
	 */
	public void setRetailId(String retailId) {
		this.retailId = retailId;
	}

	/**
	 * @return the returnAmount
	 */
	public double getReturnAmount() {
		return returnAmount;
	}

	/**
	 * @param returnAmount
	 *            the returnAmount to set
	 */
	public void setReturnAmount(double returnAmount) {
		this.returnAmount = returnAmount;
	}

	/**
	 * @return the returnPreNum
	 */
	public int getReturnPreNum() {
		return returnPreNum;
	}

	/**
	 * @param returnPreNum
	 *            the returnPreNum to set
	 */
	public void setReturnPreNum(int returnPreNum) {
		this.returnPreNum = returnPreNum;
	}

	/**
	 * @return the prescriptionId
	 */
	public String getPrescriptionId() {
		return prescriptionId;
	}

	/**
	 * @param prescriptionId
	 *            the prescriptionId to set
	 */
	public void setPrescriptionId(String prescriptionId) {
		this.prescriptionId = prescriptionId;
	}

	/**
	 * getGoodInfo sets prescriptionId and prescriptionRetailId only on prescription rows. detailId
	 * holds the retailId on prescription rows and the goods detailId on plain rows.
	 */
	private String prescriptionId;
	private String prescriptionRetailId;
	/**
	 * 处方检查退货的数量
	 */
	private int returnPreNum;

	/**
	 * @return the returnNum
	 */
	public int getReturnNum() {
		return returnNum;
	}

	/**
	 * @param returnNum
	 *            the returnNum to set
	 */
	public void setReturnNum(int returnNum) {
		this.returnNum = returnNum;
	}

	/**
	 * Prescription rows sum retailPrice * returnNum over preScription. getGoodInfo sets each
	 * returnNum to actRetailNum, so this total starts equal to returnAmount. Other rows use
	 * goodsNum * goodsPrice, e.g. 3 at 2.5 gives 7.5. goodsNum holds the ordered retailNum, not
	 * the act count behind returnAmount.
	 */
	public double getGoodsTotalAmount() {
		double returnTotalAmount = 0d;
		if (isPrescription) {
			for (int i = 0; preScription != null && i < preScription.size(); i++) {

				DTOPrescriptionOrderGoodsInfo dto = preScription.get(i);
				returnTotalAmount += dto.getRetailPrice() * dto.getReturnNum();
			}
		} else {
			returnTotalAmount = goodsNum * goodsPrice;

		}
		return returnTotalAmount;
	}

	/**
	 * Returns a double although every count is an int. Prescription rows sum actRetailNum rather
	 * than returnNum, so edits to returnNum leave this count unchanged. Other rows return
	 * goodsNum.
	 */
	public double getGoodsTotalCount() {
		double returnTotalCount = 0d;
		if (isPrescription) {
			for (int i = 0; preScription != null && i < preScription.size(); i++) {

				DTOPrescriptionOrderGoodsInfo dto = preScription.get(i);
				returnTotalCount += dto.getActRetailNum();
			}
		} else {
			returnTotalCount = goodsNum;

		}
		return returnTotalCount;
	}

	private String preName;
	private String preSpeci;
	private int preNum;
	private int actPreNum;
	/**
	 * Sum of the ordered retailNum over the prescription's goods.
	 */
	private int preGoodNum;
	private boolean isPrescription;
	private double prePrice;
	/**
	 * The same list object as the order item's detail, not a copy. It is null on plain goods rows,
	 * and it is also null on prescription rows whose detail was null.
	 */
	private List<DTOPrescriptionOrderGoodsInfo> preScription;

	/**
	 * @return the preName
	 */
	public String getPreName() {
		return preName;
	}

	/**
	 * @param preName
	 *            the preName to set
	 */
	public void setPreName(String preName) {
		this.preName = preName;
	}

	/**
	 * @return the preSpeci
	 */
	public String getPreSpeci() {
		return preSpeci;
	}

	/**
	 * @param preSpeci
	 *            the preSpeci to set
	 */
	public void setPreSpeci(String preSpeci) {
		this.preSpeci = preSpeci;
	}

	public boolean isReturn() {
		return isReturn;
	}

	public void setReturn(boolean isReturn) {
		this.isReturn = isReturn;
	}

	/**
	 * @return the brandName
	 */
	public String getBrandName() {
		return brandName;
	}

	/**
	 * @param brandName
	 *            the brandName to set
	 */
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	/**
	 * @return the goodName
	 */
	public String getGoodName() {
		return goodName;
	}

	/**
	 * @param goodName
	 *            the goodName to set
	 */
	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}

	/**
	 * @return the goodsNum
	 */
	public int getGoodsNum() {
		return goodsNum;
	}

	/**
	 * @param goodsNum
	 *            the goodsNum to set
	 */
	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}

	/**
	 * @return the preNum
	 */
	public int getPreNum() {
		return preNum;
	}

	/**
	 * @param preNum
	 *            the preNum to set
	 */
	public void setPreNum(int preNum) {
		this.preNum = preNum;
	}

	/**
	 * @return the preGoodNum
	 */
	public int getPreGoodNum() {
		return preGoodNum;
	}

	/**
	 * @param preGoodNum
	 *            the preGoodNum to set
	 */
	public void setPreGoodNum(int preGoodNum) {
		this.preGoodNum = preGoodNum;
	}

	/**
	 * @return the goodsPrice
	 */
	public double getGoodsPrice() {
		return goodsPrice;
	}

	/**
	 * @param goodsPrice
	 *            the goodsPrice to set
	 */
	public void setGoodsPrice(double goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	/**
	 * @return the isPrescription
	 */
	public boolean isPrescription() {
		return isPrescription;
	}

	/**
	 * @param isPrescription
	 *            the isPrescription to set
	 */
	public void setPrescription(boolean isPrescription) {
		this.isPrescription = isPrescription;
	}

	/**
	 * @return the prePrice
	 */
	public double getPrePrice() {
		return prePrice;
	}

	/**
	 * @param prePrice
	 *            the prePrice to set
	 */
	public void setPrePrice(double prePrice) {
		this.prePrice = prePrice;
	}

	/**
	 * @return the preScription
	 */
	public List<DTOPrescriptionOrderGoodsInfo> getPreScription() {
		return preScription;
	}

	/**
	 * @param preScription
	 *            the preScription to set
	 */
	public void setPreScription(List<DTOPrescriptionOrderGoodsInfo> preScription) {
		this.preScription = preScription;
	}

}

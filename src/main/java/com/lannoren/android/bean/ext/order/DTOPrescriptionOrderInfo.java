/*
 * Holds one prescription sub-order: its retail record, its prescription items (each with its own
 * goods) and its standalone goods lines. getGoodInfo flattens both lists into
 * DTOPrescritionOrderGoodsCopy rows used for returns. As a side effect, it recomputes the public
 * counters totalGoodsCount, goodsCount and goodsAmount. getTotalGoodsCount, getCanGoodsCount and
 * getCanGoodsAmount only read those counters, so they report zero, or values from an earlier run,
 * until getGoodInfo has been called after the latest change to the lists. getGoodInfo also writes
 * returnNum and retailAmount back into each prescription goods entry.
 */
package com.lannoren.android.bean.ext.order;

import com.lannoren.android.bean.ext.DTOBaseObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @ClassName: DTOPrescriptionOrderInfo
 * @Description: 处方子订单信息
 */

public class DTOPrescriptionOrderInfo extends DTOBaseObject {

	private static final long serialVersionUID = 6729559078005709022L;

	private DTOPrescriptionStoreRetail retail;
	/**
	 * Both lists start as immutable empty lists, so the loops see zero items instead of null. The
	 * setters can still store null, which getGoodInfo checks for.
	 */
	private List<DTOPrescriptionOrderItem> prescriptionRetailDetail = Collections.emptyList();
	private List<DTOPrescriptionOrderGoodsInfo> details = Collections.emptyList();

	/**
	 * These counters are public and are overwritten on every getGoodInfo call. A value set through
	 * setTotalGoodsCount is lost the next time it runs.
	 */
	public int totalGoodsCount = 0;
	public int goodsCount = 0;
	public double goodsAmount = 0.0;

	private int num;

	/**
	 * @return the retail
	 */
	public DTOPrescriptionStoreRetail getRetail() {
		return retail;
	}

	/**
	 * @param retail
	 *            the retail to set
	 */
	public void setRetail(DTOPrescriptionStoreRetail retail) {
		this.retail = retail;
	}

	// 订单金额
	public double getGoodsTotalAmount() {
		// Returns 0 when no retail record is set, so callers need no null check. The two amount
		// getters below follow the same rule.
		return retail == null ? 0 : retail.getRetailAmount();
	}

	public double getOrderCreditAmount() {
		return retail == null ? 0 : retail.getCreditAmount();
	}

	public double getOrderFinalAmount() {
		return retail == null ? 0 : retail.getFinalAmount();
	}


	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	/**
	 * @return the prescriptionRetailDetail
	 */
	public List<DTOPrescriptionOrderItem> getPrescriptionRetailDetail() {
		return prescriptionRetailDetail;
	}

	/**
	 * @param prescriptionRetailDetail
	 *            the prescriptionRetailDetail to set
	 */
	public void setPrescriptionRetailDetail(List<DTOPrescriptionOrderItem> prescriptionRetailDetail) {
		this.prescriptionRetailDetail = prescriptionRetailDetail;
	}

	/**
	 * @return the details
	 */
	public List<DTOPrescriptionOrderGoodsInfo> getDetails() {
		return details;
	}

	/**
	 * @param details
	 *            the details to set
	 */
	public void setDetails(List<DTOPrescriptionOrderGoodsInfo> details) {
		this.details = details;
	}

	public void setTotalGoodsCount(int totalCount) {
		this.totalGoodsCount = totalCount;
	}

	public List<DTOPrescritionOrderGoodsCopy> getGoodInfo() {
		// Reset first so that repeated calls do not add onto totals from an earlier run.
		goodsCount = 0;
		goodsAmount = 0D;
		totalGoodsCount = 0;
		List<DTOPrescritionOrderGoodsCopy> copyVo = new ArrayList<DTOPrescritionOrderGoodsCopy>();
		if (prescriptionRetailDetail != null && prescriptionRetailDetail.size() > 0) {
			for (int i = 0; i < prescriptionRetailDetail.size(); i++) {
				DTOPrescritionOrderGoodsCopy copy = new DTOPrescritionOrderGoodsCopy();
				// Per-prescription accumulators. returnAmount sums actual count × price over the
				// prescription's goods, and goodsNum sums their ordered counts.
				double returnAmount = 0;
				int goodsNum = 0;
				copy.setPreNum(prescriptionRetailDetail.get(i).getNumber());
				copy.setActPreNum(prescriptionRetailDetail.get(i).getActNumber());
				copy.setPrescription(true);
				copy.setPrePrice(prescriptionRetailDetail.get(i).getPrescriptionPrice());
				copy.setPreSpeci(prescriptionRetailDetail.get(i).getPrescriptionSpecName());
				if (prescriptionRetailDetail.get(i).getDetail() != null) {
					List<DTOPrescriptionOrderGoodsInfo> goodsInfo = prescriptionRetailDetail.get(i).getDetail();
					int size = goodsInfo.size();
					if (size > 0) {
						for (int j = 0; j < size; j++) {
							int count = goodsInfo.get(j).getRetailNum();
							int actCount = goodsInfo.get(j).getActRetailNum();
							double price = goodsInfo.get(j).getRetailPrice();
							// The return amount uses the actual count, not the ordered count. For
							// example, ordered 3, actual 2, price 5.0 adds 10.0.
							returnAmount += actCount * price;
							goodsInfo.get(j).setReturnNum(actCount);
							goodsInfo.get(j).setRetailAmount(actCount * price);
							// goodsCount sums actual counts, while goodsNum and totalGoodsCount
							// sum ordered counts.
							goodsCount += actCount;
							goodsNum += count;
							totalGoodsCount += goodsInfo.get(j).getRetailNum();
						}
					}
				}
				copy.setPreGoodNum(goodsNum);
				copy.setPreScription(prescriptionRetailDetail.get(i).getDetail());
				copy.setPreName(prescriptionRetailDetail.get(i).getPrescriptionName());
				copy.setDetailId(prescriptionRetailDetail.get(i).getRetailId());
				copy.setPrescriptionId(prescriptionRetailDetail.get(i).getPrescriptionId());
				copy.setPrescriptionRetailId(prescriptionRetailDetail.get(i).getPrescriptionRetailId());
				// The return count for the prescription starts at its actual count, the same value
				// stored in actPreNum.
				copy.setReturnPreNum(prescriptionRetailDetail.get(i).getActNumber());
				copy.setReturnAmount(returnAmount);
				copyVo.add(copy);
				goodsAmount += returnAmount;
			}
		}
		// Each standalone goods line becomes one row with isPrescription false and a null
		// preScription, so the copy's totals come from goodsNum × goodsPrice. Its return amount is
		// actRetailNum × retailPrice; for example, actual 4 at 2.5 adds 10.0 to goodsAmount.
		if (details != null && details.size() >0) {
			for (int i = 0; i < details.size(); i++) {
				DTOPrescritionOrderGoodsCopy copy = new DTOPrescritionOrderGoodsCopy();
				copy.setPrescription(false);
				copy.setGoodsId(details.get(i).getGoodsId());
				copy.setDetailId(details.get(i).getDetailId());
				copy.setBrandName(details.get(i).getGoodsBrand());
				copy.setGoodName(details.get(i).getGoodsName());
				copy.setGoodsNum(details.get(i).getRetailNum());
				copy.setGoodsPrice(details.get(i).getRetailPrice());
				copy.setGoodsSpec(details.get(i).getGoodsSpeci());
				copy.setPreScription(null);
				copy.setActReturnNum(details.get(i).getActRetailNum());
				copy.setReturnNum(details.get(i).getActRetailNum());
				copy.setReturnAmount(details.get(i).getActRetailNum() * details.get(i).getRetailPrice());
				copyVo.add(copy);
				goodsCount += details.get(i).getActRetailNum();
				totalGoodsCount += details.get(i).getRetailNum();
				goodsAmount += copy.getReturnAmount();
			}
		}
		return copyVo;

	}

	/**
	 * Reflects only the most recent getGoodInfo call, and is 0 before the first call.
	 */
	public int getCanGoodsCount() {
		return goodsCount;
	}

	public double getCanGoodsAmount() {
		return goodsAmount;
	}

	public int getTotalGoodsCount() {
		return totalGoodsCount;
	}
}

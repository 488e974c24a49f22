/*
 * Holds a retail order record: amounts, identifiers, status strings, times, delivery details and
 * co-client fields. All of them are set and read through plain accessors with no validation or
 * cross-checking. The only logic is canConfirmDeliveryOrder, which checks posId, retailNo and
 * method to decide whether a delivery order may be confirmed.
 */
package com.lannoren.android.bean.ext.order;

import com.lannoren.android.net.DTOBaseObj;
import com.lannoren.android.utilities.TextUtil;

public class DTORetailInfo extends DTOBaseObj {
	/**
	 * actCreditAmount and creditAmount are stored independently, and nothing here keeps them
	 * consistent.
	 */
	private double actCreditAmount;
	private String cashierTradeNo;
	private double creditAmount;
	private String datafrom;
	private boolean deliver;
	private String deliverAddress;
	private double discontAmount;
	private int farmCustomer;
	private double finalAmount;
	private String id;
	/**
	 * insertTime and updateTime are kept as unparsed strings, while syncTimestamp is a long.
	 * Comparing or ordering records by time needs those strings converted first.
	 */
	private String insertTime;
	private int integration;
	private boolean isDelete;
	private boolean isPrint;
	private String method;
	private boolean needBalance;
	private String posId;
	private double prepayAmount;
	private String reStatus;
	private double retailAmount;
	private String retailNo;
	private String status;
	/**
	 * storeId is a long, unlike coClientId, which is an int.
	 */
	private long storeId;
	private long syncTimestamp;
	private String updateTime;
	private int coClientId;
	private double shareProfit;
	/**
	 * coupon and shareProfit are plain stored doubles. No relation to finalAmount or retailAmount
	 * is enforced here.
	 */
	private double coupon;

	public void setActCreditAmount(double pActCreditAmount) {
		actCreditAmount = pActCreditAmount;
	}

	public double getActCreditAmount() {
		return actCreditAmount;
	}

	public void setCashierTradeNo(String pCashierTradeNo) {
		cashierTradeNo = pCashierTradeNo;
	}

	public String getCashierTradeNo() {
		return cashierTradeNo;
	}

	public void setCreditAmount(double pCreditAmount) {
		creditAmount = pCreditAmount;
	}

	public double getCreditAmount() {
		return creditAmount;
	}

	public void setDatafrom(String pDatafrom) {
		datafrom = pDatafrom;
	}

	public String getDatafrom() {
		return datafrom;
	}

	public void setDeliver(boolean pDeliver) {
		deliver = pDeliver;
	}

	/**
	 * Boolean accessors here use the get prefix (getDeliver, getIsDelete, getIsPrint,
	 * getNeedBalance), not is. Any mapping that relies on bean naming must expect that.
	 */
	public boolean getDeliver() {
		return deliver;
	}

	public void setDeliverAddress(String pDeliverAddress) {
		deliverAddress = pDeliverAddress;
	}

	public String getDeliverAddress() {
		return deliverAddress;
	}

	public void setDiscontAmount(double pDiscontAmount) {
		discontAmount = pDiscontAmount;
	}

	public double getDiscontAmount() {
		return discontAmount;
	}

	public void setFarmCustomer(int pFarmCustomer) {
		farmCustomer = pFarmCustomer;
	}

	public int getFarmCustomer() {
		return farmCustomer;
	}

	public void setFinalAmount(double pFinalAmount) {
		finalAmount = pFinalAmount;
	}

	public double getFinalAmount() {
		return finalAmount;
	}

	public void setId(String pId) {
		id = pId;
	}

	public String getId() {
		return id;
	}

	public void setInsertTime(String pInsertTime) {
		insertTime = pInsertTime;
	}

	public String getInsertTime() {
		return insertTime;
	}

	public void setIntegration(int pIntegration) {
		integration = pIntegration;
	}

	public int getIntegration() {
		return integration;
	}

	public void setIsDelete(boolean pIsDelete) {
		isDelete = pIsDelete;
	}

	public boolean getIsDelete() {
		return isDelete;
	}

	public void setIsPrint(boolean pIsPrint) {
		isPrint = pIsPrint;
	}

	public boolean getIsPrint() {
		return isPrint;
	}

	public void setMethod(String pMethod) {
		method = pMethod;
	}

	public String getMethod() {
		return method;
	}

	public void setNeedBalance(boolean pNeedBalance) {
		needBalance = pNeedBalance;
	}

	public boolean getNeedBalance() {
		return needBalance;
	}

	public void setPosId(String pPosId) {
		posId = pPosId;
	}

	public String getPosId() {
		return posId;
	}

	public void setPrepayAmount(double pPrepayAmount) {
		prepayAmount = pPrepayAmount;
	}

	public double getPrepayAmount() {
		return prepayAmount;
	}

	public void setReStatus(String pReStatus) {
		reStatus = pReStatus;
	}

	public String getReStatus() {
		return reStatus;
	}

	public void setRetailAmount(double pRetailAmount) {
		retailAmount = pRetailAmount;
	}

	public double getRetailAmount() {
		return retailAmount;
	}

	public void setRetailNo(String pRetailNo) {
		retailNo = pRetailNo;
	}

	public String getRetailNo() {
		return retailNo;
	}

	public void setStatus(String pStatus) {
		status = pStatus;
	}

	public String getStatus() {
		return status;
	}

	public void setStoreId(long pStoreId) {
		storeId = pStoreId;
	}

	public long getStoreId() {
		return storeId;
	}

	public void setSyncTimestamp(long pSyncTimestamp) {
		syncTimestamp = pSyncTimestamp;
	}

	public long getSyncTimestamp() {
		return syncTimestamp;
	}

	public void setUpdateTime(String pUpdateTime) {
		updateTime = pUpdateTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public int getCoClientId() {
		return coClientId;
	}

	public void setCoClientId(int coClientId) {
		this.coClientId = coClientId;
	}

	public String getCoDeliverAddress() {
		return coDeliverAddress;
	}

	public void setCoDeliverAddress(String coDeliverAddress) {
		this.coDeliverAddress = coDeliverAddress;
	}

	private String coDeliverAddress;

	private int whoSend;

	public int getWhoSend() {
		return whoSend;
	}

	public void setWhoSend(int whoSend) {
		this.whoSend = whoSend;
	}

	public double getShareProfit() {
		return shareProfit;
	}

	public void setShareProfit(double shareProfit) {
		this.shareProfit = shareProfit;
	}

	public double getCoupon() {
		return coupon;
	}

	public void setCoupon(double coupon) {
		this.coupon = coupon;
	}

	/**
	 * Returns true only when all of these hold: posId fails TextUtil.isValidate, retailNo passes
	 * it and begins with "JY", and method is not "在线支付" ignoring case. For example, an invalid
	 * posId with retailNo "JY123" and any other method gives true. retailNo "jy123" gives false,
	 * because startsWith is case-sensitive.
	 */
	public boolean canConfirmDeliveryOrder() {
		// The && chain short-circuits, so retailNo.startsWith runs only for a retailNo that
		// already passed isValidate. The literal is the receiver of equalsIgnoreCase, so a null
		// method compares as not equal instead of throwing, and that condition then holds.
		if (!TextUtil.isValidate(posId) && TextUtil.isValidate(retailNo) && retailNo.startsWith("JY")
				&& !"在线支付".equalsIgnoreCase(method)) {
			return true;
		}
		return false;
	}

}

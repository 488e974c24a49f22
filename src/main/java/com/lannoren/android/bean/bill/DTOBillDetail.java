/*
 * Bill line entry whose integer nameDetails code drives two derived values: getAmountType turns
 * the code into a display label, and isRefund uses the code together with the sign of amount to
 * decide whether the line counts as money going back.
 */
package com.lannoren.android.bean.bill;

import com.lannoren.android.bean.ext.DTOBaseObject;

public class DTOBillDetail extends DTOBaseObject {

	private double amount;
	private String name;
	private String nowTime;
	private double orderCompensate;
	private double orderFinalAmount;
	private String orderId;
	private double orderShareProfit;
	private double type;
	/**
	 * Defaults to 0, which matches no label and is never a refund.
	 */
	private int nameDetails=0;

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getName() {
		return name;
	}


	public int getNameDetails() {
		return nameDetails;
	}

	/**
	 * Codes 1 to 6 each map to a label, with 5 and 6 sharing the same one; any other code returns
	 * an empty string.
	 */
	public String getAmountType() {
	    if(nameDetails==1){
	        return "结账金额";
        }else if(nameDetails==2){
	        return "退账金额";
        }else if(nameDetails==3){
	        return "结算金额";
        }else if(nameDetails==4){
	        return "退货金额";
        }else if(nameDetails==5){
	        return "返利金额";
        }else if(nameDetails==6){
	        return "返利金额";
        }
	    return "";
    }

    /**
     * Codes 4 and 6 are always refunds, and codes 1 and 2 only with a negative amount, so code 1
     * with amount -20 gives true and with 20 gives false; codes 3 and 5 never do.
     */
    public boolean isRefund() {
	    return this.nameDetails == 4 || this.nameDetails == 6 || ((this.nameDetails == 2 || this.nameDetails == 1) && amount < 0);
    }

	public String getNowTime() {
		return nowTime;
	}

	public double getOrderCompensate() {
		return orderCompensate;
	}

	public double getOrderFinalAmount() {
		return orderFinalAmount;
	}

	public String getOrderId() {
		return orderId;
	}

	public double getOrderShareProfit() {
		return orderShareProfit;
	}

	public double getType() {
		return type;
	}

	public void setType(double type) {
		this.type = type;
	}

	public void setOrderShareProfit(double orderShareProfit) {
		this.orderShareProfit = orderShareProfit;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderFinalAmount(double orderFinalAmount) {
		this.orderFinalAmount = orderFinalAmount;
	}

	public void setOrderCompensate(double orderCompensate) {
		this.orderCompensate = orderCompensate;
	}

	public void setNowTime(String nowTime) {
		this.nowTime = nowTime;
	}

	public void setNameDetails(int nameDetails) {
		this.nameDetails = nameDetails;
	}

	public void setName(String name) {
		this.name = name;
	}
}

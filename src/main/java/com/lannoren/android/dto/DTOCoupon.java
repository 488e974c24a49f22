/*
 * Holds one coupon received from the server and works out how much it takes off a retail total.
 * Setting retailAmount runs calculateDiscountAmount, which reads type, amount, upperLimit,
 * discount and maxDeductionAmount and writes retDiscountAmount. A value of -1 or -2 marks a coupon
 * that cannot be applied. compareTo orders coupons by that result, largest saving first.
 */
package com.lannoren.android.dto;

import android.support.annotation.NonNull;

import com.lannoren.android.net.DTOBaseObj;

public class DTOCoupon extends DTOBaseObj implements Comparable<DTOCoupon> {

	/**
	 * This id is separate from couponId; the class keeps both and never relates them.
	 */
	private long id;
	// 优惠卷id
	private long couponId; 
	// 用户id
	
	private long userId; 
	// 优惠卷名称
	private String couponName; 
	// 优惠卷类型：1-现金券，2-新用户注册送的现金券，3-折扣券
	private int type; 
	// （1）优惠卷类型=3，3-折扣券：折扣 = 100%- 折扣
	private double discount; 
	// 使用规则，条件
	private String rule; 
	// 补充额度：金额或折扣
	private double upperLimit; 
	// 过期时间
	private String validDate; 
	// 商品
	private String goods; 
	// 用途类型，废弃此类型不传
	private int useType; 
	// 优惠券描述
	private String descr; 
	// 使用范围 1,全场(不包含特价商品），2，指定商品
	private int rangeType; 
	// 减免金额
	private double amount;
	// 零售商品总额
	private double retailAmount;
	// 优惠券实际抵用金额
	private double retDiscountAmount;
	// 最大抵扣
	private double maxDeductionAmount;
	//有效期终止时间
	private String endValidDate;
	//计算优惠卷抵扣
	public void calculateDiscountAmount(){
		   // Cash types 1 and 2 pay the fixed amount only once retailAmount reaches upperLimit, else
		   // -1. Other types (3, discount) take the discount branch: retail 200, discount 90 gives
		   // 20, capped at maxDeductionAmount. -2 arises only when the computed deduction exceeds
		   // the cap while retailAmount does not, i.e. discount below 0.
		   if(type == 1 || type == 2){
			   // The threshold check is inclusive: retailAmount 100 with upperLimit 100 still pays
			   // the full amount.
			   if(retailAmount >= upperLimit){
				   retDiscountAmount = amount;
			   }else{
				   retDiscountAmount = -1;
			   }
		   }else{
		      if((retailAmount*(100-discount)/100) <= maxDeductionAmount){
		    	  retDiscountAmount =  retailAmount*(100-discount)/100;
		      }else{
		    	  // Example: retail 500, discount 80 and maxDeductionAmount 50 compute 100, above
		    	  // the cap, and since 500 exceeds 50 the result is capped at 50.
		    	  if(retailAmount > maxDeductionAmount){
		    		  retDiscountAmount = maxDeductionAmount;
		    	  }else{
		    		  retDiscountAmount = -2;
		    	  }
		      }
		   }
	}
	// 是否使用
	private boolean isUse; 


	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public double getRetailAmount() {
		return retailAmount;
	}
	public void setRetailAmount(double retailAmount) {
		this.retailAmount = retailAmount;
		// The calculation runs here using whatever the other fields hold at this moment, so type,
		// amount, upperLimit, discount and maxDeductionAmount must be set first; changing them
		// afterwards leaves retDiscountAmount as it was until retailAmount is set again.
		calculateDiscountAmount();
	}
	/**
	 * Selection state is not read by the discount calculation or by compareTo.
	 */
	private boolean isSelected;

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public double getRetDiscountAmount() {
		return retDiscountAmount;
	}

	/**
	 * Overwrites the computed value directly; the next setRetailAmount call recomputes it and
	 * replaces whatever was set here.
	 */
	public void setRetDiscountAmount(double retDiscountAmount) {
		this.retDiscountAmount = retDiscountAmount;
	}



	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getCouponId() {
		return couponId;
	}

	public void setCouponId(long couponId) {
		this.couponId = couponId;
	}

	public boolean isUse() {
		return isUse;
	}

	public void setUse(boolean isUse) {
		this.isUse = isUse;
	}

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public double getUpperLimit() {
		return upperLimit;
	}

	public void setUpperLimit(double upperLimit) {
		this.upperLimit = upperLimit;
	}

	public String getValidDate() {
		return validDate;
	}

	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	public String getGoods() {
		return goods;
	}

	public void setGoods(String goods) {
		this.goods = goods;
	}

	public int getUseType() {
		return useType;
	}

	public void setUseType(int useType) {
		this.useType = useType;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public int getRangeType() {
		return rangeType;
	}

	public void setRangeType(int rangeType) {
		this.rangeType = rangeType;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getMaxDeductionAmount() {
		return maxDeductionAmount;
	}

	public void setMaxDeductionAmount(double maxDeductionAmount) {
		this.maxDeductionAmount = maxDeductionAmount;
	}

    public String getEndValidDate() {
        return endValidDate;
    }

    public void setEndValidDate(String endValidDate) {
        this.endValidDate = endValidDate;
    }

    @Override
	public int compareTo(@NonNull DTOCoupon o) {
		// The arguments are reversed, so sorting puts the largest retDiscountAmount first; the -1
		// and -2 results fall after any coupon with a zero or positive deduction.
		return Double.compare(o.getRetDiscountAmount(), getRetDiscountAmount());
	}
}

/*
 * Row model for the credit ranking list, fed to CommonListAdapter through ISimpleModel. The
 * customer name is the title, the phone number is the description, and the credit amount is the
 * right-hand text with a ¥ prefix. The VIP mark is always considered, and no header image is
 * shown.
 */
package com.lannoren.android.bean.ext;

import android.graphics.drawable.Drawable;

import com.lannoren.android.module.work.analysis.adapter.CommonListAdapter;
import com.lannoren.android.utilities.TextUtil;

/**
 * 赊欠会员（赊欠排行）
 */
public class DTOCreditAmountMember extends DTOBaseObject implements CommonListAdapter.ISimpleModel {
	private static final long serialVersionUID = 1L;
	private String customerName;
	private String customerPhone;
	private double creditAmount;
	/** 会员状态，1 是会员 */
	private int vip;

	public String getCustomerPhone() {
		return customerPhone;
	}

	public double getCreditAmount() {
		return creditAmount;
	}

	@Override
	public boolean isVip() {
		// Only the value 1 counts as VIP; every other number, including the default 0, does not.
		return this.vip == 1;
	}

	@Override
	public String getName() {
		return this.customerName;
	}

	@Override
	public String getDescTitle() {
		// The description has no title, so only the phone line carries data.
		return "";
	}

	@Override
	public String getDescContent() {
		return TextUtil.getValidString(customerPhone);
	}

	@Override
	public String getRightText() {
		return "¥" + TextUtil.getDoubleFormat(creditAmount, true);
	}

	@Override
	public boolean isNeedShowVip() {
		return true;
	}

	@Override
	public Drawable getHeaderImageRes() {
		return null;
	}

	@Override
	public boolean isNeedShowHeader() {
		return false;
	}
}

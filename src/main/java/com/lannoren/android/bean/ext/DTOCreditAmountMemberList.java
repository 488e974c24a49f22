/*
 * Page of credit-amount members: the count and the list are set separately, so the count need not
 * match the list size, and the list stays null until set.
 */
package com.lannoren.android.bean.ext;

import java.util.List;

public class DTOCreditAmountMemberList extends DTOBaseObject {
	private static final long serialVersionUID = 1L;

	private int creditAmountCount;
	private List<DTOCreditAmountMember> creditAmountList;

	public int getCreditAmountCount() {
		return creditAmountCount;
	}

	public void setCreditAmountCount(int creditAmountCount) {
		this.creditAmountCount = creditAmountCount;
	}

	public List<DTOCreditAmountMember> getCreditAmountList()
	{
		return creditAmountList;
	}

	public void setCreditAmountList(
			List<DTOCreditAmountMember> creditAmountList)
	{
		this.creditAmountList = creditAmountList;
	}


}

/*
 * Carries a prepayment count and the list of prepaid member entries. payCount is stored on its own
 * and is never derived from the size of payList.
 */
package com.lannoren.android.bean.ext;

import java.util.List;

public class DTOPrepayMemberList extends DTOBaseObject {

	private static final long serialVersionUID = 1L;

	private int payCount;
	private List<DTOPrepayMember> payList;

	public int getPayCount() {
		return payCount;
	}

	public void setPayCount(int payCount) {
		this.payCount = payCount;
	}

	public List<DTOPrepayMember> getPayList() {
		return payList;
	}

	public void setPayList(List<DTOPrepayMember> payList) {
		this.payList = payList;
	}

}

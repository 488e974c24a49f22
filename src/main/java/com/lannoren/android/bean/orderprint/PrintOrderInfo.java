/*
 * Top-level print model for one retail order: the header in retail, the plain goods lines in
 * details, and the package lines in prescriptionRetailDetail. Each of the three is set and read on
 * its own and is null until set.
 */
package com.lannoren.android.bean.orderprint;

import java.io.Serializable;
import java.util.List;

public class PrintOrderInfo implements Serializable {
	
	public List<PrescriptionRetailDetail> getPrescriptionRetailDetail() {
		return prescriptionRetailDetail;
	}
	public void setPrescriptionRetailDetail(
			List<PrescriptionRetailDetail> prescriptionRetailDetail) {
		this.prescriptionRetailDetail = prescriptionRetailDetail;
	}
	private static final long serialVersionUID = 1L;
	/** 订单详情列表 */
	private List<PrintOrderGood> details;
	/** 订单详情 */
	private PrintOrderDetail retail;
	/** 套餐零售明细  */
	private List<PrescriptionRetailDetail> prescriptionRetailDetail;
	
	public List<PrintOrderGood> getDetails() {
		return details;
	}
	public void setDetails(List<PrintOrderGood> details) {
		this.details = details;
	}
	public PrintOrderDetail getRetail() {
		return retail;
	}
	public void setRetail(PrintOrderDetail retail) {
		this.retail = retail;
	}
	
	@Override
	public String toString() {
		// Covers details and retail, each printed through its own toString. The package list does
		// not appear in this text.
		return "PrintOrderInfo [details=" + details + ", retail=" + retail
				+ "]";
	}
	
	
	

}

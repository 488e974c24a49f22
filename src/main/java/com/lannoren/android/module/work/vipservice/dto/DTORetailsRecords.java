/*
 * Holds a list of retail records on top of whatever DTOBasePagerWrapper carries. The no-argument
 * constructor leaves the list null, and toString prints only the list.
 */
package com.lannoren.android.module.work.vipservice.dto;

import com.lannoren.android.bean.ext.DTOBasePagerWrapper;

import java.util.List;

public class DTORetailsRecords extends DTOBasePagerWrapper {

	private List<DTORetail> resultList;

	public DTORetailsRecords() {
		super();
	}

	public DTORetailsRecords(List<DTORetail> resultList) {
		super();
		this.resultList = resultList;
	}

	public List<DTORetail> getResultList() {
		return resultList;
	}

	public void setResultList(List<DTORetail> resultList) {
		this.resultList = resultList;
	}

	@Override
	public String toString() {
		return "DTORetailsRecords [resultList=" + resultList + "]";
	}

}

/*
 * Carries a list of VIP service entries in resultList on top of DTOBasePagerWrapper. toString
 * prints only that list.
 */
package com.lannoren.android.module.work.vipservice.dto;

import com.lannoren.android.bean.ext.DTOBasePagerWrapper;

import java.util.List;

public class DTOVipServicePagerWrapper extends DTOBasePagerWrapper {

	/**
	 * Uses the same value as DTOVipServiceWrapper's serial id.
	 */
	private static final long serialVersionUID = 8508297955986343109L;
	
	private List<DTOVipService> resultList;

	public DTOVipServicePagerWrapper() {
		super();
	}

	public DTOVipServicePagerWrapper(List<DTOVipService> resultList) {
		super();
		this.resultList = resultList;
	}

	public List<DTOVipService> getResultList() {
		return resultList;
	}

	public void setResultList(List<DTOVipService> resultList) {
		this.resultList = resultList;
	}

	@Override
	public String toString() {
		// The printed label is DTOPagerWrapper, not this class's name.
		return "DTOPagerWrapper [resultList=" + resultList + "]";
	}
	
}

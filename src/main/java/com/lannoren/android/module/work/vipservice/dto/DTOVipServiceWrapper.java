/*
 * Wraps a list of VIP service entries under the name vipService on top of DTOBasePagerWrapper. The
 * no-argument constructor leaves that list null.
 */
package com.lannoren.android.module.work.vipservice.dto;

import com.lannoren.android.bean.ext.DTOBasePagerWrapper;

import java.util.List;

/**
 * 服务包装数据
 * 
 */
public class DTOVipServiceWrapper extends DTOBasePagerWrapper {

	/**
	 * Uses the same value as DTOVipServicePagerWrapper's serial id.
	 */
	private static final long serialVersionUID = 8508297955986343109L;
	
	/**
	 * Stores the caller's list reference as given, and may be null.
	 */
	private List<DTOVipService> vipService;

	public DTOVipServiceWrapper() {
		super();
	}

	public DTOVipServiceWrapper(List<DTOVipService> vipService) {
		super();
		this.vipService = vipService;
	}

	public List<DTOVipService> getVipService() {
		return vipService;
	}

	public void setVipService(List<DTOVipService> vipService) {
		this.vipService = vipService;
	}

	@Override
	public String toString() {
		return "DTOVipServiceWrapper [vipService=" + vipService + "]";
	}

	
}

/*
 * Serializable pairing of a customer's ClientInfo with the crops chosen for them. Writing an
 * instance succeeds only if ClientInfo and CropsModel are serializable too; otherwise it throws
 * NotSerializableException.
 */
package com.nc.any800.model;

import com.lannoren.android.dto.ClientInfo;

import java.io.Serializable;
import java.util.List;

/***
 * 客户类
 */

public class Customer implements Serializable {

	/**
	 * 客户信息
	 */
	private ClientInfo clientInfo;

	/**
	 * 选择的种植的种植的作物
	 */
	private List<CropsModel> cropsModels;

	public List<CropsModel> getCropsModel() {
		return cropsModels;
	}

	public void setCropsModel(List<CropsModel> cropsModels) {
		this.cropsModels = cropsModels;
	}

	public ClientInfo getClientInfo() {
		return clientInfo;
	}

	public void setClientInfo(ClientInfo clientInfo) {
		this.clientInfo = clientInfo;
	}

}

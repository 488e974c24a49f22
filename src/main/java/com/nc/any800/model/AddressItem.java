/*
 * Serializable delivery-address value that pairs a full detail address with its region text, its
 * own id, the owner's id and a town-level area id. The only constructor takes all six values, so
 * each instance starts fully populated and later changes go through the setters.
 */
package com.nc.any800.model;

import java.io.Serializable;

public class AddressItem implements Serializable {
	/**
	 * Fixed serialization id; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -3454900797590138780L;
	private String detailsAddress;// 详细地址
	private String alterAddress;// 包括省市县和乡镇级别名称
	private String id;// 送货地址的ID
	private String farmerId;// 用户的pk
	/**
	 * The false initializer is always overwritten by the only constructor, so it never shows on
	 * its own.
	 */
	private boolean isDefault = false;// true 默认的
	private String areId;// 乡镇的ID

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFarmerId() {
		return farmerId;
	}

	public void setFarmerId(String farmerId) {
		this.farmerId = farmerId;
	}

	public String getDetailsAddress() {
		return detailsAddress;
	}

	public void setDetailsAddress(String detailsAddress) {
		this.detailsAddress = detailsAddress;
	}

	public String getAlterAddress() {
		return alterAddress;
	}

	public void setAlterAddress(String alterAddress) {
		this.alterAddress = alterAddress;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public String getAreId() {
		return areId;
	}

	public void setAreId(String areId) {
		this.areId = areId;
	}

	public AddressItem(String detailsAddress, String alterAddress, String id,
			String farmerId, boolean isDefault, String areId) {
		super();
		this.detailsAddress = detailsAddress;
		this.alterAddress = alterAddress;
		this.id = id;
		this.farmerId = farmerId;
		this.isDefault = isDefault;
		this.areId = areId;
	}

	@Override
	public String toString() {
		// Prints only the two address strings, so the ids and the default flag stay out of logs.
		return "AddressItem [detailsAddress=" + detailsAddress
				+ ", alterAddress=" + alterAddress + "]";
	}
}

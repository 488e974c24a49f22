/*
 * Holds an app update description: whether an update is needed or forced, package size, release
 * notes, download location, and version code and name. Every value, flags and numbers included, is
 * stored as a String with plain getters and setters. toString prints all seven fields for logging
 * or debugging.
 */
package com.nc.any800.model;

import com.lannoren.android.bean.ext.DTOBaseObject;

public class DTOAppVersion extends DTOBaseObject {
	/**
	 * 是否要更新
	 */
	private  String isNeed;
	/**
	 * 是否强制更新
	 */
	private  String isforce;
	/**
	 * app大小
	 */
	private  String size;
	/**
	 * app更新信息;
	 */
	private  String updateMessage;
	/**
	 * app下载地址
	 */
	private  String uri;
	/**
	 * 版本号
	 */
	private  String versionCode;
	/**
	 * 版本名称
	 */
	private  String versionName;
	/**
	 * Returns the raw string exactly as set, with no parsing or defaulting, so a caller comparing
	 * a flag or a version must interpret the text itself.
	 */
	public String getIsNeed() {
		return isNeed;
	}
	public void setIsNeed(String isNeed) {
		this.isNeed = isNeed;
	}
	public String getIsforce() {
		return isforce;
	}
	public void setIsforce(String isforce) {
		this.isforce = isforce;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getUpdateMessage() {
		return updateMessage;
	}
	public void setUpdateMessage(String updateMessage) {
		this.updateMessage = updateMessage;
	}
	public String getUri() {
		return uri;
	}
	public void setUri(String uri) {
		this.uri = uri;
	}
	public String getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	@Override
	public String toString() {
		return "DTOAppVersion [isNeed=" + isNeed + ", isforce=" + isforce
				+ ", size=" + size + ", updateMessage=" + updateMessage
				+ ", uri=" + uri + ", versionCode=" + versionCode
				+ ", versionName=" + versionName + "]";
	}
	
}

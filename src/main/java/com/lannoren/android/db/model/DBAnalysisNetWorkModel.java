/*
 * Maps one ORMLite table row holding five long timing values for network rate reporting and Wi-Fi
 * connection, plus a day string; the id, insert and update times and the sync flag come from
 * BaseSyncObject.
 */
package com.lannoren.android.db.model;

import android.annotation.SuppressLint;

import com.lannoren.android.db.repostory.BaseSyncObject;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.text.SimpleDateFormat;
import java.util.Date;

@DatabaseTable
public class DBAnalysisNetWorkModel extends BaseSyncObject {
	
	@DatabaseField
    private long dataRateInsertTime;//网络速率数据上报时间
	
	@DatabaseField
	private long dataRateStart;//获取网络速率时的时间
	
	@DatabaseField
	private long dataRateEnd;//获取网络速率时的时间
	
	@DatabaseField
	private long wifiConnectStartTime;//wifi开始连接时间
	
	@DatabaseField
	private long wifiConnectEndTime;//wifi结束连接时间
	

	/**
	 * Not a persisted column. It only feeds the day initializer below, so it must stay declared
	 * above it, because instance field initializers run in textual order.
	 */
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * Set once, at construction, to the year-month-day of that moment. A record built late on one
	 * day keeps that day even if it is saved after midnight, and no setter changes it.
	 */
	@DatabaseField
	String day = format.format(new Date());

	public long getDataRateInsertTime() {
		return dataRateInsertTime;
	}

	public void setDataRateInsertTime(long dataRateInsertTime) {
		this.dataRateInsertTime = dataRateInsertTime;
	}

	public long getDataRateStart() {
		return dataRateStart;
	}

	public void setDataRateStart(long dataRateStart) {
		this.dataRateStart = dataRateStart;
	}

	public long getDataRateEnd() {
		return dataRateEnd;
	}

	public void setDataRateEnd(long dataRateEnd) {
		this.dataRateEnd = dataRateEnd;
	}

	public long getWifiConnectStartTime() {
		return wifiConnectStartTime;
	}

	public void setWifiConnectStartTime(long wifiConnectStartTime) {
		this.wifiConnectStartTime = wifiConnectStartTime;
	}

	public long getWifiConnectEndTime() {
		return wifiConnectEndTime;
	}

	public void setWifiConnectEndTime(long wifiConnectEndTime) {
		this.wifiConnectEndTime = wifiConnectEndTime;
	}

}

/*
 * Base for synced ORMLite entities: each new instance gets a random UUID primary key and equal
 * insert and update timestamps stored as formatted strings. Subclasses inherit the id, timestamp,
 * update-flag and sync-flag columns, whose names are given as constants for queries, and can
 * override the two empty relation hooks.
 */
package com.lannoren.android.repository.db;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public abstract class BaseSyncObject implements Serializable {

	/**
	 * 手机表名，统一再Base出定义
	 */
	public static final String COLUMN_NAME_ID = "id";
	public static final String COLUMN_NAME_INSERTTIME = "insertTime";
	public static final String COLUMN_NAME_UPDATETIME = "updateTime";
	public static final String COLUMN_NAME_ISSYNCHRONIZED = "isSynchronized";
	public static final String COLUMN_SYNCTIMESTAMP = "syncTimestamp";
	
	private static final long serialVersionUID = 3057946422770006179L;
	/**
	 * One formatter per object; as an instance field it is set up before the constructor body uses
	 * it.
	 */
	@SuppressLint("SimpleDateFormat")
	@Expose(deserialize = false)
	protected SimpleDateFormat format = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/**
	 * 主键
	 */
	@DatabaseField(generatedId = false, id = true)
	protected String id;
	/**
	 * 插入时间
	 */
	@DatabaseField
	protected String insertTime;
	/**
	 * 更新时间
	 */
	@DatabaseField
	protected String updateTime;
	/**
	 * 是否更新,0为默认状态
	 */
	@Expose
	@DatabaseField
	protected int isUpdate = 0;

	@DatabaseField
	boolean isSynchronized;

	public BaseSyncObject() {
		id = UUID.randomUUID().toString();
		// Both timestamps take the same formatted string, so a new object starts with updateTime
		// equal to insertTime.
		insertTime = format.format(new Date());
		updateTime = insertTime;
	}

	/**
	 * Pairs an id with a numeric sync timestamp and carries no database annotations.
	 */
	public static class DTOSyncTimeStamp {

		private String id;

		private long syncTimestamp;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public long getSyncTimestamp() {
			return syncTimestamp;
		}

		public void setSyncTimestamp(long syncTimestamp) {
			this.syncTimestamp = syncTimestamp;
		}

	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public int getIsUpdate() {
		return isUpdate;
	}

	public void setIsUpdate(int isUpdate) {
		this.isUpdate = isUpdate;
	}

	public void setSynchronized(boolean isSynchronized) {
		this.isSynchronized = isSynchronized;
	}
	
	public boolean isSynchronized() {
		return isSynchronized;
	}
	
	/**
	 * Refreshes only insertTime; updateTime keeps its value.
	 */
	public void updateInsertTime() {
		this.insertTime = format.format(new Date());
	}
	
	public void buildTableRelations() {
		
	}
	
	public void prepareSynchronisationRelations() {
		
	}
	
}

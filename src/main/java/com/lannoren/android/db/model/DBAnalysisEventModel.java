/*
 * Maps one timed analytics event to an ORMLite table row: event id and label, start and end times,
 * store and POS ids, a free-text extra and the creation day, on top of the base columns inherited
 * from BaseSyncObject.
 */
package com.lannoren.android.db.model;

import android.annotation.SuppressLint;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lannoren.android.db.repostory.BaseSyncObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One row per timed event; endTime stays 0 until the event ends.
 */
@DatabaseTable
public class DBAnalysisEventModel extends BaseSyncObject {

	@DatabaseField
	private String eventId;

	@DatabaseField
	private String eventLabel;

	@DatabaseField
	private long startTime;

	@DatabaseField
	private long endTime;

	@DatabaseField
	private String storeId;

	@DatabaseField
	private String posId;

	@DatabaseField
	private String other;

	/**
	 * Filled when the object is built, as yyyy-MM-dd in the device's default time zone and locale;
	 * when ORMLite loads a row it sets fields after construction, so a loaded row keeps its stored
	 * day.
	 */
	@SuppressLint("SimpleDateFormat")
	@DatabaseField
	String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public void setEventLabel(String eventLabel) {
		this.eventLabel = eventLabel;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setPosId(String posId) {
		this.posId = posId;
	}

	public void setOther(String other) {
		this.other = other;
	}
}

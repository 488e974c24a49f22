/*
 * Describes one service record: an id, a title, content, an image path, a reminder date, a relay
 * number, an insert time and its attached retail records. All dates are kept as plain strings, and
 * nothing here parses or checks them. Two constructors differ only in whether insertTime is
 * filled.
 */
package com.lannoren.android.module.work.vipservice.dto;

import com.lannoren.android.bean.ext.DTOBaseObject;

import java.util.List;

public class DTOServiceRecord extends DTOBaseObject {

	private long id;
	private String title;
	private String content;
	private String imagePath;
	/**
	 * Kept as text exactly as received, so any date handling happens in the code that reads it.
	 */
	private String remindDate;
	private String relayNum;
	private String insertTime;

	public String getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}

	/**
	 * Holds the caller's list reference, so later changes to that list show through this record.
	 */
	private List<DTORetail> retails;

	public DTOServiceRecord() {
	}

	/**
	 * Leaves insertTime null. Use the longer constructor when the insert time is known.
	 */
	public DTOServiceRecord(long id, String title, String content,
			String imagePath, String remindDate, String relayNum,
			List<DTORetail> retails) {
		super();
		this.id = id;
		this.title = title;
		this.content = content;
		this.imagePath = imagePath;
		this.remindDate = remindDate;
		this.relayNum = relayNum;
		this.retails = retails;
	}

	public DTOServiceRecord(long id, String title, String content,
			String imagePath, String remindDate, String relayNum,
			String insertTime, List<DTORetail> retails) {
		super();
		this.id = id;
		this.title = title;
		this.content = content;
		this.imagePath = imagePath;
		this.remindDate = remindDate;
		this.relayNum = relayNum;
		this.insertTime = insertTime;
		this.retails = retails;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getRemindDate() {
		return remindDate;
	}

	public void setRemindDate(String remindDate) {
		this.remindDate = remindDate;
	}

	public String getRelayNum() {
		return relayNum;
	}

	public void setRelayNum(String relayNum) {
		this.relayNum = relayNum;
	}

	public List<DTORetail> getRetails() {
		return retails;
	}

	public void setRetails(List<DTORetail> retails) {
		this.retails = retails;
	}

	/**
	 * insertTime is left out of this text, so log output does not show it.
	 */
	@Override
	public String toString() {
		return "DTOServiceRecord [id=" + id + ", title=" + title + ", content="
				+ content + ", imagePath=" + imagePath + ", remindDate="
				+ remindDate + ", relayNum=" + relayNum + ", retails="
				+ retails + "]";
	}

}

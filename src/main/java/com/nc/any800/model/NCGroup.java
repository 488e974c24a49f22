/*
 * Stores chat groups as ActiveAndroid rows in nc_group, each tagged with an openfireName. findAll
 * and findByRoom read only rows whose openfireName equals App.openfireName, while deleteAll clears
 * the table for every name. Member count and creation time are kept as text.
 */
package com.nc.any800.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lannoren.android.core.App;

import java.util.List;

@Table(name = "nc_group")
public class NCGroup extends Model {
	@Column
	private String groupId;
	@Column
	private String groupName;
	@Column
	private String ownerName;
	@Column
	private String createTime;
	@Column
	private String memeberNum;
	@Column
	private String openfireName;

	
	
	
	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getMemeberNum() {
		return memeberNum;
	}

	public void setMemeberNum(String memeberNum) {
		this.memeberNum = memeberNum;
	}

	public String getOpenfireName() {
		return openfireName;
	}

	public void setOpenfireName(String openfireName) {
		this.openfireName = openfireName;
	}

	@Override
	public String toString() {
		return "NCGroup [groupId=" + groupId + ", groupName=" + groupName + ", ownerName=" + ownerName + ", createTime=" + createTime + ", memeberNum=" + memeberNum + ", openfireName="
				+ openfireName + "]";
	}

	/**
	 * 初始全部的群
	 */
	
	public static List<NCGroup> findAll(){
		// Passes App.openfireName directly as the bound argument, unlike NCDialogue, which wraps
		// it in String.valueOf; no ordering is applied.
		return new Select().from(NCGroup.class).where("openfireName = ?",App.openfireName).execute();
	}
	
	/**
	 * 根据房间号找到
	 * 
	 * @return
	 */
	public static NCGroup findByRoom(String room){
		// The room argument is matched against groupId; returns the first match for the current
		// account, or null.
		return new Select().from(NCGroup.class).where("groupId = ?", room).and("openfireName = ?",App.openfireName).executeSingle();
	}
	
	public static void deleteAll(){
		// Removes every group row, whatever its openfireName.
		new Delete().from(NCGroup.class).execute();
	}
	
	
}

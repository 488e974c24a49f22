/*
 * Collects the member statistics summary: headline counts, the fruit-forest area, the area-keyed
 * and plant-keyed scale lists, and the crop and area beans. It is Serializable, so every
 * non-transient field that is set, including nested beans and list elements, must itself be
 * serializable for the object to serialize.
 */
package com.lannoren.android.module.work.analysis.model;

import java.io.Serializable;
import java.util.List;

public class MemberSummary implements Serializable {

	private static final long serialVersionUID = 3057946422770006179L;
	/**
	 * Both scale lists are stored and returned by reference, so changes a caller makes to a list
	 * show up in this summary.
	 */
	private List<MemberScale> memberScale;
	private List<MemberScalePlant> memberScalePlant;
	private MemberCropBean memberCrop;
	private MemberAreaBean memberArea;
	private int coverVillage; //村庄覆盖
	/**
	 * Kept as a double, unlike the int counts around it, so fractional area values survive.
	 */
	private double plantArea; //果林面积
	private int coverTown; //乡镇覆盖
	private int membercount; //种植户
	private int vipMemberCount;
	private int monthAddMemberCount; //本月新增农户
	/**
	 * A long, the only count here wider than int.
	 */
	private long activeMemberCount;

	public int getMonthAddMemberCount() {
		return monthAddMemberCount;
	}

	public void setMonthAddMemberCount(int monthAddMemberCount) {
		this.monthAddMemberCount = monthAddMemberCount;
	}

	public MemberAreaBean getMemberArea() {
		return memberArea;
	}

	public void setMemberArea(MemberAreaBean memberArea) {
		this.memberArea = memberArea;
	}

	public MemberCropBean getMemberCrop() {
		return memberCrop;
	}

	public void setMemberCrop(MemberCropBean memberCrop) {
		this.memberCrop = memberCrop;
	}

	public int getVipMemberCount() {
		return vipMemberCount;
	}

	public void setVipMemberCount(int vipMemberCount) {
		this.vipMemberCount = vipMemberCount;
	}

	public double getPlantArea() {
		return this.plantArea;
	}

	public void setPlantArea(double plantArea) {
		this.plantArea = plantArea;
	}

	public int getCoverTown() {
		return coverTown;
	}

	public void setCoverTown(int coverTown) {
		this.coverTown = coverTown;
	}

	public int getMembercount() {
		return membercount;
	}

	public void setMembercount(int membercount) {
		this.membercount = membercount;
	}

	public int getCoverVillage() {
		return coverVillage;
	}

	public void setCoverVillage(int coverVillage) {
		this.coverVillage = coverVillage;
	}

	public List<MemberScale> getMemberScale() {
		return memberScale;
	}

	public List<MemberScalePlant> getMemberScalePlant() {
		return memberScalePlant;
	}

	public void setMemberScalePlant(List<MemberScalePlant> memberScalePlant) {
		this.memberScalePlant = memberScalePlant;
	}

	public void setMemberScale(List<MemberScale> memberScale) {
		this.memberScale = memberScale;
	}

	/**
	 * Exposes the class-wide serialization version constant through a static getter.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public long getActiveMemberCount() {
		return activeMemberCount;
	}

	public void setActiveMemberCount(long activeMemberCount) {
		this.activeMemberCount = activeMemberCount;
	}
}

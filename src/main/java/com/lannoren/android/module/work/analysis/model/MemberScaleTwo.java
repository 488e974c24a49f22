/*
 * Pairs the area-keyed and plant-keyed member-scale lists in one plain holder. Either list stays
 * null until its setter is called.
 */
package com.lannoren.android.module.work.analysis.model;

import java.util.List;

public class MemberScaleTwo {

	private List<MemberScale> memberScale;
	private List<MemberScalePlant> memberScalePlant;

	public List<MemberScale> getMemberScale() {
		return memberScale;
	}

	public void setMemberScale(List<MemberScale> memberScale) {
		this.memberScale = memberScale;
	}

	public List<MemberScalePlant> getMemberScalePlant() {
		return memberScalePlant;
	}

	public void setMemberScalePlant(List<MemberScalePlant> memberScalePlant) {
		this.memberScalePlant = memberScalePlant;
	}
}

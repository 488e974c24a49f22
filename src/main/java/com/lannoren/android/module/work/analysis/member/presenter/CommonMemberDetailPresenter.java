/*
 * Declares an empty presenter class with no fields or behavior.
 */
package com.lannoren.android.module.work.analysis.member.presenter;

public class CommonMemberDetailPresenter {
}

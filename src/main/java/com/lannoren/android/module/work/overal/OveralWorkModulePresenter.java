/*
 * Presenter for the work-module screen; it only passes its view to BaseHnPresenter.
 */
package com.lannoren.android.module.work.overal;

import com.lannoren.android.base.BaseHnPresenter;

public class OveralWorkModulePresenter extends BaseHnPresenter<OveralWorkModuleContract.View> implements OveralWorkModuleContract.Presenter {

	
	public OveralWorkModulePresenter(OveralWorkModuleContract.View view) {
		super(view);
	}
}

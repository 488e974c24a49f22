/*
 * Pairs the work-module View, which exposes show(), with a Presenter that adds nothing to
 * BasePresenter.
 */
package com.lannoren.android.module.work.overal;

import com.lannoren.base.BasePresenter;
import com.lannoren.base.BaseView;

public interface OveralWorkModuleContract
{

	public interface View extends BaseView<Presenter> {

		void show();
	}

	public interface Presenter extends BasePresenter {
	}
}

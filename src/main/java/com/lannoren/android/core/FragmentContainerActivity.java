/*
 * Activity that defines the extras keys for a fragment class name and a page title; each
 * BasicActivity hook it overrides is empty or only calls the superclass, and inflateContentView
 * returns 0.
 */
package com.lannoren.android.core;

import android.os.Bundle;

/**
 * 通用Activity容器对象.
 */
public class FragmentContainerActivity extends BasicActivity  {

	/**
	 * 容器Activity和其使用者之间用来传递参数需要的key.
	 * 
	 * 传入Fragment的class全路径.
	 */
	public static final String PARAM_FRAGMENT_CLZ = "param_fragment_clz";

	/**
	 * 容器Activity和其使用者之间用来传递参数需要的key.
	 * 
	 * 传入当前界面标题.
	 */
	public static final String PARAM_PAGE_TITLE = "param_page_title";

	@Override
	protected int inflateContentView() {
		return 0;
	}

	@Override
	protected void onHandleArguments(Bundle bundle) {
		super.onHandleArguments(bundle);

	}

	@Override
	protected void onConfigNavigationMenu(TitleBarLayout titleBarLayoutHanlder) {

	}


	@Override
	protected void onViewInitialized() {

	}


	@Override
	protected void performDataRequest() {

	}
}

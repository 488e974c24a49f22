/*
 * Hosts a single fragment whose class, arguments and title arrive in the launch extras.
 * onHandleArguments reads them under the PARAM_ keys. onViewInitialized then creates the fragment,
 * attaches those arguments and starts it.
 */
package com.lannoren.android.module.work.analysis.member.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;

/**
 * 碎片容纳
 */
public class FragmentHolderActivity extends BasicActivity {

	public static final String PARAM_PAGE_TITLE = "param_page_title";
	public static final String PARAM_FRAGMENT_ARGUMENTS = "param_fragment_arguments";
	public static final String PARAM_FRAGMENT_CLZ = "param_fragment_clz";

	private String mPageTitle;
	private Class<? extends Fragment> mTargetFragmentClz;
	private Bundle mArguments;

	@Override
	protected int inflateContentView() {
		return 0;
	}

	@Override
	protected void onHandleArguments(Bundle bundle) {
		mPageTitle = bundle.getString(PARAM_PAGE_TITLE);
		// The class is read back from the Serializable entry that the launchers store under this
		// key.
		mTargetFragmentClz = (Class<? extends Fragment>) bundle.getSerializable(PARAM_FRAGMENT_CLZ);
		mArguments = bundle.getParcelable(PARAM_FRAGMENT_ARGUMENTS);
	}

	@Override
	protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
		super.configNavigationMenu(mPageTitle);
	}

	@Override
	protected void onViewInitialized() {
		try {
			// newInstance needs an accessible no-argument constructor. If creation fails, the
			// exception is only printed and no fragment is started.
			Fragment fragment = mTargetFragmentClz.newInstance();
			fragment.setArguments(mArguments);
			startFragment(fragment);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void performDataRequest() {

	}
}

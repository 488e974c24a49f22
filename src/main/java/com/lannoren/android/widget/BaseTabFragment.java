/*
 * Base fragment that hands subclass-supplied tab titles and fragments to a TabFragmentLayout, and
 * registers itself for that layout's tab-change callbacks.
 */
package com.lannoren.android.widget;

import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.lannoren.android.R;
import com.lannoren.android.core.BaseFragment;

public abstract class BaseTabFragment extends BaseFragment implements TabFragmentLayout.OnTabChangeListenen {
    @BindView(R.id.mTabFragmentLayout)
    TabFragmentLayout mTabFragmentLayout;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_base_tab;
    }

    @Override
    protected void onInitializeView() {
        // The child fragment manager makes the tab fragments children of this fragment rather than
        // of the activity.
        mTabFragmentLayout.setData(getIndicateTitles(), getFragments(), getChildFragmentManager());
        mTabFragmentLayout.setOnTabChangeListenen(this);
    }

    public abstract Fragment[] getFragments();

    public abstract String[] getIndicateTitles();

    protected Fragment getCurrentFragmentAtIndex(int index) {
        return mTabFragmentLayout.getCurrentFragmentAtIndex(index);
    }
}

/*
 * Base for screens that are a single TabFragmentLayout. After views are bound, it hands the
 * subclass's titles and fragments to the layout and registers itself for tab changes. Subclasses
 * supply both arrays and the tab-change callback.
 */
package com.lannoren.android.core;

import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.lannoren.android.widget.TabFragmentLayout;

public abstract class BaseSimpleTabActivity extends BasicActivity implements TabFragmentLayout.OnTabChangeListenen {


    @Override
    protected int inflateContentView() {
        return R.layout.fragment_base_tab;
    }

    @BindView(R.id.mTabFragmentLayout)
    protected TabFragmentLayout mTabFragmentLayout;

    @Override
    protected void onViewInitialized() {
        // Titles and fragments are read only once, here, when BasicActivity.onCreate calls this
        // after binding.
        mTabFragmentLayout.setData(getIndicateTitles(), getFragments(), getSupportFragmentManager());
        mTabFragmentLayout.setOnTabChangeListenen(this);
    }

    @Override
    protected void performDataRequest() {

    }


    protected Fragment getCurrentFragmentAtIndex(int index) {
        return mTabFragmentLayout.getCurrentFragmentAtIndex(index);
    }

    public abstract Fragment[] getFragments();

    public abstract String[] getIndicateTitles();
}

/*
 * Backs a ViewPager with a fixed set of fragment pages, each with a tab title. Callers add the
 * pages through addFragment before the adapter is handed to the pager.
 */
package com.lannoren.android.module.operation.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 贷款列表的分页：每个审批状态一页。
 */
public class LoanManageAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    public LoanManageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends to both parallel lists together, so index i in each always refers to the same page.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}

// Stand-in for FlycoTabLayout (SlidingTabLayout): one tab per page of a ViewPager, titled from the adapter's page titles;
// it follows the pager's page and a tap on a tab turns the pager to that page.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;

public class SlidingTabLayout extends TabStrip {
    private ViewPager pager;

    public SlidingTabLayout(Context context) { super(context); }

    public SlidingTabLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        pager = vp;
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) { setCurrentTab(position); }
        });
        clearTabs();
        PagerAdapter adapter = vp.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) addTab(adapter.getPageTitle(i));
        setCurrentTab(vp.getCurrentItem());
    }

    /** Gives the pager an adapter over the fragments, titled with the titles, and follows it. */
    public void setViewPager(ViewPager vp, final String[] titles, FragmentActivity fa, final ArrayList<Fragment> fragments) {
        if (vp == null) throw new IllegalStateException("ViewPager can not be NULL !");
        if (titles == null || titles.length == 0) throw new IllegalStateException("Titles can not be EMPTY !");
        vp.setAdapter(new FragmentPagerAdapter(fa.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) { return fragments.get(position); }

            @Override
            public int getCount() { return fragments.size(); }

            @Override
            public CharSequence getPageTitle(int position) { return titles[position]; }
        });
        setViewPager(vp);
    }

    @Override
    public void setCurrentTab(int index) {
        super.setCurrentTab(index);
        if (pager != null && pager.getCurrentItem() != index) pager.setCurrentItem(index);
    }
}

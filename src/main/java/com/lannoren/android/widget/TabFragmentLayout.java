/*
 * Pairs a tab strip with a ViewPager of fragments, one tab per title, and keeps the two in step.
 * The pager shows nothing until setData runs. setData rebuilds the tab entries and installs an
 * adapter backed by the titles and the fragment list. It also wires the two widgets so a tab tap
 * moves the pager, and a page change highlights its tab and notifies the optional change listener.
 * Titles and fragments line up by index, because the adapter counts titles but returns fragments
 * at the same positions.
 */
package com.lannoren.android.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lannoren.android.core.BaseFrameLayout;
import com.lannoren.android.core.R;

import java.util.ArrayList;
import java.util.Arrays;

public class TabFragmentLayout extends BaseFrameLayout {

    @BindView(R.id.cTab)
    CommonTabLayout cTab;
    @BindView(R.id.cViewPager)
    ViewPager cViewPager;

    // 标题
    private String[] mTitles;
    // 视图存放的集合
    private ArrayList<Fragment> mFragment;

    /**
     * Reused across setData calls: it is cleared and refilled each time, then handed to the tab
     * strip.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Optional; while it is null, page changes update the tab but are not reported.
     */
    private OnTabChangeListenen onTabChangeListenen;

    public TabFragmentLayout(Context context) {
        super(context);
    }

    public TabFragmentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabFragmentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getInflatedLayout() {
        return R.layout.tab_fragment_layout;
    }

    @Override
    protected void onInitializeCompleted() {

    }

    /**
     * @param mTitles    固定数组
     * @param mFragments fragment集合
     */
    public void setData(String[] mTitles, Fragment[] mFragments) {
        // Uses the activity's support fragment manager, so the view's context must be a
        // FragmentActivity or the cast throws ClassCastException.
        setData(mTitles, mFragments, ((FragmentActivity) this.getContext()).getSupportFragmentManager());
    }

    public void setData(String[] mTitles, Fragment[] mFragments, FragmentManager mFragmentManager) {
        this.mTitles = mTitles;
        ArrayList<Fragment> mList = new ArrayList<>();
        // The adapter reads this new list, so later changes to the caller's array do not reach the
        // pager.
        mList.addAll(Arrays.asList(mFragments));
        mFragment = mList;
        mTabEntities.clear();
        for (int i = 0; i < mTitles.length; i++) {
            // mTabEntities is cleared above, so each setData call replaces the tabs from
            // earlier calls. Icon ids of 0 mean the tabs have no icons.
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        //初始化tab
        cTab.setTabData(mTabEntities);
        //初始化viewpager
        MyFragmentPagerAdapter mPagerAdapter = new MyFragmentPagerAdapter(mFragmentManager);
        cViewPager.setAdapter(mPagerAdapter);

        cTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tap drives the pager. The pager's onPageSelected below then highlights the tab
                // and notifies the listener.
                cViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        cViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs for swipes and for setCurrentItem calls alike, so the highlighted tab
                // follows the page whichever way it changed.
                cTab.setCurrentTab(position);
                //当前选中fragment
                if (onTabChangeListenen != null) {
                    onTabChangeListenen.onTabChanged(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Serves the fragments kept in mFragment. FragmentPagerAdapter keeps created fragments in the
     * fragment manager, so getItem is asked only for a page whose fragment is not there yet.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager mFragmentManager) {
            super(mFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragment.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from mTitles, so there must be at least as many fragments as titles.
            // Otherwise getItem throws IndexOutOfBoundsException at a position with no fragment.
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

    /**
     * Tab entry holding a title plus selected and unselected icon resource ids; setData passes 0
     * for both icons.
     */
    static class TabEntity implements CustomTabEntity {
        private String mTitle;
        private int mIconSelectId;
        private int mIconUnselectId;

        public TabEntity(String mTitle, int mIconSelectId, int mIconUnselectId) {
            this.mTitle = mTitle;
            this.mIconSelectId = mIconSelectId;
            this.mIconUnselectId = mIconUnselectId;
        }

        @Override
        public String getTabTitle() {
            return mTitle;
        }

        @Override
        public int getTabSelectedIcon() {
            return mIconSelectId;
        }

        @Override
        public int getTabUnselectedIcon() {
            return mIconUnselectId;
        }
    }

    /**
     * 自定义回调
     */
    public interface OnTabChangeListenen {
        void onTabChanged(int position);
    }

    /**
     * tab工具条
     *
     * @return
     */
    public CommonTabLayout getTabLayout() {
        return cTab;
    }

    /**
     * 切换回调
     *
     * @param onTabChangeListenen
     */
    public void setOnTabChangeListenen(OnTabChangeListenen onTabChangeListenen) {
        this.onTabChangeListenen = onTabChangeListenen;
    }

    /**
     * 获取指定位置的fragment
     *
     * @param index
     * @return
     */
    public Fragment getCurrentFragmentAtIndex(int index) {
        // Reads the list given to setData. Before setData runs the list is null and this call
        // throws NullPointerException.
        return mFragment.get(index);
    }

    /**
     * 设置viewpager，当前显示位置
     *
     * @param index
     */
    public void setViewPagerPosition(int index) {
        // When index differs from the current page, onPageSelected runs, which updates the tab and
        // notifies the listener.
        cViewPager.setCurrentItem(index);
    }
}

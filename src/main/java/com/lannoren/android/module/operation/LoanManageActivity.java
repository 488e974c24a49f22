/*
 * Shows loan applications in three tabs, pending, approved and not approved, each a
 * LoanListFragment created with status 0, 1 or 2. Selecting a tab asks that fragment to reload its
 * list.
 */
package com.lannoren.android.module.operation;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.operation.adapter.LoanManageAdapter;
import com.lannoren.android.widget.NoScrollViewPager;
import com.lannoren.ndb.android.R;

/**
 * 抵押贷款列表
 */
public class LoanManageActivity extends BasicActivity implements OnTabSelectListener {

  @BindView(R.id.sliding_tab) SlidingTabLayout tabLayout;
  @BindView(R.id.view_pager) NoScrollViewPager viewPager;

  private LoanManageAdapter mAdapter;

  @Override protected int inflateContentView() {
    return R.layout.activity_loan_manage;
  }

  @Override protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
    configNavigationMenu("抵押贷贷款列表");
  }

  @Override protected void onViewInitialized() {
    mAdapter = new LoanManageAdapter(getSupportFragmentManager());

    mAdapter.addFragment(LoanListFragment.newInstance(0), "待审批");
    mAdapter.addFragment(LoanListFragment.newInstance(1), "审批通过");
    mAdapter.addFragment(LoanListFragment.newInstance(2), "审批未通过");

    // With three pages a limit of 3 keeps every fragment alive, so each keeps its rows and its
    // EventBus registration.
    viewPager.setOffscreenPageLimit(3);
    viewPager.setAdapter(mAdapter);
    tabLayout.setViewPager(viewPager);
    tabLayout.setOnTabSelectListener(this);
  }

  @Override protected void performDataRequest() {

  }

  /**
   * The cast holds because the adapter is given only LoanListFragment pages; a page of another
   * type would need handling here.
   */
  @Override public void onTabSelect(int position) {

    ((LoanListFragment) mAdapter.getItem(position)).getData();
  }

  @Override public void onTabReselect(int position) {

  }
}

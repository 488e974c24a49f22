/*
 * Hosts the mall order list and the self-operated order list as two fragments that are switched by
 * a segmented tab, and opens search for whichever list is shown. initFragment adds both fragments
 * once, showing only the first; onTabSelect then hides the current one and shows the chosen one,
 * tracking the index in currentFragmentPos. A mall-order payment event on RxBus closes the screen,
 * and the subscription is removed in onDestroy.
 */
package com.lannoren.android.module.work.purchase;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lannoren.android.base.BaseHnActivity;
import com.lannoren.android.base.RxBus;
import com.lannoren.android.core.event.EventHub;
import com.lannoren.annotation.autolayout.AutoLayout;
import com.lannoren.ndb.android.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@AutoLayout(layout = R.layout.activity_order_management)
public class OrderManagementActivity extends BaseHnActivity implements OnTabSelectListener {

    /**
     * Both the Intent extra read here and the argument key read by MallOrderListFragment, so the
     * starting tab passes through unchanged.
     */
    public static final String DEFAULT_MALL_INDEX = "default_mall_index";

    @BindView(R.id.order_list_tab)
    SegmentTabLayout mSegmentTabLayout;

    private List<Fragment> mFragmentList = new ArrayList<>();
    private FragmentManager mFragmentManager;
    /**
     * -1 until initFragment shows the first fragment; then the position of the shown fragment.
     */
    private int currentFragmentPos = -1;
    private int defaultMallOrderIndex;

    @Override
    protected void onViewCreated() {
        // Defaults to 0, the first status tab, when the caller passes no index, as
        // PurchaseManagementActivity does.
        defaultMallOrderIndex = getIntent().getIntExtra(DEFAULT_MALL_INDEX, 0);
        // Tab order must match mFragmentList order, because onTabSelect uses the tab position as
        // the list index.
        mSegmentTabLayout.setTabData(new String[]{"商城订单", "自营订单"});
        mSegmentTabLayout.setOnTabSelectListener(this);
        mFragmentManager = getSupportFragmentManager();
        // The subscription is tied to this activity and removed in onDestroy; without that step
        // the consumer could call finish on a destroyed screen.
        registerRxBus();
    }

    @Override
    protected void initEventAndData() {
        initFragment();
    }

    private void registerRxBus() {
        RxBus.getInstance().subscribe(this,
                EventHub.MallOrderPayEvent.class,
                new Consumer<EventHub.MallOrderPayEvent>() {
                    @Override
                    public void accept(EventHub.MallOrderPayEvent mallOrderPayEvent) throws Exception {
                        finish();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.unregister(this);
    }

    /**
     * Meant to run once: each call would add two more fragments to mFragmentList and the
     * container.
     */
    private void initFragment() {
        MallOrderListFragment mall = new MallOrderListFragment();
        Bundle bundle = new Bundle();
        // Only the mall list receives the starting index; SelfOrderListFragment is created without
        // arguments.
        bundle.putInt(DEFAULT_MALL_INDEX, defaultMallOrderIndex);
        mall.setArguments(bundle);
        mFragmentList.add(mall);
        mFragmentList.add(new SelfOrderListFragment());
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragmentList.size(); i++) {
            Fragment fragment = mFragmentList.get(i);
            transaction.add(R.id.fragment_container, fragment);
            // Every fragment is added now and kept alive; all but the first start hidden, so
            // switching tabs keeps each list's loaded pages and scroll position.
            if (i != 0) {
                transaction.hide(fragment);
            }
        }
        // Commits even if state was already saved, accepting that this transaction may be lost on
        // restore instead of throwing.
        transaction.commitAllowingStateLoss();
        currentFragmentPos = 0;
    }

    @Override
    public void onTabSelect(int position) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Guards the case before initFragment has run, when there is no current fragment to hide.
        if (currentFragmentPos != -1) {
            Fragment curFragment = mFragmentList.get(currentFragmentPos);
            transaction.hide(curFragment);
            // The visibility hint is updated together with hide and show so each fragment knows
            // whether it is on screen.
            curFragment.setUserVisibleHint(false);
        }
        Fragment fragment = mFragmentList.get(position);
        transaction.show(fragment);
        fragment.setUserVisibleHint(true);
        transaction.commitAllowingStateLoss();
        currentFragmentPos = position;
    }

    @Override
    public void onTabReselect(int position) {

    }

    @OnClick(R.id.header_back_iv)
    void clickBack() {
        finish();
    }

    @OnClick(R.id.header_right_iv)
    void clickSearch() {
        Bundle bundle = new Bundle();
        // The search screen receives both the status code of the visible list and which list it
        // is, so the search runs against the right source.
        int currentTab = mSegmentTabLayout.getCurrentTab();
        if (currentTab == 0) {
            bundle.putString("order_type", ((MallOrderListFragment) mFragmentList.get(0)).getCurrentOrderStatus());
        } else {
            bundle.putString("order_type", ((SelfOrderListFragment) mFragmentList.get(1)).getCurrentOrderStatus());
        }
        bundle.putInt("tab_type", mSegmentTabLayout.getCurrentTab());
        launchScreen(PurchaseOrderSearchActivity.class, bundle);
    }
}

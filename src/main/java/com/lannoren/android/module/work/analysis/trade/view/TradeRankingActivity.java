/*
 * Hosts two ranking lists for one month in a tab pager, one by spend amount and one by spend
 * count, each a TradeRankingMemberListFragment built with its type and the month from the intent.
 * The isVip extra picks which tab is shown first.
 */
package com.lannoren.android.module.work.analysis.trade.view;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.widget.TabFragmentLayout;
import com.lannoren.ndb.android.R;

public class TradeRankingActivity extends BasicActivity {
    private TabFragmentLayout tabFragmentLayout;
    /**
     * Intent keys read in performDataRequest; the sending screen sets both.
     */
    public static final String ISVIP = "isVip";
    public static final String CURRENTDATE = "current_date";

    @Override
    protected int inflateContentView() {
        return R.layout.activity_trade_ranking;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu("交易排名");
    }

    @Override
    protected void onViewInitialized() {
        tabFragmentLayout = (TabFragmentLayout) findViewById(R.id.tab_layout);
    }

    @Override
    protected void performDataRequest() {
        Intent intent = getIntent();
        // Without an isVip extra the count tab opens first; a missing date extra leaves
        // currentDate null for both lists.
        boolean isVip = intent.getBooleanExtra(ISVIP, true);
        String currentDate = intent.getStringExtra(CURRENTDATE);

        TradeRankingMemberListFragment tradeRankingMemberListFragment = TradeRankingMemberListFragment.newInstance(TradeRankingMemberListFragment.noVipMember, currentDate);
        TradeRankingMemberListFragment tradeRankingMemberListFragment2 = TradeRankingMemberListFragment.newInstance(TradeRankingMemberListFragment.vipMember, currentDate);
        // Titles and fragments share order, so position 0 is the amount list and position 1 the
        // count list.
        tabFragmentLayout.setData(new String[]{"消费金额", "消费次数"}, new Fragment[]{tradeRankingMemberListFragment, tradeRankingMemberListFragment2});
        if (isVip) {
            tabFragmentLayout.setViewPagerPosition(1);
        } else {
            tabFragmentLayout.setViewPagerPosition(0);
        }
    }
}

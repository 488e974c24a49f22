/*
 * Shows one paged member ranking for the type and month given as arguments. Pull to refresh and
 * load more forward that type and month to TradeRankingPresenter, which answers through showDatas,
 * loadFlish or error. Refresh results replace the adapter's data and load-more results are
 * appended. Views and the presenter are created in onInitializeView(View), which then reads the
 * arguments and turns the refresh indicator on after a short delay.
 */
package com.lannoren.android.module.work.analysis.trade.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lannoren.android.core.BaseFragment;
import com.lannoren.android.module.work.analysis.adapter.CommonRecyclerAdapter;
import com.lannoren.android.module.work.analysis.model.TradeMemberBean;
import com.lannoren.android.module.work.analysis.trade.contract.TradeRankingContract;
import com.lannoren.android.module.work.analysis.trade.presenter.TradeRankingPresenter;
import com.lannoren.ndb.android.R;
import com.lannoren.swipetoloadlayout.OnLoadMoreListener;
import com.lannoren.swipetoloadlayout.OnRefreshListener;
import com.lannoren.swipetoloadlayout.SwipeToLoadLayout;

import java.util.List;

public class TradeRankingMemberListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, TradeRankingContract.IView {
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView recyclerView;
    private CommonRecyclerAdapter mAdapter;
    private TradeRankingPresenter presenter;
    /**
     * Copied from the arguments in initData and sent with every presenter request; 0 is the amount
     * list, 1 the count list.
     */
    private int memeberType = 0;
    private String queryDate = "";
    public static final String KEY_TYPE = "type";
    public static final String KEY_DATE = "date";
    public static final int noVipMember = 0;
    public static final int vipMember = 1;

    /**
     * Only instances made here carry the arguments initData reads; without them getArguments
     * returns null and initData fails.
     */
    public static TradeRankingMemberListFragment newInstance(int type, String date) {
        TradeRankingMemberListFragment simpleCardFragment = new TradeRankingMemberListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putString(KEY_DATE, date);
        simpleCardFragment.setArguments(args);
        return simpleCardFragment;
    }

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_trade_ranking_layout;
    }

    @Override
    protected void onInitializeView() {

    }

    @Override
    protected void onInitializeView(View view) {
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(com.lannoren.android.R.id.swipeToLoadLayout);
        recyclerView = (RecyclerView) view.findViewById(com.lannoren.android.R.id.swipe_target);
        mAdapter = new CommonRecyclerAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        presenter = new TradeRankingPresenter(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        initData();
    }


    private void initData() {
        Bundle args = getArguments();
        memeberType = args.getInt(KEY_TYPE);
        queryDate = args.getString(KEY_DATE);

        // After 500 ms the refresh indicator is switched on; this method itself makes no presenter
        // request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(true);
                }
            }
        }, 500);
    }


    @Override
    public void onRefresh() {
        presenter.refresh(memeberType, queryDate);
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore(memeberType, queryDate);
    }

    @Override
    public void showDatas(boolean isRefresh, List<TradeMemberBean> tradeMemberBeen) {
        // A refresh replaces the list and re-enables load more; a load-more page is appended to
        // what is already shown.
        if (isRefresh) {
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadMoreEnabled(true);
            mAdapter.refreDate(tradeMemberBeen);
        } else {
            swipeToLoadLayout.setLoadingMore(false);
            mAdapter.addData(tradeMemberBeen);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadFlish() {
        // Marks the list as fully loaded; the next refresh turns load more back on through
        // showDatas.
        swipeToLoadLayout.setIsLoadMoreEnd(true);
    }

    @Override
    public void error() {
        // Both indicators are stopped because the failed request may have been either kind.
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);
    }
}

/*
 * A minimal list fragment used as the page of each ranking tab. The owning tab fragment pushes
 * rows into it with showDataList, so it makes no requests of its own.
 */
package com.lannoren.android.module.work.analysis.member.view;

import com.lannoren.android.module.work.analysis.adapter.CommonListAdapter;
import com.lannoren.android.widget.BaseSimpleListFragment;

/**
 * 列表基类的实现类
 */
public class SimpleListFragmentImpl extends BaseSimpleListFragment {
    @Override
    protected void onInitializeView() {
        super.onInitializeView();
        // Pull-to-refresh and load-more are switched off because data comes only from the parent.
        // The callbacks below are therefore left empty.
        swipeToLoadLayout.setRefreshEnabled(false);
        swipeToLoadLayout.setLoadMoreEnabled(false);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onItemClick(CommonListAdapter.ISimpleModel item) {

    }

    @Override
    protected void performDataRequest() {

    }
}

/*
 * Turns swipe refresh and load-more gestures around a RecyclerView into numbered page requests.
 * Refresh sets the page to 1 and load-more increments it, and either gesture passes the page and
 * page size to the registered callback. The caller reports the outcome with notifyDataFetched or
 * notifyErrorOccurred, passing the same page. That stops the right spinner and either decides
 * whether pages remain or undoes the advance. Layout manager, adapter and decorations are passed
 * through to the bound RecyclerView.
 */
package com.lannoren.android.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import butterknife.BindView;

import com.lannoren.android.core.BaseFrameLayout;
import com.lannoren.android.core.R;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.swipetoloadlayout.OnLoadMoreListener;
import com.lannoren.swipetoloadlayout.OnRefreshListener;
import com.lannoren.swipetoloadlayout.SwipeToLoadLayout;

import java.util.Collection;

public final class NDBRecyclerView extends BaseFrameLayout
        implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    /**
     * Default of 15 items; a page with fewer items than the current size is taken as the last one.
     */
    private static final int LIST_PAGE_SIZE = 15;

    public interface OnRefreshCallback {
        void onShouldRefreshData(NDBRecyclerView view, int pageNumber, int pageSize);
    }

    private int mPageSize = LIST_PAGE_SIZE;
    /**
     * One-based; page 1 is what the notify methods read as a refresh rather than a load-more.
     */
    private int mPageNumber = 1;

    private OnRefreshCallback mOnRefreshCallback;

    public NDBRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NDBRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NDBRecyclerView(Context context) {
        super(context);
    }

    @Override
    protected int getInflatedLayout() {
        return R.layout.swipe_to_load_layout_recyclerview;
    }

    @Override
    protected void onInitializeCompleted() {
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
    }


    @Override
    public void onLoadMore() {
        // Incremented before the callback, so the request carries the new page; after page 2, a
        // load-more requests page 3.
        ++mPageNumber;
        if (mOnRefreshCallback != null) {
            mOnRefreshCallback.onShouldRefreshData(this, mPageNumber, mPageSize);
        }
    }

    @Override
    public void onRefresh() {
        mPageNumber = 1;
        if (mOnRefreshCallback != null) {
            mOnRefreshCallback.onShouldRefreshData(this, mPageNumber, mPageSize);
        }
    }

    public void notifyDataFetched(int pageNumber, Collection<?> data) {
        // The page argument only picks which spinner stops; the stored counter stays as it is.
        if (pageNumber == 1) {
            mSwipeToLoadLayout.setRefreshing(false);
        } else {
            mSwipeToLoadLayout.setLoadingMore(false);
        }

        // With the default size, 15 items leave load-more open and 14 mark the end; data
        // CollectionUtil.isValidate rejects also ends it.
        boolean hasNextPage = (CollectionUtil.isValidate(data) && data.size() >= mPageSize);
        mSwipeToLoadLayout.setIsLoadMoreEnd(hasNextPage ? false : true);
    }

    public void notifyErrorOccurred(int pageNumber) {
        if (pageNumber == 1) {
            mSwipeToLoadLayout.setRefreshing(false);
        } else {
            // Undoes the failed advance so a retry requests the same page; e.g. a failed page 4
            // resets the counter to 3.
            --mPageNumber;
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Items are laid out only once a layout manager is set, so set one before the data arrives.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    public void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }

    public void setLoadMoreEnabled(boolean enable) {
        // Ignored while the swipe layout is not yet bound.
        if (mSwipeToLoadLayout != null) {
            mSwipeToLoadLayout.setLoadMoreEnabled(enable);
        }
    }

    public void setRefreshEnabled(boolean enable) {
        if (mSwipeToLoadLayout != null) {
            mSwipeToLoadLayout.setRefreshEnabled(enable);
        }
    }

    public void setOnRefreshCallback(OnRefreshCallback onRefreshCallback) {
        this.mOnRefreshCallback = onRefreshCallback;
    }
}

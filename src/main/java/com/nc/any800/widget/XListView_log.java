/*
 * A ListView that turns two gestures into listener callbacks. A downward drag released while the
 * first row is visible calls onRefresh. Coming to rest with the last row visible calls onLoadMore.
 * Each callback sets a busy flag that blocks repeats until the caller clears it with stopRefresh
 * or stopLoadMore, and either gesture can be switched off.
 */
package com.nc.any800.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 下拉刷新（加载更早的记录）/上拉加载更多的 ListView：在最顶部下拉超过阈值时回调 onRefresh，
 * 滚动到底部时回调 onLoadMore。
 */
public class XListView_log extends ListView implements AbsListView.OnScrollListener {
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Drag distance in dp. It is scaled by screen density before the comparison, so at density 2.0
     * the finger must travel more than 120 pixels.
     */
    private static final float PULL_THRESHOLD_DP = 60;
    private IXListViewListener mListener;
    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable = true;
    private boolean mRefreshing;
    private boolean mLoading;
    /**
     * Raw Y of the last down event, or -1 when none was seen; in that case the release counts as
     * no drag at all.
     */
    private float mDownY = -1;
    private String mRefreshTime;

    public XListView_log(Context context) {
        super(context);
        init(context);
    }

    public XListView_log(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Registered through super so the view receives its own scroll-state changes.
        super.setOnScrollListener(this);
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void stopRefresh() {
        mRefreshing = false;
    }

    public void stopLoadMore() {
        mLoading = false;
    }

    public void setRefreshTime(String time) {
        mRefreshTime = time;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float pulled = mDownY < 0 ? 0 : ev.getRawY() - mDownY;
                mDownY = -1;
                // Refresh fires only when it is enabled, no refresh is already running and the
                // list is at its top. An upward drag gives a negative distance and never passes.
                if (mPullRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0
                        && pulled > PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density) {
                    mRefreshing = true;
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                }
                break;
            default:
                break;
        }
        // The event still goes on to ListView so that normal scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount() - 1 is the last position, so load-more fires once scrolling stops with the
        // final row on screen.
        if (scrollState == SCROLL_STATE_IDLE && mPullLoadEnable && !mLoading
                && getLastVisiblePosition() == getCount() - 1 && mListener != null) {
            mLoading = true;
            mListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}

package com.lannoren.android.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 下拉刷新 + 滑到底部自动加载更多 (回调 OnLoadListener, 结束后 setLoading(false)).
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoad();
    }

    private ListView mListView;
    private OnLoadListener mOnLoadListener;
    private boolean mLoading;

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mListView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof ListView) {
                    mListView = (ListView) child;
                    mListView.setOnScrollListener(this);
                    break;
                }
            }
        }
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean atBottom = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && view.canScrollVertically(-1);
        if (atBottom && !mLoading && !isRefreshing() && mOnLoadListener != null) {
            setLoading(true);
            mOnLoadListener.onLoad();
        }
    }
}

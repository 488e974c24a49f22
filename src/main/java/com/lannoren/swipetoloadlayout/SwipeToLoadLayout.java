package com.lannoren.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannoren.ndb.android.R;

/**
 * 下拉刷新/上拉加载更多容器. 内容为 id 为 swipe_target 的子View (没有时取第一个子View).
 * 内容到顶后下拉超过头部高度松手即刷新 (回调 OnRefreshListener), 到底后上拉超过底部高度松手即加载更多
 * (回调 OnLoadMoreListener). setRefreshing(true) / setLoadingMore(true) 同样触发回调; 数据返回后调用方以
 * false 结束. setIsLoadMoreEnd(true) 表示没有更多数据, 上拉不再加载.
 */
public class SwipeToLoadLayout extends ViewGroup {

    private static final float DRAG_RATE = 0.5f;

    private final TextView mHeaderView;
    private final TextView mFooterView;
    private View mTarget;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mLoadMoreEnd;
    private boolean mRefreshing;
    private boolean mLoadingMore;

    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    /** 内容的纵向偏移: 正为下拉, 负为上拉 */
    private int mOffset;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        mHeaderView = createIndicator(context, padding);
        mFooterView = createIndicator(context, padding);
    }

    private static TextView createIndicator(Context context, int padding) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, padding, 0, padding);
        view.setTextColor(0xff999999);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTarget = findViewById(R.id.swipe_target);
        if (mTarget == null && getChildCount() > 0) {
            mTarget = getChildAt(0);
        }
        addView(mHeaderView);
        addView(mFooterView);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public void setIsLoadMoreEnd(boolean end) {
        mLoadMoreEnd = end;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    /**
     * true: 进入刷新状态并回调 onRefresh; false: 结束刷新
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (!mRefreshing && !mLoadingMore) {
                mRefreshing = true;
                mHeaderView.setText("正在刷新...");
                setOffset(mHeaderView.getMeasuredHeight());
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefreshing && mRefreshListener != null) {
                            mRefreshListener.onRefresh();
                        }
                    }
                });
            }
        } else if (mRefreshing) {
            mRefreshing = false;
            setOffset(0);
        }
    }

    /**
     * true: 进入加载状态并回调 onLoadMore; false: 结束加载
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (!mLoadingMore && !mRefreshing) {
                mLoadingMore = true;
                mFooterView.setText("正在加载...");
                setOffset(-mFooterView.getMeasuredHeight());
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLoadingMore && mLoadMoreListener != null) {
                            mLoadMoreListener.onLoadMore();
                        }
                    }
                });
            }
        } else if (mLoadingMore) {
            mLoadingMore = false;
            setOffset(0);
        }
    }

    private void setOffset(int offset) {
        mOffset = offset;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (mTarget != null) {
            mTarget.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
        }
        int wrap = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), wrap);
        mFooterView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), wrap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mOffset;
        int right = left + mHeaderView.getMeasuredWidth();
        int bottom = getMeasuredHeight() - getPaddingBottom() + mOffset;
        if (mTarget != null) {
            mTarget.layout(left, top, left + mTarget.getMeasuredWidth(), top + mTarget.getMeasuredHeight());
        }
        mHeaderView.layout(left, top - mHeaderView.getMeasuredHeight(), right, top);
        mFooterView.layout(left, bottom, right, bottom + mFooterView.getMeasuredHeight());
    }

    private boolean canPullDown() {
        return mRefreshEnabled && !mRefreshing && !mLoadingMore
                && mTarget != null && !mTarget.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return mLoadMoreEnabled && !mRefreshing && !mLoadingMore
                && mTarget != null && !mTarget.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if ((dy > mTouchSlop && canPullDown()) || (dy < -mTouchSlop && canPullUp())) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                int offset = (int) ((ev.getY() - mDownY) * DRAG_RATE);
                if (offset > 0 && canPullDown()) {
                    mHeaderView.setText(offset >= mHeaderView.getMeasuredHeight() ? "释放立即刷新" : "下拉刷新");
                    setOffset(offset);
                } else if (offset < 0 && canPullUp()) {
                    mFooterView.setText(mLoadMoreEnd ? "没有更多数据了"
                            : -offset >= mFooterView.getMeasuredHeight() ? "释放加载更多" : "上拉加载更多");
                    setOffset(offset);
                } else if (!mRefreshing && !mLoadingMore) {
                    setOffset(0);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mDragging = false;
                int offset = mOffset;
                if (!mRefreshing && !mLoadingMore) {
                    setOffset(0);
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (offset > 0 && offset >= mHeaderView.getMeasuredHeight()) {
                        setRefreshing(true);
                    } else if (offset < 0 && -offset >= mFooterView.getMeasuredHeight() && !mLoadMoreEnd) {
                        setLoadingMore(true);
                    }
                }
                return true;
            }
            default:
                return super.onTouchEvent(ev);
        }
    }
}

// Stand-in for Android-PullToRefresh (PullToRefreshBase): wraps a scrolling view with a header and a footer. Pulling
// down at the top (or up at the bottom, as the Mode allows) past the header's height and releasing shows the
// refreshing text and calls the OnRefreshListener; onRefreshComplete hides the header/footer again.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() { return this == PULL_FROM_START || this == BOTH; }

        boolean allowsEnd() { return this == PULL_FROM_END || this == BOTH; }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The header or footer: one line of text that follows the pull state. */
    private final class LoadingLayout extends TextView implements ILoadingLayout {
        CharSequence pull = "Pull to refresh", release = "Release to refresh", refreshing = "Loading...";

        LoadingLayout(Context c) {
            super(c);
            setGravity(Gravity.CENTER);
        }

        @Override public void setPullLabel(CharSequence l) { pull = l; }

        @Override public void setRefreshingLabel(CharSequence l) { refreshing = l; }

        @Override public void setReleaseLabel(CharSequence l) { release = l; }

        /**
         * The header is a single text line here, whereas the library's header also shows an
         * indicator image beside its text.
         */
        void show(int height, CharSequence text) {
            setText(text);
            getLayoutParams().height = height;
            setVisibility(height > 0 ? VISIBLE : GONE);
            requestLayout();
        }
    }

    private final T refreshableView;
    private final LoadingLayout header, footer;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private float downY;
    private LoadingLayout pulling;
    private boolean refreshing;

    public PullToRefreshBase(Context context) { this(context, null); }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new LoadingLayout(context);
        footer = new LoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        header.show(0, null);
        footer.show(0, null);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() { return refreshableView; }

    public final void setMode(Mode m) { mode = m; }

    public final Mode getMode() { return mode; }

    public final void setOnRefreshListener(OnRefreshListener<T> l) { listener = l; }

    /** A proxy that sets the labels of the header (start) and/or the footer (end). */
    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override public void setPullLabel(CharSequence l) {
                if (includeStart) header.setPullLabel(l);
                if (includeEnd) footer.setPullLabel(l);
            }

            @Override public void setRefreshingLabel(CharSequence l) {
                if (includeStart) header.setRefreshingLabel(l);
                if (includeEnd) footer.setRefreshingLabel(l);
            }

            @Override public void setReleaseLabel(CharSequence l) {
                if (includeStart) header.setReleaseLabel(l);
                if (includeEnd) footer.setReleaseLabel(l);
            }
        };
    }

    public final boolean isHeaderShown() { return header.getVisibility() == VISIBLE; }

    public final boolean isFooterShown() { return footer.getVisibility() == VISIBLE; }

    public final boolean isRefreshing() { return refreshing; }

    /**
     * This stub hides the header and footer at once, whereas the library scrolls them back with an
     * animation.
     */
    public final void onRefreshComplete() {
        refreshing = false;
        pulling = null;
        header.show(0, null);
        footer.show(0, null);
    }

    private int threshold() { return (int) (56 * getResources().getDisplayMetrics().density); }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a refresh this stub lets touches pass on to the wrapped view, whereas the
        // library, unless scrolling while refreshing is enabled, keeps them.
        if (refreshing || mode == Mode.DISABLED) return false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = null;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (dy > slop && mode.allowsStart() && isReadyForPullStart()) pulling = header;
            else if (dy < -slop && mode.allowsEnd() && isReadyForPullEnd()) pulling = footer;
            return pulling != null;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || pulling == null) return ev.getAction() == MotionEvent.ACTION_DOWN && mode != Mode.DISABLED;
        int pulled = (int) Math.abs((ev.getY() - downY) / 2f);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                pulling.show(pulled, pulled >= threshold() ? pulling.release : pulling.pull);
                return true;
            case MotionEvent.ACTION_UP:
                if (pulled >= threshold()) {
                    refreshing = true;
                    pulling.show(threshold(), pulling.refreshing);
                    // The listener runs at once on release here, whereas the library calls it
                    // after the header has scrolled into its refreshing position.
                    if (listener != null) listener.onRefresh(this);
                } else {
                    onRefreshComplete();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                onRefreshComplete();
                return true;
            default:
                return true;
        }
    }
}

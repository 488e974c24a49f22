// Stand-in for Android-PullToRefresh (PullToRefreshListView): a ListView that refreshes when pulled at its top or bottom.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    public PullToRefreshListView(Context context) { super(context); }

    public PullToRefreshListView(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context);
        lv.setId(android.R.id.list);
        return lv;
    }

    public void setAdapter(ListAdapter adapter) { getRefreshableView().setAdapter(adapter); }

    @Override
    protected boolean isReadyForPullStart() {
        ListView lv = getRefreshableView();
        // This stub needs first position 0, unlike the library, which also allows position 1 and
        // treats an empty adapter as ready.
        return lv.getChildCount() == 0 || (lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView lv = getRefreshableView();
        int n = lv.getChildCount();
        return n == 0 || (lv.getLastVisiblePosition() == lv.getCount() - 1
                && lv.getChildAt(n - 1).getBottom() <= lv.getHeight() - lv.getPaddingBottom());
    }
}

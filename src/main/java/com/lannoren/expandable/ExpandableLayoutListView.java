/*
 * A ListView that turns row clicks into accordion behavior: the ExpandableLayoutItem nested in the
 * clicked row toggles, and any other open item among the attached rows closes. Normal item-click
 * handling still runs afterwards, so item click listeners see every click.
 */
package com.lannoren.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * 行内含 ExpandableLayoutItem 的 ListView: 点击一行时展开/收起该行, 并收起其他已展开的行.
 */
public class ExpandableLayoutListView extends ListView {

    public ExpandableLayoutListView(Context context) {
        super(context);
    }

    public ExpandableLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableLayoutListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        ExpandableLayoutItem item = findItem(view);
        // A row with no item, or with a hidden item, skips the toggling; only currently attached
        // child views are scanned, so off-screen rows are not closed here.
        if (item != null && item.getVisibility() == VISIBLE) {
            for (int i = 0; i < getChildCount(); i++) {
                ExpandableLayoutItem other = findItem(getChildAt(i));
                if (other != null && other != item && other.isOpened()) {
                    other.hide();
                }
            }
            if (item.isOpened()) {
                item.hide();
            } else {
                item.show();
            }
        }
        return super.performItemClick(view, position, id);
    }

    /**
     * Depth-first search that returns the first ExpandableLayoutItem found, counting the view
     * itself, or null if there is none.
     */
    private static ExpandableLayoutItem findItem(View view) {
        if (view instanceof ExpandableLayoutItem) {
            return (ExpandableLayoutItem) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ExpandableLayoutItem item = findItem(group.getChildAt(i));
                if (item != null) {
                    return item;
                }
            }
        }
        return null;
    }
}

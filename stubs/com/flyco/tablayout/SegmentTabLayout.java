// Stand-in for FlycoTabLayout (SegmentTabLayout): a segmented control, one segment per title.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class SegmentTabLayout extends TabStrip {
    public SegmentTabLayout(Context context) { super(context); }

    public SegmentTabLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setTabData(String[] titles) {
        if (titles == null || titles.length == 0) throw new IllegalStateException("Titles can not be NULL or EMPTY !");
        clearTabs();
        for (String t : titles) addTab(t);
        setCurrentTab(Math.min(getCurrentTab(), titles.length - 1));
    }

    @Override
    protected void styleTab(TextView tab, int i, boolean selected) {
        tab.setSelected(selected);
        // The selected segment is only filled with a flat colour; no border, rounded corners or
        // sliding indicator are drawn as in FlycoTabLayout.
        tab.setBackgroundColor(selected ? SELECTED : Color.TRANSPARENT);
        tab.setTextColor(selected ? Color.WHITE : SELECTED);
    }
}

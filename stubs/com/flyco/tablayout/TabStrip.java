// Stand-in for FlycoTabLayout: the row of tabs the three tab layouts share. A tap selects the tab and calls the
// OnTabSelectListener (onTabReselect when it was selected already); setCurrentTab only moves the selection.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public abstract class TabStrip extends LinearLayout {
    protected static final int SELECTED = Color.parseColor("#FF6600"), UNSELECTED = Color.parseColor("#666666");
    protected final List<TextView> tabs = new ArrayList<>();
    private int current;
    private OnTabSelectListener listener;

    public TabStrip(Context context) { this(context, null); }

    public TabStrip(Context context, AttributeSet attrs) {
        // Attributes go only to LinearLayout, so FlycoTabLayout's tl_ attributes for colours, text
        // size and indicator are ignored; colours and the 14sp text size are fixed here.
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    protected void clearTabs() {
        removeAllViews();
        tabs.clear();
    }

    protected TextView addTab(CharSequence title) {
        final TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        final int index = tabs.size();
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) { onTabClick(index); }
        });
        tabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        return tab;
    }

    protected void onTabClick(int index) {
        boolean reselect = index == current;
        setCurrentTab(index);
        if (listener != null) {
            if (reselect) listener.onTabReselect(index);
            else listener.onTabSelect(index);
        }
    }

    public void setCurrentTab(int index) {
        current = index;
        for (int i = 0; i < tabs.size(); i++) styleTab(tabs.get(i), i, i == index);
    }

    /** Shows tab i as selected or not. */
    protected void styleTab(TextView tab, int i, boolean selected) {
        tab.setSelected(selected);
        tab.setTextColor(selected ? SELECTED : UNSELECTED);
    }

    public int getCurrentTab() { return current; }

    public int getTabCount() { return tabs.size(); }

    public void setOnTabSelectListener(OnTabSelectListener l) { listener = l; }
}

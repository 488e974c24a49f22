// Stand-in for FlycoTabLayout (CommonTabLayout): tabs made from CustomTabEntity titles, with the icon above the title.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class CommonTabLayout extends TabStrip {
    private ArrayList<CustomTabEntity> entities = new ArrayList<>();

    public CommonTabLayout(Context context) { super(context); }

    public CommonTabLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        if (tabEntities == null || tabEntities.isEmpty()) throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        entities = new ArrayList<>(tabEntities);
        clearTabs();
        for (CustomTabEntity e : entities) addTab(e.getTabTitle());
        setCurrentTab(Math.min(getCurrentTab(), entities.size() - 1));
    }

    @Override
    protected void styleTab(TextView tab, int i, boolean selected) {
        super.styleTab(tab, i, selected);
        // Selection shows only as the icon and the text colour; no indicator line is drawn, unlike
        // FlycoTabLayout, which draws one under the selected tab.
        int icon = selected ? entities.get(i).getTabSelectedIcon() : entities.get(i).getTabUnselectedIcon();
        tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }
}

/*
 * Gives the flyco tab layout a tab that has a title only; both icon getters return 0 instead of a
 * drawable resource id.
 */
package com.lannoren.android.module.work.purchase;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 只有标题, 没有图标的标签
 */
public class TabEntity implements CustomTabEntity {
    private final String title;


    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}

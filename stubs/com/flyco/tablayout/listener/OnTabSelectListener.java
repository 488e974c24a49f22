// Stand-in for FlycoTabLayout (listener.OnTabSelectListener): told when the user taps a tab, a new one or the selected one again.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}

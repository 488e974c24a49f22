// Stand-in for FlycoTabLayout (listener.CustomTabEntity): one tab of a CommonTabLayout: its title and icons (0 = no icon).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}

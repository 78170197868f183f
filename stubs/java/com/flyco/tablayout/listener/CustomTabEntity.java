// Stand-in for FlycoTabLayout (com.flyco.tablayout): small working replacement, called members only.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}

// Stand-in for Flyco TabLayout's com.flyco.tablayout.listener.CustomTabEntity (the library isn't
// served): a tab's title and its selected/unselected icon (drawable ids).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}

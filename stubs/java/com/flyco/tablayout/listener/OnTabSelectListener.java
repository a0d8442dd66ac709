// Stand-in for Flyco TabLayout's com.flyco.tablayout.listener.OnTabSelectListener (the library
// isn't served): told when the user taps a tab other than the current one (onTabSelect) or the
// current one again (onTabReselect).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}

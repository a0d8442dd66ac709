// Stand-in for the Hyphenate IM SDK's com.hyphenate.chat.EMGroupManager. The app has no groups
// and the in-memory stand-in keeps none, so there is nothing to load.
package com.hyphenate.chat;

public class EMGroupManager {

    public void loadAllGroups() {
    }
}

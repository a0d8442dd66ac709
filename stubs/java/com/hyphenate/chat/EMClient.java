// Stand-in for the Hyphenate IM SDK's com.hyphenate.chat.EMClient. The real client needs its
// native library and the IM server, which can't be had; this is a plain in-memory client: it
// logs one current user in and out (any non-empty user and password is accepted, as the server
// would for a registered account) and hands out one chat manager and one group manager.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    /** Nothing to set up: the stand-in keeps everything in memory. */
    public void init(Context context, EMOptions options) {
    }

    /** Logs the user in on the calling thread and reports to the callback there. */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty()) {
            callback.onError(101, "invalid user name");
        } else if (password == null || password.isEmpty()) {
            callback.onError(102, "invalid password");
        } else {
            currentUser = username;
            callback.onSuccess();
        }
    }

    /**
     * This stub ignores unbindToken. The SDK uses it to unbind the device's push token on logout.
     */
    public void logout(boolean unbindToken) {
        currentUser = null;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /** The logged-in user's IM id, or null when logged out. */
    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}

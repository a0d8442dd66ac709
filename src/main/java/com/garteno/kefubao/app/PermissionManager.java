/*
 * Keeps a shared static set of integer permission codes and decides whether an action needs login.
 * initPermissions empties the set and returns it for the caller to fill, and isHadPermission
 * checks membership. isNotNeedLogin returns false when no user is logged in and, for a non-zero
 * event code, opens the login screen with the event name and code as extras so the login screen
 * can tell which action asked for it.
 */
package com.garteno.kefubao.app;

import android.app.Activity;
import android.content.Intent;

import com.garteno.kefubao.activity.LoginActivity;

import java.util.HashSet;
import java.util.Set;

public class PermissionManager {

    // 权限定义
    public static final int PERMISSION_CHANGE_ROLE = 0;
    public static final int PERMISSION_ROLE_SERVICE = 1;
    public static final int PERMISSION_ROLE_CERTIFIED_FAIL = 2;


    public static Set<Integer> permissions = new HashSet<>();

    /**
     * 初始化权限
     */
    public static Set<Integer> initPermissions() {
        permissions.clear();
        return permissions;
    }

    public static Set<Integer> getPermissions() {
        return permissions;
    }

    public static boolean isHadPermission(int permCode) {
        return permissions.contains(permCode);
    }

    /**
     * 是否需要登录；未登录且eventCode不为0时跳转登录页
     */
    public static boolean isNotNeedLogin(Activity activity, int eventCode, String eventName) {

        boolean result = true;

        if (!AppSession.isLogining()) {
            result = false;
            if (eventCode != 0) {
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("eventName", eventName);
                intent.putExtra("eventCode", eventCode);
                activity.startActivity(intent);
            }
        }
        return result;
    }

}

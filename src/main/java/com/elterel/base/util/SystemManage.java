/*
 * Static Android helpers that each take the caller's Context. One asks ConnectivityManager for the
 * active network, one reads this package's versionCode from PackageManager, and one hands an APK
 * path to the system installer as an activity start.
 */
package com.elterel.base.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.File;

/**
 * 系统相关：网络状态、版本号、安装包
 */
public class SystemManage {

    /**
     * 是否有可用网络
     */
    public static boolean checkNetWorkStatue(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, so the null check
        // must come before isConnected.
        return info != null && info.isConnected();
    }

    /**
     * 本应用的 versionCode
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The fallback value 0 is returned when the package lookup fails, so callers get a
            // number and no exception.
            return 0;
        }
    }

    /**
     * 交给系统安装器安装 apk
     */
    public static void installPackageViaIntent(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        // NEW_TASK is needed when the context is not an Activity, for example the application
        // context. Without it startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

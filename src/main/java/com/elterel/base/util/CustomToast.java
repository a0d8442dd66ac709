/*
 * Shows toasts through the application context, so callers need no Activity. Plain messages and
 * string resources get short toasts; errors get a long one.
 */
package com.elterel.base.util;

import android.widget.Toast;

import com.elterel.base.FinApplication;

/**
 * 提示
 */
public class CustomToast {

    public static void shortShow(String msg) {
        Toast.makeText(FinApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void shortShow(int resId) {
        Toast.makeText(FinApplication.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 错误提示，显示时间长一些
     */
    public static void showErrorToast(String msg) {
        Toast.makeText(FinApplication.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}

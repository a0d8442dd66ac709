package com.elterel.base;

import android.app.Application;
import android.content.Context;

import com.elterel.base.util.FileUtil;

/**
 * 基础 Application，保存全局 Context
 */
public class FinApplication extends Application {

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        FileUtil.FILE_ROOT = getCacheDir().getPath() + "/files/";
    }
}

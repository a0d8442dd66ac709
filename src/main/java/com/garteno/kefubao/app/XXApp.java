/*
 * Application class that publishes itself as a static instance and starts services in onCreate.
 * The chat database helper opens a per-user file named "chat_" plus the stored user id plus ".db",
 * for example "chat_u1.db" for id "u1", so AppSession is read before the chat helper, map SDK and
 * QR library are initialised. attachBaseContext installs MultiDex.
 */
package com.garteno.kefubao.app;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.elterel.base.FinApplication;
import com.garteno.kefubao.db.ChatDatabaseHelper;
import com.garteno.kefubao.db.ChatProvider;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

/**
 * App.java
 */
public class XXApp extends FinApplication {

    public static XXApp mApplication;

    public static synchronized XXApp getInstance() {
        return mApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;

        ChatProvider.mOpenHelper = new ChatDatabaseHelper(getContext(), "chat_"
                + AppSession.getUserid() + ".db");
        //环信
        DemoHelper.getInstance().init(mApplication);

        //初始化百度sdk
        SDKInitializer.initialize(this);

        //二维码初始化
        ZXingLibrary.initDisplayOpinion(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //多dex加载
        MultiDex.install(this);

    }


}

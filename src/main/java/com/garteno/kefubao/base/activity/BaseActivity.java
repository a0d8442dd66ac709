/*
 * Shared base for the app's screens. Each instance registers with the default EventBus in onCreate
 * and unregisters in onDestroy, so onLoginEvent runs on the main thread only while the screen is
 * alive, and a logout event closes it. doRequest passes requests to RequestHelper with this
 * activity as context. The two Runnables are navigation steps for subclasses to run: one opens
 * login and finishes; the other reloads the stored user into AppSession, then opens the main
 * screen.
 */
package com.garteno.kefubao.base.activity;

import android.content.Intent;
import android.os.Bundle;

import com.elterel.base.dialog.MaterialDialog;
import com.elterel.base.net.request.BaseRequest;
import com.garteno.kefubao.activity.LoginActivity;
import com.garteno.kefubao.activity.MainActivity;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.db.datautil.UserDataUtil;
import com.garteno.kefubao.event.LoginEvent;
import com.garteno.kefubao.meta.RequestHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Callback;

/**
 * App Base Activity
 */
public class BaseActivity extends com.elterel.base.activity.BaseActivity {
    /**
     * MaterialDialog
     */
    private MaterialDialog dialog;


    public void doRequest(BaseRequest req, Callback cb) {
        RequestHelper.getInstance().doRequest(this, req, cb);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册eventbus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        //取消eventbus注册
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }
    public Runnable gotoLoginAct = new Runnable() {
        public void run() {
            Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    };

    public Runnable gotoMainAct = new Runnable() {
        @Override
        public void run() {
            // The stored user must be non-null here because setUserLoginResp dereferences it;
            // reloading before the main screen opens makes the cache and the Session match the
            // database.
            AppSession.setUserLoginResp(UserDataUtil.getUserDB().getUserInfo());
            Intent intent = new Intent(BaseActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    };

    /**
     * 登录事件，eventCode为0时关闭当前页面
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event.getEventCode() == LoginEvent.ACTION_CODE_LOGOUT) {
            finish();
        }
    }

}

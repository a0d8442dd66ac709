/*
 * Completes a login that the server has accepted: it points the chat content provider at a
 * per-user database, stores user and session data, then moves to another screen. A login-screen
 * host goes straight to the main screen. Other hosts first sign in to the Hyphenate chat server
 * with the stored IM account; on success they load groups and conversations, post a LoginEvent
 * and, on splash or guide hosts, open the main screen 1.5 seconds later. Screen changes are posted
 * through one Handler.
 */
package com.garteno.kefubao.meta.callbak;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.elterel.base.encrypt.EncryptInterface;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.SysSharePres;
import com.elterel.base.util.log.LogUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.garteno.kefubao.activity.GuideActivity;
import com.garteno.kefubao.activity.LoginActivity;
import com.garteno.kefubao.activity.MainActivity;
import com.garteno.kefubao.activity.SplashActivity;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.app.DemoHelper;
import com.garteno.kefubao.app.SharePresCode;
import com.garteno.kefubao.base.activity.BaseActivity;
import com.garteno.kefubao.db.ChatDatabaseHelper;
import com.garteno.kefubao.db.ChatProvider;
import com.garteno.kefubao.db.datautil.UserDataUtil;
import com.garteno.kefubao.event.LoginEvent;
import com.garteno.kefubao.meta.ApiCallback;
import com.garteno.kefubao.meta.resp.UserLoginResp;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Description ：用户登录
 */
public class UserLoginCallback extends ApiCallback<UserLoginResp> {


    /**
     * The context is later cast to Activity, and to BaseActivity when the main screen opens, so it
     * must be one.
     */
    public UserLoginCallback(Context activity) {
        super(activity);

    }

    @Override
    public void onResponseSuccess(Response response) {
        super.onResponseSuccess(response);
        UserLoginResp userLoginResp = (UserLoginResp) response.body();
        LogUtil.w("IIIIIIII", "Isadmin---->" + userLoginResp.getResponsebody().getIsadmin() + "Parentmerchantid------" + userLoginResp.getResponsebody().getParentmerchantid());
        // Each user gets a separate database file: a userid of 1001 gives chat_1001.db.
        ChatDatabaseHelper mChatDatabaseHelper = new ChatDatabaseHelper(context, "chat_" + userLoginResp.getResponsebody().getUserid() + ".db");
        // The previous helper is closed before the static field is replaced, so it is not left
        // open and later ChatProvider access uses this user's database.
        ChatProvider.mOpenHelper.close();
        ChatProvider.mOpenHelper = mChatDatabaseHelper;
        UserDataUtil.getUserDB().saveUser(userLoginResp.getResponsebody());
        save2Preferences(userLoginResp.getResponsebody());
        if (context instanceof LoginActivity) {
            LogUtil.w("IIIIIIIIIIIIII", "post now!!!");
            // No chat-server login happens on this path; a zero delay still runs the jump as a
            // separate message on the handler's looper rather than inline.
            mHandler.postDelayed(gotoMainAct, 0);
        } else {
            LogUtil.w("IIIIIIIIIIIIII", "postDelayed!!!");
            final String usr = SysSharePres.getInstance().getString(SharePresCode.SP_CODE_IMACCT, "");
            String password = SysSharePres.getInstance().getString(SharePresCode.SP_CODE_IMPWD, "");
            password = EncryptInterface.desUnEncryptData(password);
            // 调用sdk登陆方法登陆聊天服务器
            EMClient.getInstance().logout(true);
            EMClient.getInstance().login(usr, password, new EMCallBack() {

                @Override
                public void onSuccess() {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            Log.e("LoginActivity", "登录聊天服务器成功！");
                            // The IM account overwrites the userid that save2Preferences set as
                            // the current user name.
                            DemoHelper.getInstance().setCurrentUserName(usr);
                            // 登录后加载会话和群聊信息
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();

                            // eventCode is -1 and eventName is null when the host intent lacks
                            // those extras.
                            EventBus.getDefault().post(new LoginEvent(true, ((Activity) context).getIntent().getIntExtra("eventCode", -1), ((Activity) context).getIntent().getStringExtra("eventName")));
                            if (context instanceof LoginActivity) {


                                CustomToast.shortShow("登录成功");

                                mHandler.postDelayed(gotoMainAct, 1500);

                            }
                            // Splash and guide hosts get a toast and the main screen 1500 ms
                            // later; other hosts stay where they are.
                            if (context instanceof SplashActivity || context instanceof GuideActivity) {


                                CustomToast.shortShow("登录成功");

                                mHandler.postDelayed(gotoMainAct, 1500);

                            }

                        }

                    });
                }

                @Override
                public void onProgress(int progress, String status) {
                }

                @Override
                public void onError(int code, String message) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            if (context instanceof LoginActivity) {
                                CustomToast.shortShow("登录异常，请稍后重试");
                                ((BaseActivity) context).dismissProgressDialog();
                            }
                            Log.e("LoginActivity", "登录聊天服务器失败！");
                            // For a splash host the failure also closes the screen after a toast.
                            if (context instanceof SplashActivity) {
                                CustomToast.shortShow("系统繁忙，请稍后再试");
                                ((BaseActivity) context).finish();

                            }

                        }
                    });
                }
            });


        }
    }

    /**
     * A failed automatic login (splash or guide) goes on to the login screen; the login screen
     * handles its own failures.
     */
    @Override
    public void onResponseFailure(String errorCode, String errorMsg) {
        super.onResponseFailure(errorCode, errorMsg);
        if (!(context instanceof LoginActivity)) {
            // gotoLoginAct finishes the current Activity, so the failed screen is replaced by the
            // login screen.
            mHandler.post(gotoLoginAct);
        }
    }

    /**
     * Keeps the IM account and password in AppSession, registers the user in DemoHelper as a
     * contact keyed by userid with its avatar URL, and makes that avatar and userid the current
     * user's.
     */
    public void save2Preferences(UserLoginResp.Response_Body userInfo) {
        AppSession.setImaccount(userInfo.getImacct());
        AppSession.setImrandomcode(userInfo.getImpwd());
        EaseUser user = new EaseUser(userInfo.getUserid());
        user.setAvatar(userInfo.getHeadurl());
        DemoHelper.getInstance().saveContact(user);
        DemoHelper.getInstance().setCurrentUserAvatar(userInfo.getHeadurl());
        DemoHelper.getInstance().setCurrentUserName(userInfo.getUserid());

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this callback, which
     * must have one; both Runnables below run on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Starts the login screen, then finishes the host, which must be an Activity.
     */
    Runnable gotoLoginAct = new Runnable() {
        @Override
        public void run() {
            context.startActivity(new Intent(context, LoginActivity.class));
            ((Activity) context).finish();
        }
    };
    /**
     * Starts the main screen before closing the dialog and finishing the host; the context must be
     * a BaseActivity for the cast.
     */
    Runnable gotoMainAct = new Runnable() {
        @Override
        public void run() {
            context.startActivity(new Intent(context, MainActivity.class));
            ((BaseActivity) context).dismissProgressDialog();
            ((Activity) context).finish();

        }
    };
}

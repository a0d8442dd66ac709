/*
 * Turns each Retrofit reply into one of three outcomes by reading the retcode in the
 * ResponseHeadImpl head of the body. "0" is success, "1001" to "1004" force a logout, and an empty
 * or any other code is a failure shown as an error toast. Network failures and bodies that are not
 * ResponseHeadImpl go through onFailure with a fixed busy message. onResponse and onFailure are
 * final, so callers customize the handling by overriding onResponseSuccess and onResponseFailure
 * or by passing a callbackDecorator. Those two methods forward to the decorator only after
 * checking that the owning BaseActivity is still alive.
 */
package com.garteno.kefubao.meta;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.elterel.base.activity.BaseActivity;
import com.elterel.base.json.GsonUtil;
import com.elterel.base.net.response.ResponseCallback;
import com.elterel.base.net.response.ResponseHeadImpl;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.hyphenate.chat.EMClient;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.db.ChatProvider;
import com.garteno.kefubao.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ApiCallback<T> implements Callback<T>, ResponseCallback<T> {
    /**
     * 请求返回的retcode处理状态
     */
    public static final int RETURNSUCCESS = 0; // 成功返回
    public static final int RETURNFAIL = 1;// 失败返回
    public static final int RETURNERROR = -1; //异常返回

    /**
     * Outcome of the latest reply: set to RETURNSUCCESS just before onResponseSuccess runs and to
     * RETURNFAIL on the failure branches. onFailure and the logout branch leave it unchanged, so
     * it stays RETURNERROR until a reply is handled.
     */
    public int reqReturnInfo = RETURNERROR;//请求返回信息

    /**
     * Optional second listener, reached only after the activity checks in onResponseSuccess and
     * onResponseFailure pass; setCallbackDecorator can also set it after construction.
     */
    private ResponseCallback callbackDecorator;
    public Context context;
    public String mSuccessTip;

    /**
     * Only this constructor sets mSuccessTip, which onResponseSuccess shows after the decorator
     * has run.
     */
    public ApiCallback(Activity activity,String successTip) {
        context = activity;
        mSuccessTip = successTip;
    }

    public ApiCallback(Context activity) {
        context = activity;
    }

    public ApiCallback(Context activity, ResponseCallback callbackDecorator) {
        context = activity;
        this.callbackDecorator = callbackDecorator;
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        Log.e("XXXXXXXXXXXXXXXXXXXXXXX", "onResponse");
        // A null body (an HTTP error) or a body that is not ResponseHeadImpl is a failure, as
        // when the request fails.
        if (response.body() instanceof ResponseHeadImpl) {

            Log.e("XXXXXXXXXXXXXXXXXXXXXXX", "onResponse:"+
                    ((ResponseHeadImpl) response.body())
                            .getResponseHead().getRetinfo().getRetcode() + "-" + ((ResponseHeadImpl) response.body())
                            .getResponseHead().getRetinfo().getRetmsg());
            Log.e("XXXXXXXXXXXXXXXXXXXXXXX", "onResponse: "+ GsonUtil.toJson(response.body()));
            // Empty retcode: the message from the head is toasted, and the empty code itself is
            // passed on to onResponseFailure.
            if (StringUtil.isEmpty(((ResponseHeadImpl) response.body())
                    .getResponseHead().getRetinfo().getRetcode())) {//错误码为空
                reqReturnInfo = RETURNFAIL;
                CustomToast.showErrorToast(((ResponseHeadImpl) response.body())
                        .getResponseHead().getRetinfo().getRetmsg());
                onResponseFailure(((ResponseHeadImpl) response.body())
                        .getResponseHead().getRetinfo().getRetcode(),((ResponseHeadImpl) response.body())
                        .getResponseHead().getRetinfo().getRetmsg());
            } else if (((ResponseHeadImpl) response.body())
                    .getResponseHead().getRetinfo().getRetcode().equals("0")) {//默认响应代码为0，表示响应成功
                // Any exception thrown while handling the success, including one from an
                // overriding subclass or the decorator, is caught below and turned into
                // onResponseFailure with code "-1" and the exception message.
                try {
                    reqReturnInfo = RETURNSUCCESS;
                    onResponseSuccess(response);
                } catch (Exception e) {//处理返回的结果发生异常
                    LogUtil.e("ApiCallback Exception", "error:" + e.getMessage());
                    Log.e("XXXXXXXXXXXXXXXXXXXXXXX", "onResponse exception: "+e.getMessage());
                    reqReturnInfo = RETURNFAIL;
                    onResponseFailure("-1",e.getMessage());
                }

            } else if (((ResponseHeadImpl) response.body())
                    .getResponseHead().getRetinfo().getRetcode().equals("1001")
                    ||((ResponseHeadImpl) response.body())
                    .getResponseHead().getRetinfo().getRetcode().equals("1002")
                    ||((ResponseHeadImpl) response.body())
                    .getResponseHead().getRetinfo().getRetcode().equals("1003")
                    ||((ResponseHeadImpl) response.body())
                    .getResponseHead().getRetinfo().getRetcode().equals("1004")) {//登录状态失效，退出登录
                // Codes 1001 to 1004 end the session: local messages are marked read, the stored
                // user is cleared, the chat client logs out, and a LoginEvent with false is posted
                // on EventBus. Neither onResponseSuccess nor onResponseFailure is called here, so
                // the decorator hears nothing.
                ChatProvider.markAllMsgAsRead(context.getContentResolver());//将消息都设为已读
                AppSession.clearUserInfo();//清除用户信息
                CustomToast.showErrorToast(((ResponseHeadImpl) response.body())
                        .getResponseHead().getRetinfo().getRetmsg());
                EMClient.getInstance().logout(true);
                EventBus.getDefault().post(new LoginEvent(false,0,"Logout"));

            } else//其他错误码，视为失败
            {
                // Every other non-empty code, for example "2001", is toasted and reported with its
                // own code and message.
                reqReturnInfo = RETURNFAIL;
                CustomToast.showErrorToast(((ResponseHeadImpl) response.body())
                        .getResponseHead().getRetinfo().getRetmsg());
                onResponseFailure(((ResponseHeadImpl) response.body())
                        .getResponseHead().getRetinfo().getRetcode(),((ResponseHeadImpl) response.body())
                        .getResponseHead().getRetinfo().getRetmsg());
            }
        } else {
            // The HttpException only serves to route the reply into onFailure, which ignores the
            // throwable and shows the same busy message as a network error.
            onFailure(call, new HttpException(response));
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        // The throwable is not inspected: timeouts, connection errors and HTTP errors all give the
        // same toast and code "-1".
        CustomToast.showErrorToast("系统繁忙，请稍后再试");
        onResponseFailure("-1","系统繁忙，请稍后再试");
    }

    public final void setCallbackDecorator(ResponseCallback callbackDecorator) {
        this.callbackDecorator = callbackDecorator;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onResponseFailure(String errorCode, String errorMsg) {
        // A callback that outlives its screen stops here. When the BaseActivity is finishing, or
        // on API 17 and later also destroyed, the method returns before dismissing the progress
        // dialog or notifying the decorator. isDestroyed exists only from API 17 on, hence the
        // version split.
        if (context instanceof BaseActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (((BaseActivity) context).isFinishing()
                        || ((BaseActivity) context).isDestroyed())
                    return;
            } else {
                if (((BaseActivity) context).isFinishing())
                    return;
            }
                ((BaseActivity) context).dismissProgressDialog();
        }

        if (callbackDecorator != null)
            callbackDecorator.onResponseFailure(errorCode,errorMsg);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onResponseSuccess(Response<T> response) {
        if (context instanceof BaseActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (((BaseActivity) context).isFinishing()
                        || ((BaseActivity) context).isDestroyed())
                    return;
            } else {
                if (((BaseActivity) context).isFinishing())
                    return;
            }
        }

        // The decorator runs before the success tip, and any exception it throws propagates back
        // into the catch in onResponse.
        if (callbackDecorator != null)
            callbackDecorator.onResponseSuccess(response);

        if (StringUtil.isNotEmpty(mSuccessTip)){
            CustomToast.shortShow(mSuccessTip);
        }
    }
}

/*
 * A process-wide singleton around the Hyphenate EMClient; init must run before the other calls.
 * init starts the client and registers one message listener. For each received message, the
 * listener stores it through ChatProvider and posts a MessageEvent on the default EventBus;
 * afterwards it plays a sound and vibrates according to AppSession's switches. Command, read,
 * delivered and changed callbacks do nothing. The class also keeps the current user's name and
 * avatar in memory, saves contacts through DemoDBManager, and wraps the login state and logout
 * calls.
 */
package com.garteno.kefubao.app;

import android.content.ContentResolver;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.garteno.kefubao.db.ChatProvider;
import com.garteno.kefubao.db.DemoDBManager;
import com.garteno.kefubao.event.MessageEvent;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 环信：初始化IM客户端，保存收到的消息并通过EventBus通知；联系人和当前用户信息
 */
public class DemoHelper {
    private static DemoHelper instance = new DemoHelper();

    /**
     * These values live in memory only and are empty until callers set them.
     */
    private String currentUserName;
    private String currentUserAvatar;

    public static DemoHelper getInstance() {
        return instance;
    }

    /**
     * 全局消息监听：每条新消息存入chats表，再发布MessageEvent，并按设置响铃、震动
     */
    public void init(Context context) {
        EMClient.getInstance().init(context, new EMOptions());
        // The ContentResolver and application context are captured so that the long-lived listener
        // does not keep a reference to the context passed in, such as an Activity.
        final ContentResolver cr = context.getContentResolver();
        final Context appContext = context.getApplicationContext();
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    ChatProvider.addChatMessageToDB(cr, message);
                    // EventBus calls each subscriber on the posting thread unless that subscriber
                    // declares a different thread mode.
                    EventBus.getDefault().post(new MessageEvent(message));
                }
                // The sound and vibration happen once per batch; a batch of three messages gives
                // one of each.
                notifyNewMessage(appContext);
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        });
    }

    /**
     * 新消息提醒：声音开关打开时播放默认通知音，震动开关打开时震动
     */
    private void notifyNewMessage(Context context) {
        if (AppSession.getVoiceSwitch()) {
            // getRingtone can return null when no notification sound is available, which is why
            // the result is checked.
            Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        }
        // The vibration pattern waits 0ms, vibrates 180ms, pauses 80ms and vibrates 120ms. The -1
        // means it plays once without repeating.
        if (AppSession.getVibrationSwitch()) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{0, 180, 80, 120}, -1);
        }
    }

    public void saveContact(EaseUser user) {
        DemoDBManager.getInstance().saveContact(user);
    }

    public void setCurrentUserName(String username) {
        currentUserName = username;
    }

    public void setCurrentUserAvatar(String avatar) {
        currentUserAvatar = avatar;
    }

    public String getCurrentUserAvatar() {
        return currentUserAvatar;
    }

    public boolean isLoggedIn() {
        // isLoggedInBefore is true when an earlier login session has not been logged out.
        return EMClient.getInstance().isLoggedInBefore();
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        // When a callback is given, onSuccess runs on the calling thread as soon as logout
        // returns. onError is never called here.
        EMClient.getInstance().logout(unbindDeviceToken);
        if (callback != null) {
            callback.onSuccess();
        }
    }
}

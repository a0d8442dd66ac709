package com.garteno.kefubao.app;

import android.content.ContentResolver;
import android.content.Context;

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

    private String currentUserName;
    private String currentUserAvatar;

    public static DemoHelper getInstance() {
        return instance;
    }

    /**
     * 全局消息监听：每条新消息存入chats表，再发布MessageEvent
     */
    public void init(Context context) {
        EMClient.getInstance().init(context, new EMOptions());
        final ContentResolver cr = context.getContentResolver();
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    ChatProvider.addChatMessageToDB(cr, message);
                    EventBus.getDefault().post(new MessageEvent(message));
                }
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
        return EMClient.getInstance().isLoggedInBefore();
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken);
        if (callback != null) {
            callback.onSuccess();
        }
    }
}

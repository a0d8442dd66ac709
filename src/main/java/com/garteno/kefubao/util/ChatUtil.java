/*
 * Helpers for the chat screens and local chat records. Two entry points open the live chat or the
 * local history screen with the same extras. markAsRead and getNotReadMsgNum update and count
 * received rows in the chats provider by read status. getMessage turns an IM message into a
 * preview string, with a text or a type label per message type.
 */
package com.garteno.kefubao.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.garteno.kefubao.activity.ChatActivity;
import com.garteno.kefubao.activity.ChatHistoryLocalActivity;
import com.garteno.kefubao.bean.ConsultObject;
import com.garteno.kefubao.db.ChatProvider;
import com.garteno.kefubao.db.ChatProvider.ChatConstants;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/**
 * 打开聊天界面，本地聊天记录的未读处理，消息预览文字
 */
public class ChatUtil {

    public static void toChat(Activity activity, String userId, ConsultObject consultObject) {
        startChat(activity, ChatActivity.class, userId, consultObject);
    }

    public static void toChatHistory(Activity activity, String userId, ConsultObject consultObject) {
        startChat(activity, ChatHistoryLocalActivity.class, userId, consultObject);
    }

    /**
     * Both entry points pass the same extra keys, "userId" and "ConsultObject", which are also the
     * keys HelpersChatFragment reads from its arguments.
     */
    private static void startChat(Activity activity, Class<?> cls, String userId, ConsultObject consultObject) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("userId", userId);
        // Passed as a Serializable extra; it may be null, which the chat fragment tolerates.
        intent.putExtra("ConsultObject", consultObject);
        activity.startActivity(intent);
    }

    /**
     * 将该咨询收到的消息设为已读
     */
    public static void markAsRead(Context context, String eventId) {
        ContentValues values = new ContentValues();
        values.put(ChatConstants.DELIVERY_STATUS, ChatConstants.DS_SENT_OR_READ);
        // Only received rows for that event id are updated; rows this side sent are left as they
        // were.
        context.getContentResolver().update(ChatProvider.CONTENT_URI, values,
                ChatConstants.EVENT_ID + "=? AND " + ChatConstants.DIRECT + "=?",
                new String[]{eventId, EMMessage.Direct.RECEIVE.toString()});
    }

    /**
     * 收到的消息中read状态为readStatus的条数；未读为ChatConstants.DS_NEW(0)
     */
    public static int getNotReadMsgNum(ContentResolver cr, int readStatus) {
        // Only the id column is projected, since only the row count is used.
        Cursor cursor = cr.query(ChatProvider.CONTENT_URI, new String[]{ChatConstants._ID},
                ChatConstants.DIRECT + "=? AND " + ChatConstants.DELIVERY_STATUS + "=?",
                new String[]{EMMessage.Direct.RECEIVE.toString(), String.valueOf(readStatus)}, null);
        // The count is read before closing, because a closed cursor can no longer be queried.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * 消息预览：文本显示内容，其他类型显示类型名
     */
    public static String getMessage(EMMessage message) {
        switch (message.getType()) {
            case TXT:
                // Text messages are the only type whose body is read; it is cast to the text body
                // to get the words.
                return ((EMTextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case VIDEO:
                return "[视频]";
            case LOCATION:
                return "[位置]";
            case FILE:
                return "[文件]";
            default:
                // Any other type yields an empty string, so callers always get a non-null preview.
                return "";
        }
    }
}

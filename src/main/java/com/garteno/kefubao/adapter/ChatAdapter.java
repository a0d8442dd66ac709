/*
 * Shows chat messages from a content-provider cursor as EaseUI chat rows. For each position,
 * getItem reads the row's "pid" column and asks the Hyphenate chat manager for that message. If
 * the manager returns null, it uses a message rebuilt from the cursor row by ChatProvider. getView
 * passes the message to createChatRow, which picks a row class from the message type and its
 * "type" attribute, then binds the row with the listener set through setItemClickListener.
 * markAsRead writes the read state back to the provider row with the given id.
 */
package com.garteno.kefubao.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowBigExpression;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowFile;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowImage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowLocation;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowTipText;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVideo;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVoice;
import com.garteno.kefubao.bean.BeanType;
import com.garteno.kefubao.db.ChatProvider;
import com.garteno.kefubao.db.ChatProvider.ChatConstants;

public class ChatAdapter extends SimpleCursorAdapter
{
    private static final int DELAY_NEWMSG = 2000; // 延迟时限：2秒

    /**
     * Passed into every chat row's setUpView; stays null until setItemClickListener is called.
     */
    private EaseChatMessageList.MessageListItemClickListener itemClickListener;

    private Context mContext;

    public ChatAdapter(Context context, Cursor cursor, String[] from)
    {
        // Layout 0 and a null target-id array are passed because getView is overridden without
        // calling super, so the base class's inflate-and-bind step is never used and the
        // superclass only holds the cursor.
        super(context, 0,cursor,from,null);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        EMMessage messageObj = (EMMessage)getItem(position);
        // A new chat row is built on every call; convertView is ignored.
        EaseChatRow chatRow = createChatRow(mContext, messageObj, position);
        if (chatRow == null) {// 不显示的消息占一个空行
            return new View(mContext);
        }
        chatRow.setUpView(messageObj, position, itemClickListener);
        return chatRow;
    }

    @Override
    public Object getItem(int position)
    {
        Cursor cursor = getCursor();
        // Moves the adapter's shared cursor, so code that reads the cursor after this call sees
        // this row, not its earlier position.
        cursor.moveToPosition(position);

        String emid = cursor.getString(cursor.getColumnIndex("pid"));
        // The id from "pid" is looked up in the chat SDK first; a null result means the SDK has no
        // such message, and the columns of the current cursor row are used instead.
        EMMessage messageObj = EMClient.getInstance().chatManager().getMessage(emid);
        if (messageObj == null)
        {
            messageObj = ChatProvider.getEMMessageObject(cursor);
        }
        return messageObj;
    }

    /*
     * 根据不同的type创建不同的ChatRow
     */
    protected EaseChatRow createChatRow(Context context, EMMessage message, int position)
    {
        EaseChatRow chatRow = null;
        // The "type" attribute defaults to "-1" when absent; a non-numeric value makes parseInt
        // throw here, before the switch, whatever the message type.
        int actionType = Integer.parseInt(message.getStringAttribute("type", "-1"));
        switch (message.getType())
        {
            case TXT:
                // Text messages are checked in order: the big-expression flag first, then type
                // "4", which yields no row and so a blank view. An admin sender with a numeric
                // type such as "2" gets a tip row. With no type, actionType is -1 and a plain text
                // row is used.
                if (message.getBooleanAttribute("em_is_big_expression", false))
                {
                    chatRow = new EaseChatRowBigExpression(context, message, position, this);
                }
                else if (!"4".equals(message.getStringAttribute("type", "")))
                {
                    if (BeanType.ADMIN_IM.equals(message.getFrom()) && -1 != actionType)
                    {
                        chatRow = new EaseChatRowTipText(context, message, position, this);
                    }
                    else
                    {
                        chatRow = new EaseChatRowText(context, message, position, this);
                    }
                }
                break;
            case LOCATION:
                chatRow = new EaseChatRowLocation(context, message, position, this);
                break;
            case FILE:
                chatRow = new EaseChatRowFile(context, message, position, this);
                break;
            case IMAGE:
                chatRow = new EaseChatRowImage(context, message, position, this);

                break;
            case VOICE:
                chatRow = new EaseChatRowVoice(context, message, position, this);
                break;
            case VIDEO:
                chatRow = new EaseChatRowVideo(context, message, position, this);
                break;
            // Unlisted message types also leave chatRow null; getView shows an empty row for them.
            default:
                break;
        }

        return chatRow;
    }

    private void markAsReadDelayed(final int id, int delay)
    {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one; markAsRead runs on that thread after delay milliseconds.
        new Handler().postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
                markAsRead(id);
            }
        }, delay);
    }

    private void markAsRead(int id)
    {
        // The row URI is CONTENT_URI with the id appended, e.g. id 42 gives CONTENT_URI + "/42";
        // the null selection leaves the row chosen by the URI alone.
        Uri rowuri = Uri.parse(ChatProvider.CONTENT_URI + "/" + id);
        ContentValues values = new ContentValues();
        values.put("read", ChatConstants.DS_SENT_OR_READ);
        mContext.getContentResolver().update(rowuri, values, null, null);
    }

    public void setItemClickListener(EaseChatMessageList.MessageListItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }
}

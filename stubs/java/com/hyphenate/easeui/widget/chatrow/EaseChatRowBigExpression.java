// Stand-in for EaseUI's com.hyphenate.easeui.widget.chatrow.EaseChatRowBigExpression (the Hyphenate
// UI kit can't be had): a big-emoji text message row. The stand-in has no emoji images, so it shows
// the message's text.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public class EaseChatRowBigExpression extends EaseChatRow {

    public EaseChatRowBigExpression(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected View onCreateContent() {
        return bubble(((EMTextMessageBody) message.getBody()).getMessage());
    }
}

// Stand-in for EaseUI's com.hyphenate.easeui.widget.chatrow.EaseChatRowText (the Hyphenate UI kit
// can't be had): a text message row showing its text.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public class EaseChatRowText extends EaseChatRow {

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected View onCreateContent() {
        return bubble(((EMTextMessageBody) message.getBody()).getMessage());
    }
}

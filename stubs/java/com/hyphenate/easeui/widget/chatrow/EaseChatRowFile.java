// Stand-in for EaseUI's com.hyphenate.easeui.widget.chatrow.EaseChatRowFile (the Hyphenate UI kit
// can't be had): a file message row showing the file name.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;

public class EaseChatRowFile extends EaseChatRow {

    public EaseChatRowFile(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected View onCreateContent() {
        return bubble(((EMNormalFileMessageBody) message.getBody()).getFileName());
    }
}

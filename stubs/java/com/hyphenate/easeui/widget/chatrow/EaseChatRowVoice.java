// Stand-in for EaseUI's com.hyphenate.easeui.widget.chatrow.EaseChatRowVoice (the Hyphenate UI kit
// can't be had): a voice message row showing the file name and length.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

public class EaseChatRowVoice extends EaseChatRow {

    public EaseChatRowVoice(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected View onCreateContent() {
        EMVoiceMessageBody body = (EMVoiceMessageBody) message.getBody();
        return bubble(body.getFileName() + " " + body.getLength() + "\"");
    }
}

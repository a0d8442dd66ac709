// Stand-in for EaseUI's com.hyphenate.easeui.widget.chatrow.EaseChatRowLocation (the Hyphenate UI
// kit can't be had): a location message row showing the address.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMLocationMessageBody;

public class EaseChatRowLocation extends EaseChatRow {

    public EaseChatRowLocation(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected View onCreateContent() {
        return bubble(((EMLocationMessageBody) message.getBody()).getAddress());
    }
}

// Stand-in for EaseUI's com.hyphenate.easeui.widget.chatrow.EaseChatRowVideo (the Hyphenate UI kit
// can't be had): a video message row with a placeholder image.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

public class EaseChatRowVideo extends EaseChatRow {

    public EaseChatRowVideo(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected View onCreateContent() {
        return placeholder(android.R.drawable.ic_media_play);
    }
}

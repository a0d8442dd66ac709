// Stand-in for EaseUI's com.hyphenate.easeui.widget.chatrow.EaseChatRowImage (the Hyphenate UI kit
// can't be had): an image message row with a placeholder image.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

public class EaseChatRowImage extends EaseChatRow {

    public EaseChatRowImage(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected View onCreateContent() {
        return placeholder(android.R.drawable.ic_menu_gallery);
    }
}

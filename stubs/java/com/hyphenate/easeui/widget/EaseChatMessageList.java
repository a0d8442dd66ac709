// Stand-in for EaseUI's com.hyphenate.easeui.widget.EaseChatMessageList (the Hyphenate UI kit
// can't be had): only its listener interface is used, which the chat rows call on a tap.
package com.hyphenate.easeui.widget;

import com.hyphenate.chat.EMMessage;

public class EaseChatMessageList {

    /**
     * EaseUI's listener also has resend, long-press and avatar callbacks. This stub keeps only
     * onBubbleClick.
     */
    public interface MessageListItemClickListener {

        /** A tap on a message row; true when handled. */
        boolean onBubbleClick(EMMessage message);
    }
}

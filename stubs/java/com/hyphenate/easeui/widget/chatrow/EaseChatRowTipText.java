// Stand-in for the project's customised EaseUI row com.hyphenate.easeui.widget.chatrow.
// EaseChatRowTipText (the Hyphenate UI kit can't be had): a system notice from "admin", shown as
// small grey centred text.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.EaseChatMessageList;

public class EaseChatRowTipText extends EaseChatRow {

    public EaseChatRowTipText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    public void setUpView(EMMessage message, int position,
            EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        super.setUpView(message, position, itemClickListener);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    protected View onCreateContent() {
        TextView tv = new TextView(getContext());
        tv.setText(((EMTextMessageBody) message.getBody()).getMessage());
        tv.setTextColor(Color.GRAY);
        tv.setTextSize(12);
        return tv;
    }
}

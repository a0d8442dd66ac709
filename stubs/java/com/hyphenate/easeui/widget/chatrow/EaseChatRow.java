// Stand-in for EaseUI's com.hyphenate.easeui.widget.chatrow.EaseChatRow (the Hyphenate UI kit
// can't be had): a plain message row built in code. Sent messages sit on the right, received
// ones on the left; each subclass supplies the content (text, file name, address or a
// placeholder image). A tap goes to the list's MessageListItemClickListener.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatMessageList;

public abstract class EaseChatRow extends LinearLayout {

    protected EMMessage message;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.message = message;
        int padding = dp(8);
        setPadding(padding, padding, padding, padding);
    }

    public void setUpView(EMMessage message, int position,
            final EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        this.message = message;
        removeAllViews();
        // Only the content is drawn: no avatar, nickname or time, unlike EaseUI's rows.
        setGravity(message.direct() == EMMessage.Direct.SEND ? Gravity.RIGHT : Gravity.LEFT);
        addView(onCreateContent());
        // The whole row takes the tap and the result of onBubbleClick is ignored. EaseUI listens
        // on the bubble and falls back to the row's own handling when onBubbleClick returns false.
        setOnClickListener(itemClickListener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onBubbleClick(EaseChatRow.this.message);
            }
        });
    }

    /** The row's content for the current message. */
    protected abstract View onCreateContent();

    /** A bubble with text: light blue when sent, white when received. */
    protected TextView bubble(CharSequence text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.BLACK);
        tv.setPadding(dp(10), dp(6), dp(10), dp(6));
        tv.setBackgroundColor(message.direct() == EMMessage.Direct.SEND ? 0xFFBBDEFB : Color.WHITE);
        return tv;
    }

    /** A fixed placeholder image in place of the real picture or video frame. */
    protected ImageView placeholder(int drawableId) {
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(drawableId);
        iv.setBackgroundColor(Color.LTGRAY);
        iv.setLayoutParams(new LayoutParams(dp(96), dp(96)));
        return iv;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}

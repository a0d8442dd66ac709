/*
 * Reuses the ChatActivity flow but puts a HelpersChatHistoryFragment in place of the chat
 * fragment, and its menu override inflates nothing, so no menu_invite_eval items appear.
 */
package com.garteno.kefubao.activity;

import android.view.Menu;

import com.garteno.kefubao.fragment.HelpersChatFragment;
import com.garteno.kefubao.fragment.HelpersChatHistoryFragment;

/**
 * 咨询本地历史记录界面
 *
 */
public class ChatHistoryLocalActivity extends ChatActivity {
    @Override
    protected HelpersChatFragment initChatFrag() {
        return new HelpersChatHistoryFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}

/*
 * Tests the floating-button menu of the second chat screen while the logged-in agent serves two
 * consultations. One button opens the server history, one invites an evaluation, and one transfers
 * the consultation to a colleague picked in a dialog. chat2 opens the screen directly, passing the
 * served list's item as JSON in the bizservice extra. buttons opens the circular menu and returns
 * its sub-buttons. They are addressed as index 2 for history, 0 for evaluation and 1 for transfer.
 */
package com.garteno.kefubao;

import static com.garteno.kefubao.ConsultTest.QUESTION;
import static com.garteno.kefubao.ConsultTest.ask;
import static com.garteno.kefubao.ConsultTest.chatTexts;
import static com.garteno.kefubao.ConsultTest.consultation;
import static com.garteno.kefubao.ConsultTest.list;
import static com.garteno.kefubao.ConsultTest.listOf;
import static com.garteno.kefubao.ConsultTest.says;
import static com.garteno.kefubao.ConsultTest.serving;
import static com.garteno.kefubao.ConsultTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elterel.base.json.GsonUtil;
import com.garteno.kefubao.activity.Chat2Activity;
import com.garteno.kefubao.activity.ChatHistoryActivity;
import com.garteno.kefubao.activity.MainActivity;
import com.garteno.kefubao.fragment.ChatHistoryFragment;
import com.garteno.kefubao.fragment.service.ChildServiceFragment;
import com.garteno.kefubao.meta.resp.ListServResp;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Chat2Activity, started with its bizservice extra. */
public class Chat2Test extends Harness {

    @Test
    public void itsButtonsInviteAnEvaluationOpenTheHistoryAndTransfer() throws Exception {
        serving("40001");
        String other = ask("wx_c2002", "顾客李女士", "有停车位吗？");
        serving(other);
        MainActivity main = login("13800000002", "kefu123");
        says("wx_c1001", "40001", "周六几点开门？", null);
        // Waits until the server holds three messages, so the new text is stored before the
        // history is read.
        await(() -> server.messages.size() == 3);
        tab(main, 1);
        ChildServiceFragment served = list(main, ChildServiceFragment.class);
        // Both served consultations must be loaded before chat2 can find one by id.
        await(() -> served.mListAdapter.getItemCount() == 2);

        Chat2Activity chat = chat2(served, "40001");
        assertEquals(listOf("周六几点开门？"), chatTexts(chat));
        buttons(chat).get(2).performClick();
        ChatHistoryActivity history = follow(ChatHistoryActivity.class);
        RecyclerView rv = ((ChatHistoryFragment) history.getSupportFragmentManager().getFragments().get(0)).getRecyclerView();
        // The history shows the seeded question first and then the text just received.
        await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(QUESTION, text(row(rv, 0), R.id.tv_message));
        assertEquals("周六几点开门？", text(row(rv, 1), R.id.tv_message));
        buttons(chat).get(0).performClick();
        await(() -> "邀请评价成功".equals(toast()));
        // The server records the invitation as iseval "1".
        assertEquals("1", consultation("40001").iseval);

        Chat2Activity second = chat2(served, other);
        buttons(second).get(1).performClick();
        // The colleague dialog does not appear in the same step as the click, so the test polls
        // for it.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The dialog's content area holds the colleague ListView as its first child, and its items
        // are display names.
        ListView colleagues = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(com.elterel.base.R.id.base_dialog_content)).getChildAt(0);
        assertEquals("店长陈静", colleagues.getAdapter().getItem(0));
        colleagues.performItemClick(null, 0, 0);
        await(() -> "转接成功".equals(toast()));
        // Picking row 0 reassigns the consultation to agent 10001, and the chat closes itself.
        assertEquals("10001", consultation(other).bizcustid);
        assertTrue(second.isFinishing());
    }

    /** Opens Chat2Activity with the in-service list's item of bizservid as its extra. */
    private static Chat2Activity chat2(ChildServiceFragment served, String bizservid) {
        ListServResp.Response_Body.Bizservice bizservice = null;
        // The loop does not stop at a match, so if several items share an id, the last one is
        // used.
        for (ListServResp.Response_Body.Bizservice each : served.mListAdapter.getList()) {
            if (each.getBizservid().equals(bizservid)) {
                bizservice = each;
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Chat2Activity.class);
        intent.putExtra("bizservice", GsonUtil.toJson(bizservice));
        return open(Chat2Activity.class, intent);
    }

    /** Taps the floating button and returns the three buttons its menu shows, in order. */
    private static List<View> buttons(Chat2Activity chat) {
        // The floating button and its sub-buttons are direct children of the content view, so both
        // loops scan only one level.
        ViewGroup content = chat.findViewById(android.R.id.content);
        List<View> buttons = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof FloatingActionButton) {
                // Clicking the floating button opens the menu, which adds the sub-buttons. They
                // are collected in a second pass for that reason.
                content.getChildAt(i).performClick();
            }
        }
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof SubActionButton) {
                buttons.add(content.getChildAt(i));
            }
        }
        // The test fails unless exactly three sub-buttons are present.
        assertEquals(3, buttons.size());
        return buttons;
    }
}

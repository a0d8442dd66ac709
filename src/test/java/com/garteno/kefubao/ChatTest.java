/*
 * Tests the first chat screen, reached by grabbing a waiting consultation or opening a served one.
 * It covers showing, receiving and sending texts, the unread dot on the main screen's service tab,
 * and the toolbar menu's evaluation, history and transfer actions. It also covers an empty send, a
 * refused transfer, a type-4 text and the chat database upgrade. Where screens cover each other,
 * the tests hold ActivityControllers and step the pause, stop, restart and recreate calls
 * themselves. menu, colleague, right and dot locate popup items, transfer rows, right edges and
 * the tab icon.
 */
package com.garteno.kefubao;

import static com.garteno.kefubao.ConsultTest.QUESTION;
import static com.garteno.kefubao.ConsultTest.chatTexts;
import static com.garteno.kefubao.ConsultTest.consultation;
import static com.garteno.kefubao.ConsultTest.grab;
import static com.garteno.kefubao.ConsultTest.list;
import static com.garteno.kefubao.ConsultTest.listOf;
import static com.garteno.kefubao.ConsultTest.says;
import static com.garteno.kefubao.ConsultTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elterel.base.view.TitleMenu.ActionItem;
import com.garteno.kefubao.activity.ChatActivity;
import com.garteno.kefubao.activity.ChatHistoryActivity;
import com.garteno.kefubao.activity.MainActivity;
import com.garteno.kefubao.activity.TransferServiceActivity;
import com.garteno.kefubao.db.ChatDatabaseHelper;
import com.garteno.kefubao.db.ChatProvider;
import com.garteno.kefubao.fragment.ChatHistoryFragment;
import com.garteno.kefubao.fragment.TransferServiceFragment;
import com.garteno.kefubao.fragment.service.ChildServiceFragment;
import com.garteno.kefubao.fragment.service.ChildUnserviceFragment;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The chat of one consultation. */
public class ChatTest extends Harness {

    @Test
    public void chatShowsAndSendsMessagesAndTheDotFollowsUnreadOnes() {
        // The main screen's controller is kept so its lifecycle can follow the chat's, being
        // stopped while the chat covers it and resumed afterwards.
        ActivityController<MainActivity> main = loginKeepingMain("13800000002", "kefu123");
        ChildUnserviceFragment waiting = list(main.get(), ChildUnserviceFragment.class);
        await(() -> waiting.mListAdapter.getItemCount() == 1);
        row(waiting.getRecyclerView(), 0).findViewById(R.id.btn_grab).performClick();
        // Builds the chat from the intent the grab started, so the test steps through its
        // lifecycle itself.
        ActivityController<ChatActivity> chat = build(ChatActivity.class, started(ChatActivity.class));
        // Stops the main screen, as the platform does when another activity covers it.
        main.pause().stop();
        assertEquals(listOf(QUESTION), chatTexts(chat.get()));

        says("wx_c1001", "40001", "周六几点开门？", null);
        await(() -> chatTexts(chat.get()).size() == 2);
        type(chat.get(), R.id.et_message, "早上九点");
        click(chat.get(), R.id.btn_send);
        await(() -> chatTexts(chat.get()).size() == 3);
        assertEquals(listOf(QUESTION, "周六几点开门？", "早上九点"), chatTexts(chat.get()));
        // Sending clears the input field.
        assertEquals("", text(chat.get().getWindow().getDecorView(), R.id.et_message));
        // The sent text is stored in the local chat table with its direction, and its pid column
        // is the IM message id used to fetch it back.
        Cursor sent = chat.get().getContentResolver().query(ChatProvider.CONTENT_URI, null, "direct=?",
                new String[]{EMMessage.Direct.SEND.toString()}, null);
        assertTrue(sent.moveToFirst());
        EMMessage im = EMClient.getInstance().chatManager().getMessage(sent.getString(sent.getColumnIndex("pid")));
        sent.close();
        assertEquals("wx_c1001", im.getTo());
        assertEquals("早上九点", ((EMTextMessageBody) im.getBody()).getMessage());
        // The outgoing IM message carries the consultation id in the biz_serv_id attribute.
        assertEquals("40001", im.getStringAttribute("biz_serv_id", ""));

        chat.pause().stop().destroy();
        main.restart().resume();
        // Texts read in the chat leave no dot after returning, and a new customer text then sets
        // it.
        assertFalse(dot(main.get()));
        says("wx_c1001", "40001", "好的", null);
        await(() -> dot(main.get()));

        tab(main.get(), 1);
        ChildServiceFragment served = list(main.get(), ChildServiceFragment.class);
        await(() -> served.mListAdapter.getItemCount() == 1);
        row(served.getRecyclerView(), 0).performClick();
        ActivityController<ChatActivity> again = build(ChatActivity.class, started(ChatActivity.class));
        main.pause().stop();
        // Row 3 is the fourth text, after the question, the customer's question and the reply.
        // Reading it in the reopened chat clears the dot again on return.
        assertEquals("好的", chatTexts(again.get()).get(3));
        again.pause().stop().destroy();
        main.restart().resume();
        assertFalse(dot(main.get()));
    }

    @Test
    public void invitingAnEvaluationIsRecordedByTheServer() {
        ChatActivity chat = grab(login("13800000002", "kefu123"));
        menu(chat, "邀请评价");
        await(() -> "邀请评价成功".equals(toast()));
        assertEquals("1", consultation("40001").iseval);
    }

    @Test
    public void transferPassesTheConsultationToAColleagueAndClosesTheChat() {
        ChatActivity chat = grab(login("13800000002", "kefu123"));
        menu(chat, "客服转接");
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        TransferServiceActivity transfer = open(TransferServiceActivity.class, request.intent);
        colleague(transfer, "店长陈静").performClick();
        await(transfer::isFinishing);
        assertEquals("问题已成功转交给：店长陈静", toast());
        assertEquals("10001", consultation("40001").bizcustid);
        assertEquals(Activity.RESULT_OK, shadowOf(transfer).getResultCode());
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(chat.isFinishing());
    }

    @Test
    public void serverHistoryKeepsBothSidesAndTheChatShowsOnceOnReturn() {
        MainActivity main = login("13800000002", "kefu123");
        ChildUnserviceFragment waiting = list(main, ChildUnserviceFragment.class);
        await(() -> waiting.mListAdapter.getItemCount() == 1);
        row(waiting.getRecyclerView(), 0).findViewById(R.id.btn_grab).performClick();
        ActivityController<ChatActivity> chat = build(ChatActivity.class, started(ChatActivity.class));
        type(chat.get(), R.id.et_message, "周末正常营业");
        click(chat.get(), R.id.btn_send);
        says("wx_c1001", "40001", "好的，谢谢", null);
        await(() -> server.messages.size() == 3);

        menu(chat.get(), "历史记录");
        ChatHistoryActivity history = follow(ChatHistoryActivity.class);
        // The chat is stopped while the history covers it, so the restart below can be checked for
        // duplicated fragments and rows.
        chat.pause().stop();
        ChatHistoryFragment fragment = (ChatHistoryFragment) history.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rv = fragment.getRecyclerView();
        await(() -> rv.getAdapter().getItemCount() == 3);
        View[] rows = new View[3];
        for (int i = 0; i < 3; i++) {
            rows[i] = row(rv, i).findViewById(R.id.tv_message);
        }
        assertEquals(QUESTION, ((TextView) rows[0]).getText().toString());
        assertEquals("周末正常营业", ((TextView) rows[1]).getText().toString());
        assertEquals("好的，谢谢", ((TextView) rows[2]).getText().toString());
        // Customer rows end in the left half and the agent's row starts in the right half. For a
        // 1000 px list, rows 0 and 2 must end before 500, and row 1 must start after 500.
        assertTrue(right(rows[0], rv) < rv.getWidth() / 2);
        assertTrue(right(rows[1], rv) - rows[1].getWidth() > rv.getWidth() / 2);
        assertTrue(right(rows[2], rv) < rv.getWidth() / 2);

        // A restart and a recreation, as on rotation, must each leave one fragment and the same
        // three texts.
        chat.restart().resume();
        assertEquals(1, chat.get().getSupportFragmentManager().getFragments().size());
        assertEquals(listOf(QUESTION, "周末正常营业", "好的，谢谢"), chatTexts(chat.get()));
        chat.recreate(); // turned
        assertEquals(1, chat.get().getSupportFragmentManager().getFragments().size());
        assertEquals(listOf(QUESTION, "周末正常营业", "好的，谢谢"), chatTexts(chat.get()));
    }

    @Test
    public void emptyTextIsNotSentAndRefusedTransfersKeepTheChat() {
        ChatActivity chat = grab(login("13800000002", "kefu123"));
        // Clicking send with an empty field adds no row.
        click(chat, R.id.btn_send);
        assertEquals(listOf(QUESTION), chatTexts(chat));

        // Reassigns the consultation to another agent directly on the server, so the transfer
        // request is refused.
        consultation("40001").bizcustid = "10001";
        menu(chat, "客服转接");
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        TransferServiceActivity transfer = open(TransferServiceActivity.class, request.intent);
        colleague(transfer, "客服小李").performClick();
        // After the refusal, the transfer screen and the chat stay open and the owner is
        // unchanged.
        await(() -> "该咨询不在您的服务中".equals(toast()));
        assertFalse(transfer.isFinishing());
        assertEquals("10001", consultation("40001").bizcustid);
        assertFalse(chat.isFinishing());
    }

    @Test
    public void aTextOfType4TakesAnEmptyRow() {
        ChatActivity chat = grab(login("13800000002", "kefu123"));
        says("wx_c1001", "40001", "内部通知", "4");
        ListView lv = chat.findViewById(R.id.list_chat);
        await(() -> lv.getAdapter().getCount() == 2);
        // A type-4 text still takes a row, but its view is a plain View with nothing drawn in it.
        assertEquals(View.class, lv.getAdapter().getView(1, null, lv).getClass());
    }

    @Test
    public void aNewerChatDatabaseVersionRebuildsAllTables() {
        // A dedicated database file name keeps this helper's tables apart from the app's chat
        // database.
        ChatDatabaseHelper helper = new ChatDatabaseHelper(RuntimeEnvironment.getApplication(), "chat_upgrade.db");
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues contact = new ContentValues();
        contact.put("roster_jid", "wx_c1001");
        db.insert("roster", null, contact);
        // Upgrading from version 1 to 2 drops the seeded contact. Each of the three tables comes
        // back empty.
        helper.onUpgrade(db, 1, 2);
        for (String table : new String[]{"chats", "roster", "event"}) {
            Cursor rows = db.query(table, null, null, null, null, null, null);
            assertEquals(0, rows.getCount());
            rows.close();
        }
        helper.close();
    }

    /** Taps the toolbar's menu and then the popup's item title. */
    private static void menu(ChatActivity chat, String title) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the toolbar fills its menu on the next frame
        // Fires the overflow action as a tap would, after which the shadow application records the
        // popup as the latest popup window.
        chat.getToolbar().getMenu().performIdentifierAction(R.id.action_more, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView items = popup.getContentView().findViewById(R.id.lv_menu);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // The first item whose title matches exactly is clicked, with a row view built from
            // the adapter.
            if (title.equals(((ActionItem) items.getAdapter().getItem(i)).mTitle)) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The row of the colleague named nickname in the transfer list, once loaded. */
    private static View colleague(TransferServiceActivity transfer, String nickname) {
        TransferServiceFragment fragment = (TransferServiceFragment) transfer.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rv = fragment.getRecyclerView();
        // Waits for the first load of colleagues, then matches rows by name in list order.
        await(() -> rv.getAdapter().getItemCount() > 0);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (nickname.equals(text(row(rv, i), R.id.tv_name))) {
                return row(rv, i);
            }
        }
        throw new AssertionError("no colleague " + nickname);
    }

    /** The right edge of view in ancestor's coordinates. */
    private static int right(View view, View ancestor) {
        int x = view.getRight();
        // Adds the left offset of each parent between view and ancestor. ancestor must be an
        // ancestor of view. A row ending at 300 inside a holder at left 20 gives 320.
        for (View v = (View) view.getParent(); v != ancestor; v = (View) v.getParent()) {
            x += v.getLeft();
        }
        return x;
    }

    /** Whether tab 0 ("服务") of the main screen shows the unread dot. */
    private static boolean dot(MainActivity main) {
        TextView tab = (TextView) ((ViewGroup) main.findViewById(R.id.c_tab_layout)).getChildAt(0);
        // Index 1 of getCompoundDrawables is the top drawable, which is the tab's icon.
        int icon = shadowOf(tab.getCompoundDrawables()[1]).getCreatedFromResId();
        // The dot counts whether the tab is selected or not.
        return icon == R.drawable.ic_service_selected_dot || icon == R.drawable.ic_service_dot;
    }
}

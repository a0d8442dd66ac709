/*
 * Tests the three consultation lists of the main screen (waiting, in service and finished) against
 * the server and the IM client. It covers how an IM notice or message reloads or reorders the
 * lists, how a grab stores a local event and opens the chat, and how a finished consultation opens
 * a read-only history. The static helpers edit server records directly (serving, consultation),
 * act as a customer (ask over HTTP, says through the chat manager) and find the screens' parts
 * (tab, list, chatTexts). ChatTest and Chat2Test import these helpers. Each test logs in with the
 * same agent account.
 */
package com.garteno.kefubao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.kefubao.activity.ChatActivity;
import com.garteno.kefubao.activity.ChatHistoryLocalActivity;
import com.garteno.kefubao.activity.MainActivity;
import com.garteno.kefubao.db.ChatProvider;
import com.garteno.kefubao.fragment.service.ChildServiceFragment;
import com.garteno.kefubao.fragment.service.ChildServicedFragment;
import com.garteno.kefubao.fragment.service.ChildUnserviceFragment;
import com.garteno.kefubao.meta.resp.ListServResp;
import com.garteno.kefubao.stubserver.Records.Consultation;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The consultation lists of tab "服务"; helpers shared with ChatTest. */
public class ConsultTest extends Harness {

    /**
     * The seeded waiting question of consultation 40001, shown in the waiting list after login.
     */
    static final String QUESTION = "你好，请问周末营业吗？";

    @Test
    public void aQuestionWithItsImNoticeReloadsTheWaitingList() throws Exception {
        MainActivity main = login("13800000002", "kefu123");
        ChildUnserviceFragment waiting = list(main, ChildUnserviceFragment.class);
        await(() -> waiting.mListAdapter.getItemCount() == 1);
        assertEquals(QUESTION, text(row(waiting.getRecyclerView(), 0), R.id.tv_content));

        String id = ask("wx_c2002", "顾客李女士", "有停车位吗？");
        // After the type-101 notice for the new id, the list must grow to two rows, with the new
        // question in row 0 above the seeded one.
        says("wx_c2002", id, "有停车位吗？", "101");
        await(() -> waiting.mListAdapter.getItemCount() == 2);
        assertEquals("顾客李女士", text(row(waiting.getRecyclerView(), 0), R.id.tv_name));
        assertEquals("有停车位吗？", text(row(waiting.getRecyclerView(), 0), R.id.tv_content));
        assertEquals(QUESTION, text(row(waiting.getRecyclerView(), 1), R.id.tv_content));
    }

    @Test
    public void grabbingStoresTheQuestionAndOpensTheChat() {
        MainActivity main = login("13800000002", "kefu123");
        ChatActivity chat = grab(main);
        // Grabbing sets the server status to "1" and the owner to this agent, and it empties the
        // waiting list.
        assertEquals("1", consultation("40001").status);
        assertEquals("10002", consultation("40001").bizcustid);
        assertEquals(0, list(main, ChildUnserviceFragment.class).mListAdapter.getItemCount());
        // The grab also writes a local event row keyed by the consultation id, with status "20"
        // and the question as its description.
        Cursor event = chat.getContentResolver().query(ChatProvider.EVENT_URI, null, "event_id=?", new String[]{"40001"}, null);
        assertTrue(event.moveToFirst());
        assertEquals("20", event.getString(event.getColumnIndex("status")));
        assertEquals(QUESTION, event.getString(event.getColumnIndex("description")));
        event.close();
        assertEquals("wx_c1001", chat.getToChatUsername());
        assertEquals(listOf(QUESTION), chatTexts(chat));
    }

    @Test
    public void aTakenConsultationReloadsTheListAndOpensNoChat() throws Exception {
        MainActivity main = login("13800000002", "kefu123");
        ChildUnserviceFragment waiting = list(main, ChildUnserviceFragment.class);
        await(() -> waiting.mListAdapter.getItemCount() == 1);
        String id = ask("wx_c2002", "顾客李女士", "有停车位吗？");
        // Marks 40001 as taken by agent 10001 directly on the server, so the click meets a
        // refusal.
        consultation("40001").status = "1";
        consultation("40001").bizcustid = "10001";
        row(waiting.getRecyclerView(), 0).performClick();
        await(() -> "该咨询已被其他客服接入".equals(toast()));
        // The refusal reloads the list, which then holds only the newly asked consultation.
        await(() -> waiting.mListAdapter.getItemCount() == 1 && id.equals(waiting.mListAdapter.getItem(0).getBizservid()));
        // No activity was started and no local event row was written.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("10001", consultation("40001").bizcustid);
        Cursor event = main.getContentResolver().query(ChatProvider.EVENT_URI, null, null, null, null);
        assertEquals(0, event.getCount());
        event.close();
    }

    @Test
    public void aMessageMovesItsConsultationToTheTopOfTheServedList() throws Exception {
        serving("40001");
        String other = ask("wx_c2002", "顾客李女士", "有停车位吗？");
        serving(other);
        List<String> heldWhenHeard = new ArrayList<>(); // the server's last message when the IM first hands one on
        ((List<EMMessageListener>) field(EMClient.getInstance().chatManager(), "listeners")).add(0, new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // Records the server's lastchatmsg for the message's consultation at the moment
                // the message arrives.
                heldWhenHeard.add(consultation(messages.get(0).getStringAttribute("biz_serv_id", "")).lastchatmsg);
            }

            @Override public void onCmdMessageReceived(List<EMMessage> messages) { }
            @Override public void onMessageRead(List<EMMessage> messages) { }
            @Override public void onMessageDelivered(List<EMMessage> messages) { }
            @Override public void onMessageChanged(EMMessage message, Object change) { }
        });
        ActivityController<MainActivity> main = loginKeepingMain("13800000002", "kefu123");
        tab(main.get(), 1);
        ChildServiceFragment served = list(main.get(), ChildServiceFragment.class);
        await(() -> served.mListAdapter.getItemCount() == 2);
        // Before any message arrives, the most recently asked consultation comes first.
        assertEquals(other, served.mListAdapter.getItem(0).getBizservid());

        says("wx_c1001", "40001", "周六几点开门？", null);
        // This is asserted without waiting, so a message moves its consultation to the top at
        // once.
        assertEquals("40001", served.mListAdapter.getItem(0).getBizservid());
        assertEquals("周六几点开门？", text(row(served.getRecyclerView(), 0), R.id.tv_content));
        assertEquals("有停车位吗？", text(row(served.getRecyclerView(), 1), R.id.tv_content));

        row(served.getRecyclerView(), 0).performClick();
        ActivityController<ChatActivity> chat = build(ChatActivity.class, started(ChatActivity.class));
        main.pause().stop();
        assertEquals("wx_c1001", chat.get().getToChatUsername());
        assertEquals(listOf("周六几点开门？"), chatTexts(chat.get()));
        says("wx_c1001", "40001", "还有停车位吗？", null);
        chat.pause().stop().destroy();
        main.restart().resume(); // the list loads again from the server, newest consultation first
        // After the reload, 40001 is second and shows the text received while the chat was open.
        await(() -> "40001".equals(served.mListAdapter.getItem(1).getBizservid()));
        assertEquals("还有停车位吗？", text(row(served.getRecyclerView(), 1), R.id.tv_content));

        // Not in the list: one the admin transferred to this agent.
        String third = ask("wx_c3003", "顾客王先生", "可以开发票吗？");
        serving(third);
        says("wx_c3003", third, "在吗？", null);
        // A message for a consultation missing from the list adds it at the top.
        await(() -> served.mListAdapter.getItemCount() == 3);
        assertEquals("在吗？", text(row(served.getRecyclerView(), 0), R.id.tv_content));
        List<String> order = new ArrayList<>();
        for (ListServResp.Response_Body.Bizservice each : served.mListAdapter.getList()) {
            order.add(each.getBizservid());
        }
        assertEquals(listOf(third, other, "40001"), order);
        // There is one entry per says call above, in order, and each equals the text just sent.
        // The server therefore already held each text when the app heard it.
        assertEquals(listOf("周六几点开门？", "还有停车位吗？", "在吗？"), heldWhenHeard);
    }

    @Test
    public void aGrabbedConsultationComesBackFromTheLocalTableWithItsChat() {
        ActivityController<MainActivity> main = loginKeepingMain("13800000002", "kefu123");
        grab(main.get());
        main.pause().stop().restart().resume();
        tab(main.get(), 1);
        ChildServiceFragment served = list(main.get(), ChildServiceFragment.class);
        await(() -> served.mListAdapter.getItemCount() == 1);
        // An empty text of type 105 removes the consultation from the served list at once.
        says("wx_c1001", "40001", "", "105");
        assertEquals(0, served.mListAdapter.getItemCount());

        // A later chat message brings it back as the only row, showing that text, and the row
        // still opens the chat.
        says("wx_c1001", "40001", "我又来了", null);
        assertEquals(1, served.mListAdapter.getItemCount());
        assertEquals("我又来了", text(row(served.getRecyclerView(), 0), R.id.tv_content));
        row(served.getRecyclerView(), 0).performClick();
        assertEquals("wx_c1001", follow(ChatActivity.class).getToChatUsername());
    }

    @Test
    public void aFinishedConsultationOpensItsLocalHistoryWithoutInput() {
        serving("40001");
        // Status "2" puts the consultation in the finished tab.
        consultation("40001").status = "2";
        MainActivity main = login("13800000002", "kefu123");
        says("wx_c1001", "40001", "好的，谢谢", null);
        // A message for another consultation id must not add a row to the finished list.
        says("wx_c1001", "40009", "另一次咨询", null);
        tab(main, 2);
        ChildServicedFragment done = list(main, ChildServicedFragment.class);
        await(() -> done.mListAdapter.getItemCount() == 1);
        assertEquals("好的，谢谢", text(row(done.getRecyclerView(), 0), R.id.tv_content));
        // Finished rows hide the grab button.
        assertEquals(View.GONE, row(done.getRecyclerView(), 0).findViewById(R.id.btn_grab).getVisibility());

        row(done.getRecyclerView(), 0).performClick();
        ChatHistoryLocalActivity history = follow(ChatHistoryLocalActivity.class);
        // The local history hides the input area and lists only the text stored for 40001.
        assertEquals(View.GONE, history.findViewById(R.id.input_menu).getVisibility());
        assertEquals(listOf("好的，谢谢"), chatTexts(history));
    }

    // ---- helpers, also used by ChatTest ----

    /** Puts the consultation in the service of agent 10002 on the server. */
    static void serving(String bizservid) {
        // Changes the server's record in place, without any request through the app.
        consultation(bizservid).status = "1";
        consultation(bizservid).bizcustid = "10002";
    }

    static Consultation consultation(String bizservid) {
        for (Consultation c : server.consultations) {
            if (c.bizservid.equals(bizservid)) {
                return c;
            }
        }
        // Fails the test rather than returning null when no record has that id.
        throw new AssertionError("no consultation " + bizservid);
    }

    /** Grabs the first waiting consultation through its button and opens the chat that follows. */
    static ChatActivity grab(MainActivity main) {
        // Waits for at least one waiting row, grabs row 0, and returns the chat activity the grab
        // starts.
        ChildUnserviceFragment waiting = list(main, ChildUnserviceFragment.class);
        await(() -> waiting.mListAdapter.getItemCount() > 0);
        row(waiting.getRecyclerView(), 0).findViewById(R.id.btn_grab).performClick();
        return follow(ChatActivity.class);
    }

    /** A customer's question, as the customer's app posts it to the server; returns its bizservid. */
    static String ask(String consulterid, String name, String question) throws Exception {
        // The arguments are concatenated into the JSON, so they must not contain quotes or
        // backslashes. The JSON is sent form-encoded as the data parameter.
        String data = "{\"request_head\":{\"process_code\":\"ask\"},\"request_body\":{\"merchantid\":\"20001\","
                + "\"consulterid\":\"" + consulterid + "\",\"sender\":\"" + name + "\",\"msg\":\"" + question + "\"}}";
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("data=" + URLEncoder.encode(data, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
        // The reply's response_body.bizservid is the id the server gave the new consultation.
        return answer.getAsJsonObject("response_body").get("bizservid").getAsString();
    }

    /** The IM server hands the agent a customer's text of consultation bizservid (type null: a chat message). */
    static void says(String customer, String bizservid, String text, String type) {
        // Builds an incoming text addressed to the logged-in user and delivers it through the chat
        // manager, so the app's message listeners run.
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        m.setFrom(customer);
        m.setTo(EMClient.getInstance().getCurrentUser());
        m.addBody(new EMTextMessageBody(text));
        // The consultation id and the customer travel as attributes, the same biz_serv_id key that
        // outgoing messages carry.
        m.setAttribute("biz_serv_id", bizservid);
        m.setAttribute("consulter", customer);
        if (type != null) {
            m.setAttribute("type", type);
        }
        EMClient.getInstance().chatManager().deliverMessage(m);
    }

    /** Taps tab position of the consultation lists. */
    static void tab(MainActivity main, int position) {
        ((ViewGroup) main.findViewById(R.id.stl_service)).getChildAt(position).performClick();
        // Runs the queued main-looper work so the selected tab's fragment exists before the caller
        // looks it up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Searches one level of child fragments under each top-level fragment and compares classes
     * exactly, so a subclass of cls does not match. The bound lets the served and finished list
     * fragments, which extend ChildUnserviceFragment, be returned.
     */
    static <T extends ChildUnserviceFragment> T list(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c.getClass() == cls) {
                    return cls.cast(c);
                }
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The texts of the chat view's rows, in order. */
    static List<String> chatTexts(Activity chat) {
        ListView lv = chat.findViewById(R.id.list_chat);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter, so every row must be a ViewGroup whose
            // first child is a TextView.
            ViewGroup row = (ViewGroup) lv.getAdapter().getView(i, null, lv);
            texts.add(((TextView) row.getChildAt(0)).getText().toString());
        }
        return texts;
    }

    /**
     * Returns a mutable ArrayList that compares by equals with the lists chatTexts returns.
     */
    static List<String> listOf(String... texts) {
        List<String> list = new ArrayList<>();
        for (String t : texts) {
            list.add(t);
        }
        return list;
    }
}

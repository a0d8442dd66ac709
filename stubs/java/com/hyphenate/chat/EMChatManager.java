// Stand-in for the Hyphenate IM SDK's com.hyphenate.chat.EMChatManager: an in-memory message
// store with message listeners. sendMessage stores the message as the IM server would accept it;
// deliverMessage plays the IM server's side, handing an incoming message to the listeners. Both
// pass the message on to the app's server (BaseConfig.SERVER + "im") as the IM server's record of
// its consultation, which qryservchat answers from; deliverMessage hands the message on only once
// that record is kept.
package com.hyphenate.chat;

import com.elterel.base.BaseConfig;
import com.hyphenate.EMMessageListener;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EMChatManager {

    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, EMMessage> messages = new ConcurrentHashMap<>();
    /** Records reach the server one at a time, in the order of the messages, off the caller's thread. */
    private final OkHttpClient recorder = new OkHttpClient();
    /** Open from the start: the latch of a message that gets no record. */
    private static final CountDownLatch NOTHING_TO_RECORD = new CountDownLatch(0);

    EMChatManager() {
        recorder.dispatcher().setMaxRequests(1);
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The messages live in memory for the life of the process: there is nothing to load. */
    public void loadAllConversations() {
    }

    /** The stored message with this id, or null. */
    public EMMessage getMessage(String msgId) {
        return msgId == null ? null : messages.get(msgId);
    }

    /** Gives the message an id and time if it has none, stores it and marks it sent. */
    public void sendMessage(EMMessage message) {
        store(message);
        // The SDK sends asynchronously, passing through INPROGRESS to SUCCESS or FAIL. This stub
        // marks the message SUCCESS at once and never fails.
        message.setStatus(EMMessage.Status.SUCCESS);
    }

    /**
     * The IM server's side: stores an incoming message (id and time given if absent), waits until
     * its record has reached the app's server, and calls onMessageReceived with it on every
     * registered listener, on the calling thread.
     */
    public void deliverMessage(EMMessage message) {
        CountDownLatch recorded = store(message);
        message.setStatus(EMMessage.Status.SUCCESS);
        try {
            recorded.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        List<EMMessage> received = Collections.singletonList(message);
        // The SDK calls message listeners on its own background thread. This stub calls them on
        // the thread that called deliverMessage.
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(received);
        }
    }

    private CountDownLatch store(EMMessage message) {
        if (message.getMsgId() == null || message.getMsgId().isEmpty()) {
            message.setMsgId(EMMessage.nextId());
        }
        if (message.getMsgTime() == 0) {
            message.setMsgTime(System.currentTimeMillis());
        }
        messages.put(message.getMsgId(), message);
        return record(message);
    }

    /**
     * Posts a message of a consultation (attribute biz_serv_id) to the server read from
     * BaseConfig.SERVER now: form fields bizservid, from, msgtype ("text" or "picture") and content
     * (the text, or the picture's remote URL). A server that can't be reached keeps no record.
     * The latch opens once the record is answered or has failed.
     */
    private CountDownLatch record(EMMessage message) {
        String bizservid = message.getStringAttribute("biz_serv_id", "");
        if (bizservid.isEmpty()) {
            return NOTHING_TO_RECORD;
        }
        boolean text = message.getBody() instanceof EMTextMessageBody;
        String content = text ? ((EMTextMessageBody) message.getBody()).getMessage()
                : message.getBody() instanceof EMImageMessageBody ? ((EMImageMessageBody) message.getBody()).getRemoteUrl() : null;
        if (content == null) {
            return NOTHING_TO_RECORD;
        }
        FormBody form = new FormBody.Builder().add("bizservid", bizservid).add("from", String.valueOf(message.getFrom()))
                .add("msgtype", text ? "text" : "picture").add("content", content).build();
        final CountDownLatch recorded = new CountDownLatch(1);
        recorder.newCall(new Request.Builder().url(BaseConfig.SERVER + "im").post(form).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.err.println("im record not kept: " + e);
                recorded.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                recorded.countDown();
            }
        });
        return recorded;
    }
}

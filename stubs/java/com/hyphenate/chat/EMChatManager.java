// Stand-in for the Hyphenate IM SDK's com.hyphenate.chat.EMChatManager: an in-memory message
// store with message listeners. sendMessage stores the message as the IM server would accept it;
// deliverMessage plays the IM server's side, handing an incoming message to the listeners.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, EMMessage> messages = new ConcurrentHashMap<>();

    EMChatManager() {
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

    /**
     * Gives the message an id and time if it has none, stores it, marks it sent and reports
     * success to the callback set with EMMessage.setMessageStatusCallback, on the calling thread.
     */
    public void sendMessage(EMMessage message) {
        store(message);
        message.setStatus(EMMessage.Status.SUCCESS);
        if (message.statusCallback != null) {
            message.statusCallback.onSuccess();
        }
    }

    /**
     * The IM server's side: stores an incoming message (id and time given if absent) and calls
     * onMessageReceived with it on every registered listener, on the calling thread.
     */
    public void deliverMessage(EMMessage message) {
        store(message);
        message.setStatus(EMMessage.Status.SUCCESS);
        List<EMMessage> received = Collections.singletonList(message);
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(received);
        }
    }

    private void store(EMMessage message) {
        if (message.getMsgId() == null || message.getMsgId().isEmpty()) {
            message.setMsgId(EMMessage.nextId());
        }
        if (message.getMsgTime() == 0) {
            message.setMsgTime(System.currentTimeMillis());
        }
        messages.put(message.getMsgId(), message);
    }
}

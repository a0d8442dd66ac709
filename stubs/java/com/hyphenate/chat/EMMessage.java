// Stand-in for the Hyphenate IM SDK's com.hyphenate.chat.EMMessage (the SDK and its IM server
// can't be had): a plain message with type, direction, status, sender, receiver, id, time, one
// body and string attributes, as ChatProvider and the fragments build and read it. Like the real
// SDK, a new message gets an id and its creation time at once.
package com.hyphenate.chat;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        /**
         * The SDK also has INPROGRESS and FAIL. This stub only ever moves a message from CREATE to
         * SUCCESS.
         */
        CREATE, SUCCESS
    }

    // Numeric ids, as the SDK's are: unique in the process and increasing across restarts.
    private static final AtomicLong lastId = new AtomicLong(System.currentTimeMillis() * 1000);

    private final Type type;
    private Direct direct;
    private Status status = Status.CREATE;
    private String msgId = nextId();
    private long msgTime = System.currentTimeMillis();
    private String from;
    private String to;
    private EMMessageBody body;
    private final Map<String, String> attributes = new LinkedHashMap<>();

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    static String nextId() {
        return String.valueOf(lastId.incrementAndGet());
    }

    /** A message to send, from the logged-in user. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    /** A received message, to the logged-in user. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.to = EMClient.getInstance().getCurrentUser();
        return message;
    }

    /** A text message from the logged-in user to toUser. */
    public static EMMessage createTxtSendMessage(String content, String toUser) {
        EMMessage message = createSendMessage(Type.TXT);
        message.addBody(new EMTextMessageBody(content));
        message.to = toUser;
        return message;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public void setDirection(Direct direct) {
        this.direct = direct;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public EMMessageBody getBody() {
        return body;
    }

    /** A message holds one body; adding one replaces the previous. */
    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        return attributes.containsKey(key) ? attributes.get(key) : defaultValue;
    }

    /** "true" (any case) reads as true; an absent attribute gives the default. */
    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        return attributes.containsKey(key) ? Boolean.parseBoolean(attributes.get(key)) : defaultValue;
    }

    @Override
    public String toString() {
        return "msg{id:" + msgId + ", type:" + type + ", direct:" + direct + ", from:" + from
                + ", to:" + to + ", time:" + msgTime + ", attributes:" + attributes + "}";
    }
}

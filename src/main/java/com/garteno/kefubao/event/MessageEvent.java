/*
 * Holds one received IM message, set once in the constructor and only read back afterwards.
 */
package com.garteno.kefubao.event;

import com.hyphenate.chat.EMMessage;

/**
 * 收到新的IM消息时在EventBus上发布（DemoHelper），服务列表订阅
 */
public class MessageEvent {
    private EMMessage message;

    public MessageEvent(EMMessage message) {
        this.message = message;
    }

    public EMMessage getMessage() {
        return message;
    }
}

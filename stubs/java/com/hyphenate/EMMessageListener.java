// Stand-in for the Hyphenate IM SDK's com.hyphenate.EMMessageListener (SDK 3.x shape, the five
// methods MainActivity implements). The in-memory stand-in calls onMessageReceived from
// EMChatManager.deliverMessage; the other four are never fired by it.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}

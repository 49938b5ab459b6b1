// Stand-in for the Xiaomi push SDK (not served by any registry): the message it hands to the app's
// PushMessageReceiver. Only the members the app calls.
package com.xiaomi.mipush.sdk;

import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private String messageId;
    private int messageType;
    private String content;
    private String alias;
    private String topic;
    private String userAccount;
    private int passThrough;
    private int notifyType;
    private int notifyId;
    private boolean isNotified;
    private boolean arrivedMessage;
    private String description;
    private String title;
    private String category;
    private HashMap<String, String> extra = new HashMap<>();

    /** Reads a message from the extras of the intent the Xiaomi push service sends. */
    public static MiPushMessage fromBundle(Bundle b) {
        MiPushMessage m = new MiPushMessage();
        m.messageId = b.getString("messageId");
        m.messageType = b.getInt("messageType");
        m.content = b.getString("content");
        m.alias = b.getString("alias");
        m.topic = b.getString("topic");
        m.userAccount = b.getString("user_account");
        m.passThrough = b.getInt("passThrough");
        m.notifyType = b.getInt("notifyType");
        m.notifyId = b.getInt("notifyId");
        m.isNotified = b.getBoolean("isNotified");
        m.arrivedMessage = b.getBoolean("arrivedMessage");
        m.description = b.getString("description");
        m.title = b.getString("title");
        m.category = b.getString("category");
        Bundle e = b.getBundle("extra");
        if (e != null) {
            for (String key : e.keySet()) {
                m.extra.put(key, e.getString(key));
            }
        }
        return m;
    }

    public String getMessageId() { return messageId; }
    public int getMessageType() { return messageType; }
    public String getContent() { return content; }
    public String getAlias() { return alias; }
    public String getTopic() { return topic; }
    public String getUserAccount() { return userAccount; }
    public int getPassThrough() { return passThrough; }
    public int getNotifyType() { return notifyType; }
    public int getNotifyId() { return notifyId; }
    public boolean isNotified() { return isNotified; }
    public boolean isArrivedMessage() { return arrivedMessage; }
    public String getDescription() { return description; }
    public String getTitle() { return title; }
    public String getCategory() { return category; }
    public Map<String, String> getExtra() { return extra; }

    @Override
    public String toString() {
        return "MiPushMessage{messageId=" + messageId + ", passThrough=" + passThrough + ", content=" + content + "}";
    }
}

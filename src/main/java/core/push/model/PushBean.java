/*
 * Turns one push-message JSON object into read-only fields in its constructor, using org.json's
 * opt methods so missing keys do not throw. channel and needNotify are not set by the constructor
 * and start as null and false; they and logSource stay public and writable.
 */
package core.push.model;

import org.json.JSONObject;

/**
 * One push message as the push channels deliver it (the "push_msg" JSON): what
 * PushEventReceiver shows as a notification and opens on tap.
 */
public class PushBean {
    /** Channel the message came through ("android_spns", "xiaomi", "huawei"). */
    public String channel;
    /** True when the message came straight from a push service and still needs a notification. */
    public boolean needNotify;
    /** Source tag for the click log, "push" when the message names none. */
    public String logSource;

    private String type;
    private String hash;
    private String preferredHash;
    private String title;
    private String body;
    private String imageUrl;
    private int pushId;
    private String pushType;
    private String taskId;

    public PushBean(JSONObject json) {
        // optString gives "" for a missing key, so absent values read as empty strings, not null.
        type = json.optString("type");
        hash = json.optString("hash");
        preferredHash = json.optString("preferred_hash");
        title = json.optString("title");
        // "body" wins; "content" is used only when "body" is missing: {"content":"hi"} gives body
        // "hi".
        body = json.optString("body", json.optString("content"));
        imageUrl = json.optString("image_url");
        // Same fallback for the id: {"id":7} gives 7, and with neither key present the id is 0.
        pushId = json.optInt("push_id", json.optInt("id"));
        pushType = json.optString("push_type");
        taskId = json.optString("task_id");
        logSource = json.optString("log_source", "push");
    }

    public String getType() {
        return type;
    }

    public String getHash() {
        return hash;
    }

    public String getPreferredHash() {
        return preferredHash;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPushId() {
        return pushId;
    }

    public String getPushType() {
        return pushType;
    }

    public String getTaskId() {
        return taskId;
    }
}

/*
 * Carries a built notification with its id and whether it came from the remote push, plus two
 * settings a listener may change: whether to post it and how long to wait first.
 */
package com.sina.push.packetprocess;

import android.app.Notification;

/**
 * A notification built from a push packet, as handed to and returned by NotificationListener.
 * It is posted at once unless a listener sets a delay or turns posting off.
 */
public class NotificationResult {

    private Notification notification;
    private int notifyId;
    private boolean fromRemote;
    /**
     * Defaults to posting; a listener must call setNotify(false) to suppress the notification.
     */
    private boolean notify = true;
    /**
     * Zero, the default, means post without waiting.
     */
    private int delayMillis = 0;

    public NotificationResult(Notification notification, int notifyId, boolean fromRemote) {
        this.notification = notification;
        this.notifyId = notifyId;
        this.fromRemote = fromRemote;
    }

    public Notification getNotification() {
        return notification;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public boolean isFromRemote() {
        return fromRemote;
    }

    public boolean shouldNotify() {
        return notify;
    }

    public int getDelayMillis() {
        return delayMillis;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public void setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
    }
}

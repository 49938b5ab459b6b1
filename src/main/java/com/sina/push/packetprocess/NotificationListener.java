/*
 * A pair of callbacks around posting: onNotification returns the result to use, which may change
 * or suppress it, and onNotificationPosted reports the id once it is shown.
 */
package com.sina.push.packetprocess;

import com.sina.push.response.PushDataPacket;

/**
 * Lets the app see each push notification before it is posted (PacketProcessFactory.listener):
 * it answers with the notification to post, its id, whether to post it and a delay.
 */
public interface NotificationListener {

    NotificationResult onNotification(PushDataPacket packet, NotificationResult result);

    void onNotificationPosted(PushDataPacket packet, int notifyId);
}

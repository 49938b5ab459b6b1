/*
 * Lazily builds one shared instance that fetches the system NotificationManager and, on Android O
 * and later, registers three channels of high, default and low importance. Each channel takes its
 * visible name from a string resource when the app has one. The channels are created in the
 * constructor, so they exist before any caller can reach the manager through
 * getNotificationManager.
 */
package com.sina.push.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Holds the NotificationManager the push notifications are posted through. From Android O on it
 * also creates the channels NotificationProcess posts to (news, sound, silent), since a
 * notification on a channel that does not exist is not shown.
 */
public class NotificationServices {

    private static NotificationServices instance;

    private final NotificationManager notificationManager;

    private NotificationServices(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On an older SDK, or when the manager is null, no channels are created, and
        // getNotificationManager may then return null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            createChannel(context, "weibo_news_push_channel", "push_channel_news", NotificationManager.IMPORTANCE_HIGH);
            createChannel(context, "weibo_push_channel_sound", "push_channel_sound", NotificationManager.IMPORTANCE_DEFAULT);
            createChannel(context, "weibo_push_channel_silent", "push_channel_silent", NotificationManager.IMPORTANCE_LOW);
        }
    }

    public static synchronized NotificationServices getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is ever used; later calls return the same instance
            // whatever context they pass.
            instance = new NotificationServices(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    private void createChannel(Context context, String id, String nameRes, int importance) {
        // getIdentifier with a fully qualified "package:string/name" and null type and package
        // looks in the app's own resources. It returns 0 when there is no such string, and the
        // channel id then serves as its visible name.
        int resId = context.getResources().getIdentifier(context.getPackageName() + ":string/" + nameRes, null, null);
        CharSequence name = resId != 0 ? context.getString(resId) : id;
        notificationManager.createNotificationChannel(new NotificationChannel(id, name, importance));
    }
}

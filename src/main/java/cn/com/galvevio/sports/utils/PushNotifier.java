/*
 * Posts a text-only notification at once. When an image url is given, it then loads the picture
 * with Glide on a background thread and posts again under the same id, which replaces the first
 * notification. build makes both posts from the same title, body and pending intent. pushId serves
 * as both the notification id and the pending intent's request code, so pushes with different ids
 * keep separate jump intents.
 */
package cn.com.galvevio.sports.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import cn.com.galvevio.sports.R;

import com.bumptech.glide.Glide;

/**
 * Shows a push message as a notification; a tap sends the jump intent (a broadcast to
 * PushEventReceiver). The picture, when there is one, is added once it has loaded.
 */
public class PushNotifier {

    /**
     * The channel id given to every builder. On Android 8 and later a notification whose channel
     * is not registered is not shown, which is why createSoundChannel runs before the first
     * notify.
     */
    private static final String CHANNEL = "有声通知";

    public static void showNotification(final Context context, final int pushId, final String title, final String body,
                                        String imageUrl, Intent jumpIntent) {
        if (context == null) {
            return;
        }
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        NotificationUtils.createSoundChannel(context);
        // FLAG_UPDATE_CURRENT makes a later push with the same pushId replace the extras of the
        // earlier pending intent. FLAG_IMMUTABLE exists only from API 23, so it is added only
        // there.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // getBroadcast means a tap sends jumpIntent as a broadcast instead of starting an
        // activity.
        final PendingIntent contentIntent = PendingIntent.getBroadcast(context, pushId, jumpIntent, flags);
        manager.notify(pushId, build(context, title, body, contentIntent, null));
        if (!TextUtils.isEmpty(imageUrl)) {
            // The worker thread holds the application context, so it does not keep a caller's
            // activity alive while the picture loads.
            final Context appContext = context.getApplicationContext();
            final String url = imageUrl;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // submit().get() blocks until Glide has decoded the bitmap, which is why
                        // this runs on its own thread; any failure, including a bad url, is caught
                        // below.
                        Bitmap picture = Glide.with(appContext).asBitmap().load(url).submit().get();
                        // Same id, so this replaces the text-only notification; setOnlyAlertOnce
                        // keeps the repost from sounding or vibrating again.
                        manager.notify(pushId, build(appContext, title, body, contentIntent, picture));
                    } catch (Exception e) {
                        // The notification stays without its picture.
                    }
                }
            }).start();
        }
    }

    private static Notification build(Context context, String title, String body, PendingIntent contentIntent, Bitmap picture) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_block_luncher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_sportlauncher))
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setWhen(System.currentTimeMillis())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body));
        // The picture style replaces the big-text style set above, and the body moves into the
        // summary line.
        if (picture != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture).setSummaryText(body));
        }
        return builder.build();
    }
}

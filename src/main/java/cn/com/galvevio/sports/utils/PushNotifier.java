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

import java.io.InputStream;
import java.net.URL;

/**
 * Shows a received push message in the notification bar. Tapping it broadcasts the given intent
 * (PushEventReceiver's "msg_jump_action"), which opens the message's page.
 */
public class PushNotifier {

    public static void showNotification(final Context context, final int pushId, final String title, final String body,
                                        String imageUrl, Intent jumpIntent) {
        if (context == null || jumpIntent == null) {
            return;
        }
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        NotificationUtils.createSoundChannel(context);
        String channelId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? "有声通知" : null;
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, pushId, jumpIntent, flags);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.sssdk_ic_block_luncher)
                .setContentTitle(title)
                .setContentText(body)
                .setTicker(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setPriority(Notification.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent);
        manager.notify(pushId, builder.build());
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // The picture is fetched off the main thread; once it arrives the same notification is
        // shown again with it, silently.
        final String url = imageUrl;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    Bitmap picture = BitmapFactory.decodeStream(in);
                    if (picture != null) {
                        builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture).setSummaryText(body))
                                .setOnlyAlertOnce(true);
                        manager.notify(pushId, builder.build());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}

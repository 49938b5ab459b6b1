/*
 * Builds push data packets, runs each through NotificationProcess with prepare before execute, and
 * reads what was posted through Robolectric's shadow NotificationManager. The tests cover three
 * cases. The first is a plain text notification and its channel. The second checks that two image
 * notifications each open their own packet. The third checks that turning alarm wake-up off moves
 * the post to the silent channel. Tests run in name order.
 */
package com.sina.push.packetprocess;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.sina.push.response.ACTS;
import com.sina.push.response.MPS;
import com.sina.push.response.PushDataPacket;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushUtils;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** A push message packet that the app does not handle itself becomes the push client's own notification. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PushMessageNotificationTest {

    /**
     * Every test starts from this packet: message id m1, app id 1021, keyword "Goal!", one action
     * with function name "5" and a sinasports link argument, and a JSON "data" extra. Callers then
     * change the display flag, id, MPS data or function name on the result.
     */
    private PushDataPacket packet(String display) {
        PushDataPacket p = new PushDataPacket();
        p.setMsgId("m1");
        p.setAppId(1021);
        MPS mps = new MPS();
        mps.setDisplay(display);
        mps.setType(0);
        mps.addKeyword("Goal!");
        mps.setData("Team A 1:0 Team B");
        mps.setUniqId("u1");
        p.setMps(mps);
        ACTS a = new ACTS();
        a.setFunName("5");
        a.addArg("sinasports://type=1&hash=abc");
        p.addAct(a);
        p.putExtra("data", "{\"type\":\"1\",\"title\":\"t\"}");
        return p;
    }

    @Test
    public void notificationProcessPostsANotification() {
        Application app = RuntimeEnvironment.getApplication();
        PushDataPacket p = packet("1");
        NotificationProcess np = new NotificationProcess(app, p, null);
        np.prepare();
        np.execute();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        assertEquals(1, all.size());
        Notification n = all.get(0);
        // The MPS keyword, not its data text, becomes the content title.
        assertEquals("Goal!", shadowOf(n).getContentTitle().toString());
        assertNotNull(n.contentIntent);
        // With default preferences the sound channel is created; the last test contrasts this with
        // the silent one.
        assertNotNull(nm.getNotificationChannel("weibo_push_channel_sound"));
    }

    @Test
    public void tappingTheSecondImageNotificationOpensItsOwnPacket() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = "https://img.example/goal.png";
        // The bitmap is stored under the same URL that both packets carry as MPS data, so both
        // point at a picture already on disk.
        PushUtils.saveBitmapToDisk(app, url, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        for (String id : new String[] {"m1", "m2"}) {
            PushDataPacket p = packet("1");
            p.setMsgId(id);
            p.getMps().setData(url);
            p.getActs().get(0).setFunName("6");
            NotificationProcess np = new NotificationProcess(app, p, null);
            np.prepare();
            np.execute();
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        Set<String> opened = new HashSet<>();
        for (Notification n : all) {
            // The saved intent is the one the PendingIntent wraps; its packet extra tells which
            // message a tap would open.
            PushDataPacket tapped = shadowOf(n.contentIntent).getSavedIntent().getParcelableExtra("key.packet");
            opened.add(tapped.getMsgId());
        }
        // A set of exactly m1 and m2 shows the two notifications carry different packets; two
        // copies of one id would leave a single element.
        assertEquals(new HashSet<>(Arrays.asList("m1", "m2")), opened);
    }

    @Test
    public void turningAlarmWakeUpOffPostsOnTheSilentChannel() {
        Application app = RuntimeEnvironment.getApplication();
        // The finally block sets the preference back to true even when an assertion fails, so
        // later code reading PreferenceUtil sees it on again.
        PreferenceUtil.getInstance(app).setAlarmWakeUp(false);
        try {
            NotificationProcess np = new NotificationProcess(app, packet("1"), null);
            np.prepare();
            np.execute();
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            List<Notification> all = shadowOf(nm).getAllNotifications();
            assertEquals(1, all.size());
            assertEquals("weibo_push_channel_silent", all.get(0).getChannelId());
        } finally {
            PreferenceUtil.getInstance(app).setAlarmWakeUp(true);
        }
    }
}

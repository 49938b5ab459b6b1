/*
 * Follows a type-110 push message from receipt to the web page it opens. The message is posted as
 * a notification with id 110, and that notification's tap intent goes back through
 * PushEventReceiver. The activity it starts is built as JumpActivity, whose next started activity
 * is polled for. The test then checks that activity's class, its url and cookie extras, and that
 * JumpActivity is finishing.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.com.galvevio.sports.push.PushEventReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A type-110 push (quiz page) is shown as a notification; tapping it goes through
 * PushEventReceiver to JumpActivity, which opens the web page of the message's short link.
 */
@RunWith(RobolectricTestRunner.class)
public class PushQuizPageTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    @Test
    public void tappedQuizPushOpensItsWebPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ((SportsApp) app).initApp();

        Intent received = new Intent("sina_msg_define_receive_action");
        received.putExtra("push_msg", "{\"type\":\"110\",\"hash\":\"Qz7Ab1c\",\"title\":\"Quiz\",\"body\":\"b\",\"push_id\":110}");
        new PushEventReceiver().onReceive(app, received);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looked up by the message's push_id, 110.
        Notification n = shadowOf(nm).getNotification(110);
        assertNotNull(n);

        new PushEventReceiver().onReceive(app, shadowOf(n.contentIntent).getSavedIntent());
        Intent view = shadowOf(app).getNextStartedActivity();
        try (ActivityController<JumpActivity> jumpScreen = Robolectric.buildActivity(JumpActivity.class, view).setup()) {
            JumpActivity jump = jumpScreen.get();
            Intent page = null;
            // Same polling as for the match tab: 20 ms sleeps with the main looper idled, for at
            // most 5 seconds, leaving page null on timeout.
            for (long end = System.currentTimeMillis() + 5000; page == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                page = shadowOf(jump).getNextStartedActivity();
            }

            assertNotNull(page);
            assertEquals(SubActivityWeb.class.getName(), page.getComponent().getClassName());
            // The short-link host joined with the message's hash, traced straight from the push
            // text above.
            assertEquals("http://t.cn/Qz7Ab1c", page.getStringExtra("url"));
            assertTrue(page.getBooleanExtra("key_is_need_weibo_cn_cookie", false));
            // JumpActivity only relays, so once it has started the web page it must already be
            // finishing.
            assertTrue(jump.isFinishing());
        }
    }
}

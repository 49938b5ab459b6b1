/*
 * Drives a type-13 push message end to end under Robolectric. The message is fed to
 * PushEventReceiver as a received broadcast, and the notification it posts under id 13 is fetched.
 * That notification's tap intent is fed back to the same receiver, and the activity intent this
 * starts is used to build JumpActivity, whose next started activity is polled for. MainActivity is
 * then built from that intent and its tab buttons are checked. Each step consumes the intent the
 * previous step produced, so the order is fixed.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.push.PushEventReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A type-13 push (the match tab) is shown as a notification; tapping it goes through
 * PushEventReceiver and JumpActivity to the main screen, which opens on its Match tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMatchTabTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    @Test
    public void tappedMatchTabPushOpensTheMatchTab() throws Exception {
        // The application is initialised before any receiver or screen runs against it.
        Application app = RuntimeEnvironment.getApplication();
        ((SportsApp) app).initApp();

        Intent received = new Intent("sina_msg_define_receive_action");
        // push_id 13 is the id the notification is looked up by below, and the type field selects
        // the match-tab path.
        received.putExtra("push_msg", "{\"type\":\"13\",\"hash\":\"Mt13Ab\",\"title\":\"Match\",\"body\":\"b\",\"push_id\":13}");
        new PushEventReceiver().onReceive(app, received);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric keeps posted notifications by id, so null here means the receiver showed
        // nothing for this message.
        Notification n = shadowOf(nm).getNotification(13);
        assertNotNull(n);

        // The content intent is a PendingIntent; its saved intent is what a tap would deliver, and
        // it goes straight back into the receiver.
        new PushEventReceiver().onReceive(app, shadowOf(n.contentIntent).getSavedIntent());
        Intent view = shadowOf(app).getNextStartedActivity();
        Intent page = null;
        try (ActivityController<JumpActivity> jump = Robolectric.buildActivity(JumpActivity.class, view).setup()) {
            // JumpActivity may start the main screen after background work, so the main looper is
            // idled every 20 ms for up to 5 seconds until a started intent appears; on timeout
            // page stays null and the assertion below fails.
            for (long end = System.currentTimeMillis() + 5000; page == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                page = shadowOf(jump.get()).getNextStartedActivity();
            }
        }
        assertNotNull(page);
        assertEquals(MainActivity.class.getName(), page.getComponent().getClassName());

        // Built from the exact intent JumpActivity sent, so the tab choice reaches MainActivity
        // only through that intent.
        try (ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class, page).setup()) {
            MainActivity main = mainScreen.get();
            shadowOf(Looper.getMainLooper()).idle();
            // Both buttons are checked, so the test confirms the Match tab replaced the news tab
            // rather than both being on.
            assertTrue(((RadioButton) main.findViewById(R.id.rb_match)).isChecked());
            assertFalse(((RadioButton) main.findViewById(R.id.rb_news)).isChecked());
        }
    }
}

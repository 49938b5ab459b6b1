/*
 * Binds SinaAudioService through AudioUtil and checks that its foreground notification's buttons
 * send the right broadcasts. The shadow application answers a bind to the service's component with
 * the binder of a Robolectric-built instance. A receiver records every play, pause and cancel
 * broadcast in order. Each tap inflates the notification's remote views, clicks one view and idles
 * the looper, so the broadcast and the service's reaction have both run before the next assertion.
 * The finally block destroys the service and clears AudioUtil's static instance.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.MatchPlayResItem;
import cn.com.galvevio.sports.service.SinaAudioService;
import cn.com.galvevio.sports.utils.AudioUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Live audio commentary. AudioUtil binds the audio service and hands it the match's programme;
 * the service keeps a play-control notification in the foreground whose button pauses while
 * playing and plays while paused; its delete button takes the notification away.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioCommentaryTest {

    @Test
    public void notificationControlsFollowThePlayState() throws Exception {
        SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
        app.initApp();
        ServiceController<SinaAudioService> controller = Robolectric.buildService(SinaAudioService.class).create();
        SinaAudioService service = controller.get();
        // Whatever onBind returns is handed to AudioUtil's connection when it binds this
        // component.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SinaAudioService.class), service.onBind(new Intent()));
        // Actions are appended in arrival order, and only the newest one is checked.
        final List<String> sent = new ArrayList<>();
        IntentFilter filter = new IntentFilter(SinaAudioService.ACTION_PLAY);
        filter.addAction(SinaAudioService.ACTION_PAUSE);
        filter.addAction(SinaAudioService.ACTION_CANCEL);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getAction());
            }
        }, filter);

        try {
            AudioUtil.getInstance().init(app).bindService();
            // Idling delivers the service connection. After that, AudioUtil must hand back this
            // same service.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(service, AudioUtil.getInstance().getAudioPlayService());

            MatchPlayResItem item = new MatchPlayResItem();
            // The item names program 88 and says an audio-only stream exists. It is passed to
            // setAudioData with null as the second argument.
            item.parserData(new JSONObject("{\"program_id\":\"88\",\"has_audio_only_stream\":true}"));
            AudioUtil.getInstance().setAudioData(item, null);

            // The notification is fetched again before each tap, because the button's action is
            // expected to change once the play state has changed.
            tap(shadowOf(service).getLastForegroundNotification(), R.id.iv_play_pause);
            assertEquals(SinaAudioService.ACTION_PAUSE, sent.get(sent.size() - 1));
            tap(shadowOf(service).getLastForegroundNotification(), R.id.iv_play_pause);
            assertEquals(SinaAudioService.ACTION_PLAY, sent.get(sent.size() - 1));

            tap(shadowOf(service).getLastForegroundNotification(), R.id.iv_delete);
            assertEquals(SinaAudioService.ACTION_CANCEL, sent.get(sent.size() - 1));
            // After cancel, no foreground notification remains.
            assertNull(shadowOf(service).getLastForegroundNotification());
        } finally {
            controller.destroy();
            // The audio player of the process (AudioUtil) keeps this test's application and service: the next test
            // starts with none.
            Field audio = AudioUtil.class.getDeclaredField("mAudioUtil");
            audio.setAccessible(true);
            audio.set(null, null);
        }
    }

    private static void tap(Notification notification, int id) {
        assertNotNull(notification);
        Context context = RuntimeEnvironment.getApplication();
        // contentView is a RemoteViews, and apply inflates it into real views under a FrameLayout
        // parent.
        View view = notification.contentView.apply(context, new FrameLayout(context));
        // Clicking fires the pending intent attached to that view. Its broadcast reaches the
        // receiver only once the looper is idled on the next line.
        view.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

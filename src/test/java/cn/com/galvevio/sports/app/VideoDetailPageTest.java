/*
 * Drives the single-video page end to end under Robolectric, against a local ContentServer that
 * returns fixed answers. A default ProxySelector sends the app's HTTP requests to that server for
 * the length of each test. Each test first runs the app's init, then routes a sinasports address
 * through ARouter from a plain activity to get the intent, and builds VideoDetailActivity from it.
 * It then drains the main looper until the answer shows. Each test puts the old selector back and
 * stops the server in its finally block, so later tests never route to a closed port.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

import com.selvolia.ARouter;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ContentServer;

/**
 * A single video's page (sinasports://video.detail) asks for the video and its related videos; its header shows
 * the title and a control with its word that unfolds the video's description.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailPageTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    /**
     * The description is wrapped in a paragraph tag, and the test checks only that the shown text
     * contains the inner sentence, so the markup may be rendered or stripped.
     */
    private static final String VIDEO = "{\"result\":{\"status\":{\"code\":0},\"data\":{\"video_id\":\"251234\","
            + "\"title\":\"Top 10 dunks\",\"description\":\"<p>The best dunks of the season</p>\","
            + "\"video_url\":\"https://video.example/v/251234.mp4\",\"length\":\"63000\",\"image\":\"https://img.example/v.jpg\","
            + "\"play_times\":\"1200\",\"videos\":[{\"definition\":\"hd\",\"width\":\"1280\"}]}}}";
    /**
     * Nothing is asserted on this related video; the answer only keeps the relate request from
     * failing.
     */
    private static final String RELATED = "{\"result\":{\"status\":{\"code\":0},\"data\":[{\"video_id\":\"251235\","
            + "\"title\":\"Best blocks\",\"image\":\"https://img.example/b.jpg\",\"url\":\"https://video.example/v/251235.mp4\"}]}}";

    @Test
    public void headerUnfoldsTheDescription() throws Exception {
        // Both paths are answered because the page asks for the video and its related list.
        ContentServer server = new ContentServer().answer("/api/video/get_video", VIDEO).answer("/api/video/relate", RELATED);
        ProxySelector old = ProxySelector.getDefault();
        // Every client that consults the default selector sends its requests through localhost at
        // the server's port as an HTTP proxy, whatever host the app names.
        ProxySelector.setDefault(new ProxySelector() {
            @Override public List<Proxy> select(URI uri) {
                // The identity check makes a selector captured by some client fall back to the old
                // one once the default is restored, rather than keep pointing at the stopped
                // server.
                return this == ProxySelector.getDefault()
                        ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort()))) : old.select(uri);
            }
            // Failed connections are not recorded or retried here; the client sees its own error.
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        // Stays null until the page is built, so the finally block only tears down a page that
        // exists.
        ActivityController<? extends Activity> page = null;
        try {
            ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
            Intent intent;
            // Robolectric records the activity that the throwaway activity would start instead of
            // starting it, and getNextStartedActivity hands back that intent.
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                ARouter.jump(from.get(), "sinasports://video.detail?id=251234");
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            // Checking the routed class first makes a wrong route fail here with a clear message.
            assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
            page = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
            View root = page.get().getWindow().getDecorView();
            TextView title = null;
            // Up to 200 rounds of a 30 ms sleep (about 6 s). The answer comes in off the main
            // thread, so each round drains the looper's posted work and then looks the header up
            // again. The loop ends once the title exists and is shown.
            for (int i = 0; i < 200 && (title == null || !title.isShown()); i++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
                title = root.findViewById(R.id.header_title);
            }
            assertNotNull("the page shows no header", title);
            assertEquals("Top 10 dunks", title.getText().toString());

            TextView show = root.findViewById(R.id.header_details_show);
            View details = root.findViewById(R.id.web_layout);
            // A positive width shows the control was laid out, not just made visible with text.
            assertTrue("the unfold control shows no word", show.isShown() && show.getText().length() > 0 && show.getWidth() > 0);
            // The description starts folded.
            assertTrue(details.getVisibility() != View.VISIBLE);
            Touch.tap(show);
            // Draining the looper runs whatever the tap posted before the layout is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(details.isShown());
            // This cast relies on the description being web_layout's first child and being a
            // TextView.
            TextView description = (TextView) ((ViewGroup) details).getChildAt(0);
            assertTrue(description.getText().toString(), description.getText().toString().contains("The best dunks of the season"));
            TextView hide = root.findViewById(R.id.header_details_hide);
            // Once unfolded, the hide control replaces the show control, which must no longer be
            // shown.
            assertTrue("the fold control shows no word", hide.isShown() && hide.getText().length() > 0 && !show.isShown());
        } finally {
            if (page != null) {
                // The page goes through pause, stop and destroy in lifecycle order before the next
                // test.
                page.pause().stop().destroy();
            }
            ProxySelector.setDefault(old);
            server.stop();
        }
    }

    /** A rotate answer with no playable video leaves the page on its empty status. */
    @Test
    public void rotateWithoutVideosShowsTheEmptyStatus() throws Exception {
        // This rotate item has a title, content id and image but no video id or address, so there
        // is nothing to play.
        ContentServer server = new ContentServer().answer("/api/video/rotate", "{\"result\":{\"status\":{\"code\":0},"
                + "\"data\":[{\"title\":\"Gallery of the day\",\"content_id\":\"c1\",\"image\":\"https://img.example/r.jpg\"}]}}");
        ProxySelector old = proxyTo(server);
        ActivityController<? extends Activity> page = null;
        try {
            ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
            // Only the rotate path is answered, so the page has to reach the empty status from
            // that request alone.
            page = open("sinasports://video.detail?type=101&url=https%3A%2F%2Fsports.example%2Fvideo%2Fr1");
            TextView msg = page.get().findViewById(R.id.page_msg);
            // The same 6 s poll, ending once the status message shows.
            for (int i = 0; i < 200 && !msg.isShown(); i++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("the page shows no empty status", msg.isShown());
            // Comparing against the app's empty-content string tells the empty status apart from
            // other messages shown in the same view.
            assertEquals(page.get().getString(R.string.sssdk_empty_content_error), msg.getText().toString());
        } finally {
            if (page != null) {
                page.pause().stop().destroy();
            }
            ProxySelector.setDefault(old);
            server.stop();
        }
    }

    /** Sends the app's requests to the stand-in server; returns the selector to put back. */
    private static ProxySelector proxyTo(ContentServer server) {
        // The previous default is captured before replacing it, so the caller can restore it in
        // its finally block.
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override public List<Proxy> select(URI uri) {
                return this == ProxySelector.getDefault()
                        ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort()))) : old.select(uri);
            }
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        return old;
    }

    /** The page that the app's route opens for the address. */
    private static ActivityController<? extends Activity> open(String uri) {
        Intent intent;
        // The same route-to-intent step as in the first test, wrapped so the page comes back
        // already set up.
        try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
            ARouter.jump(from.get(), uri);
            intent = shadowOf(from.get()).getNextStartedActivity();
        }
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
    }
}

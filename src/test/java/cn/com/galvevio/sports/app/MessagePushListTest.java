/*
 * Checks that the push tab, hosted in a SubActivity, shows the message box answer as list rows. A
 * ContentServer answers the box path, and a temporary default ProxySelector sends all HTTP traffic
 * to it. After polling the main looper until two rows exist, the test compares the first row's
 * title, time and text by window position and visible rectangles, then checks that the second row,
 * whose content is empty, hides its text and box. The two helpers at the end turn a view into its
 * window top or its visible rectangle.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.message.MessagePushFragment;
import cn.com.galvevio.sports.utils.JumpUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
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
 * The messages page's push tab (MessagePushFragment, as MessageMainFragment hands it in): the message box answer
 * is shown as rows, each its title beside its time over its text in the text's box; a message with no text shows no
 * box.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagePushListTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    /**
     * Holds two messages. The first has a title, a content text and a time. The second has content
     * "" and drives the check that an empty text shows no box.
     */
    private static final String BOX = "{\"result\":{\"status\":{\"code\":0},\"data\":["
            + "{\"id\":\"1\",\"type\":\"1\",\"title\":\"Goal alert\",\"content\":\"Arsenal lead 1-0\",\"datetime\":\"2026-12-15 10:00:00\","
            + "\"url\":\"https://news.localhost/g.shtml\"},"
            + "{\"id\":\"2\",\"type\":\"1\",\"title\":\"Kick-off soon\",\"content\":\"\",\"datetime\":\"2026-12-15 09:00:00\","
            + "\"url\":\"https://news.localhost/k.shtml\"}]}}";

    @Test
    public void boxAnswerIsShownAsRows() throws Exception {
        // Serves BOX on "/api/message/box"; the page must request that path for any row to appear.
        ContentServer server = new ContentServer().answer("/api/message/box", BOX);
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override public List<Proxy> select(URI uri) {
                // Proxies every URI to the ContentServer's port, but only while this selector is
                // the installed default. After it is replaced, requests fall back to the previous
                // selector.
                return this == ProxySelector.getDefault()
                        ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort()))) : old.select(uri);
            }
            // Connection failures are ignored.
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        try {
            ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
            Intent intent = JumpUtil.getIntentSub(RuntimeEnvironment.getApplication(), MessagePushFragment.class);
            try (ActivityController<SubActivity> messages = Robolectric.buildActivity(SubActivity.class, intent).setup()) {
                ListView list = messages.get().findViewById(R.id.lv_messages);
                // Polls until both messages have rows: up to 100 passes, each advancing the looper
                // 50 ms and sleeping 20 ms of real time.
                for (int i = 0; i < 100 && list.getChildCount() < 2; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    Thread.sleep(20);
                }
                // Exactly two rows must exist: one per message in BOX, with no header or footer
                // rows.
                assertEquals(2, list.getChildCount());
                View first = list.getChildAt(0);
                TextView title = first.findViewById(R.id.tv_message_box_title);
                TextView time = first.findViewById(R.id.tv_message_box_time);
                TextView text = first.findViewById(R.id.tv_message_box_content);
                View box = first.findViewById(R.id.ll_message_box_content);
                assertEquals("Goal alert", title.getText().toString());
                assertTrue("time shown: '" + time.getText() + "'", time.isShown() && time.getText().length() > 0);
                // Equal window tops put the time on the same line as the title.
                assertEquals(top(title), top(time));
                assertTrue(text.isShown() && "Arsenal lead 1-0".equals(text.getText().toString()));
                Rect inBox = new Rect();
                // getGlobalVisibleRect must report the box as at least partly visible. Its visible
                // rectangle must then fully contain the text's visible rectangle.
                assertTrue("the text is not in its box", box.getGlobalVisibleRect(inBox) && inBox.contains(rect(text)));

                View second = list.getChildAt(1);
                assertEquals("Kick-off soon", ((TextView) second.findViewById(R.id.tv_message_box_title)).getText().toString());
                // For the message whose content is "", both the box and the text view must be
                // hidden, through either GONE or a hidden parent.
                assertFalse(second.findViewById(R.id.ll_message_box_content).isShown());
                assertFalse("an empty text still takes a line", second.findViewById(R.id.tv_message_box_content).isShown());
            }
        } finally {
            // The selector is restored before the server stops, so the proxy never points at a
            // closed port.
            ProxySelector.setDefault(old);
            server.stop();
        }
    }

    /**
     * Returns the view's top edge as a window y coordinate, so rows and views with different
     * parents can be compared.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /**
     * The boolean result of getGlobalVisibleRect is dropped; only the rectangle it fills is
     * returned.
     */
    private static Rect rect(View view) {
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        return shown;
    }
}

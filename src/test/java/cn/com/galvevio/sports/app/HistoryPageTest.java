/*
 * Opens the history page in SubActivity the way the personal centre does, and checks its rows and
 * edit mode against a local HTTP server. The server answers the browse-record path with two
 * records and every other path with an empty object. A replacement default ProxySelector sends all
 * http traffic to that server while a user is set in the SportsUserInfo singleton. The finally
 * block undoes both shared settings, user and proxy selector, and stops the server.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.fragment.HistoryFragment;
import cn.com.galvevio.sports.login.SportsUserInfo;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Personal centre "history": the browse-record answer is shown as rows under the page title, and edit mode works on them. */
@RunWith(RobolectricTestRunner.class)
public class HistoryPageTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    /**
     * A successful answer with two records; "Read one" comes first, and the first row's title is
     * checked against it.
     */
    private static final String RECORDS = "{\"result\":{\"status\":{\"code\":0,\"msg\":\"\"},\"data\":["
            + "{\"display_tpl\":\"tpl_201\",\"open_type\":\"text\",\"title\":\"Read one\",\"url\":\"http://news.example/r1.shtml\",\"content_id\":\"r1\",\"rec_time\":\"1700000001\"},"
            + "{\"display_tpl\":\"tpl_201\",\"open_type\":\"text\",\"title\":\"Read two\",\"url\":\"http://news.example/r2.shtml\",\"content_id\":\"r2\",\"rec_time\":\"1700000000\"}]}}";

    @Test
    public void recordsAreShownAndEditModeOpensTheMenu() throws Exception {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        // The app's hosts are fixed: every http request goes through a local server standing in for them.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Every path gets 200, and only a path ending in /browse_record/index gets RECORDS, so the
        // page's other requests still succeed with an empty object.
        server.createContext("/", ex -> {
            byte[] body = (ex.getRequestURI().getPath().endsWith("/browse_record/index") ? RECORDS : "{}").getBytes("UTF-8");
            // The length is sent up front, so the whole body must be written before the stream
            // closes.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        });
        server.start();
        // Kept so the new selector can defer to it once replaced, and so finally can restore it.
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            // Only while it is the default: a client built meanwhile (Glide's) goes direct again once the test ends.
            @Override public List<Proxy> select(URI uri) {
                return this == ProxySelector.getDefault() ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, server.getAddress())) : old.select(uri);
            }
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        // A process-wide singleton: the sub, uid and SUB cookie set here are cleared in finally so
        // other tests start without them.
        SportsUserInfo user = SportsUserInfo.getInstance();
        try {
            user.setUserSub("sub-1");
            user.setUid("1001");
            user.setCookies(new HashMap<>(Collections.singletonMap("SUB", "sub-1")));
            // As PersonalFragment opens the history page.
            try (ActivityController<SubActivity> history = Robolectric.buildActivity(SubActivity.class,
                    AppNavigator.newFragmentIntent(RuntimeEnvironment.getApplication(), HistoryFragment.class)).setup()) {
                SubActivity page = history.get();
                RecyclerView list = page.findViewById(R.id.pull_list_for_news_feed);
                // Up to 100 rounds, each advancing the main looper's clock by 50 ms and sleeping
                // 20 ms of real time for the network thread. That is about 5 s of looper time, and
                // the loop ends once the list has a child.
                for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    Thread.sleep(20);
                }
                assertTrue(list.getChildCount() > 0);
                assertEquals("Read one", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

                TextView edit = page.findViewById(R.id.tv_history_edit);
                // The edit label must switch to the cancel label on click, and the bottom menu
                // must become visible.
                assertEquals("编辑", edit.getText().toString());
                edit.performClick();
                assertEquals("取消", edit.getText().toString());
                assertEquals(View.VISIBLE, page.findViewById(R.id.ll_history_bottom_menu).getVisibility());
            }
        } finally {
            user.clear();
            // Restored before the server stops, so nothing is still routed to a closed port.
            ProxySelector.setDefault(old);
            server.stop(0);
        }
    }
}

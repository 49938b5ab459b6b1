/*
 * Opens a video author's page through its link and checks the header, tabs and back control
 * against answers from a local HTTP server. The server answers each path from answer(). It holds
 * every request until the latch counts down, so the page first draws without data and receives it
 * later, as it would over a network. A default ProxySelector sends the app's HTTP traffic to that
 * server, so the tab urls may name any host. The test counts down once the page is built, pumps
 * the main looper until the Comments tab appears, and then asserts. The finally block releases the
 * latch, restores the selector and stops the server.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.galvevio.sports.R;

import com.selvolia.ARouter;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A video author's page (sinasports://supergroup/personal, which the short video's avatar opens): once the
 * user's answers come, its header shows the name, the followers and the follow button with its word, its tab strip
 * the user's tabs over their pages, and its title bar's back control closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalPageTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    /**
     * Common start of every answer: status code 0 and then the data object, which each answer
     * closes together with the result and outer objects using three braces.
     */
    private static final String OK = "{\"result\":{\"status\":{\"code\":0},\"data\":";

    /**
     * Picks the JSON body by the end of the path, so any host or query matches. It returns null
     * for a path with no answer, and the handler turns that into a 404.
     */
    private static String answer(String path) {
        if (path.endsWith("/api/user/userinfov2")) {
            return OK + "{\"uid\":\"77\",\"screen_name\":\"Fan\",\"gender\":\"f\",\"followers_count\":\"12345\","
                    + "\"followers_count_str\":\"1.2w\",\"following\":false,\"description\":\"Loves dunks\"}}}";
        }
        if (path.endsWith("/sub/get/uteams")) {
            return OK + "{\"home\":{\"sl_id\":\"5\",\"name_cn\":\"Lakers\"},\"team\":[]}}}";
        }
        if (path.endsWith("/api/weibo/blockstat")) {
            return OK + "{\"blocked\":[]}}}";
        }
        if (path.endsWith("/api/user/get_user_page_config")) {
            // The two tabs' desc words are what the test looks for: "Comments" ends the wait and
            // "Videos" is asserted. The two entries also give the pager its count of 2.
            return OK + "{\"tabs\":[{\"id\":\"weiboVideo\",\"desc\":\"Videos\",\"screen\":\"feed\",\"interface\":{\"url\":\"http://saga.localhost/u/videos\","
                    + "\"status\":\"1\",\"query\":{\"uid\":\"77\"}}},{\"id\":\"hudong\",\"desc\":\"Comments\",\"screen\":\"feed\","
                    + "\"interface\":{\"url\":\"http://saga.localhost/u/comments\",\"status\":\"1\",\"query\":{\"uid\":\"77\"}}}]}}}";
        }
        return null;
    }

    @Test
    public void authorsPageShowsTheUserAndTheirTabs() throws Exception {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        // The user's answer comes once the page shows, as it does over a real network.
        CountDownLatch shown = new CountDownLatch(1);
        // Port 0 lets the system choose a free port, and the real address is read back through
        // server.getAddress() for the proxy.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            try {
                // Blocks this server thread, not the main looper, for up to ten seconds; if the
                // latch never opens, the answer is sent after the timeout anyway.
                shown.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and goes on to answer.
                Thread.currentThread().interrupt();
            }
            String body = answer(path);
            byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
            // A length of -1 sends the 404 with no body, so the empty write after it adds nothing.
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
        });
        server.start();
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            // Only while it is the default: a client built meanwhile (Glide's) goes direct again once the test ends.
            @Override public List<Proxy> select(URI uri) {
                // Every URI goes as a plain HTTP proxy request to the local server, which reads
                // only the path of the full URI it receives.
                return this == ProxySelector.getDefault() ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, server.getAddress())) : old.select(uri);
            }
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        try {
            Intent intent;
            // The bare Activity only starts the route. Robolectric starts no activity by itself,
            // so the Intent is taken from its shadow and the class it names is built with that
            // Intent.
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                ARouter.jump(from.get(), "sinasports://supergroup/personal?uid=77&tab=weiboVideo");
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            try (ActivityController<? extends Activity> opened = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup()) {
                Activity page = opened.get();
                // Released only after setup, so the page's first layout runs without the user's
                // data.
                shown.countDown();
                View root = page.getWindow().getDecorView();
                // Up to 200 rounds, each sleeping 30 ms of real time so the server and network
                // threads can run, then advancing the main looper by 50 ms. The loop stops as soon
                // as a view with the text Comments exists.
                for (int i = 0; i < 200 && Touch.withText(root, "Comments") == null; i++) {
                    Thread.sleep(30);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                }

                TextView name = page.findViewById(R.id.tv_user_name);
                assertEquals("Fan", name.getText().toString());
                Rect on = new Rect();
                // A visible rect whose height equals the view's own height means the header does
                // not clip the name.
                assertTrue(name.isShown() && name.getGlobalVisibleRect(on) && on.height() == name.getHeight());
                assertTrue(page.findViewById(R.id.tv_user_fen_si_count).isShown());
                TextView follow = page.findViewById(R.id.tv_user_attention);
                assertTrue(follow.getText().length() > 0 && follow.getGlobalVisibleRect(on) && on.height() == follow.getHeight() && on.height() > 0);
                assertNotNull(Touch.withText(root, "Videos"));
                // The tab pages take the page below the header.
                ViewPager pages = page.findViewById(R.id.pager_view);
                assertEquals(2, pages.getAdapter().getCount());
                // The pager must show more than a quarter of the window's height; in an 800-pixel
                // window, that is over 200 pixels.
                assertTrue(pages.getGlobalVisibleRect(on) && on.height() > root.getHeight() / 4);

                // isFinishing is read straight after the tap, without advancing the looper.
                Touch.tap(page.findViewById(R.id.iv_menu_goback));
                assertTrue(page.isFinishing());
            }
        } finally {
            // A second count-down does nothing if the first one happened. It frees any request
            // still held when the test failed before the page was built.
            shown.countDown();
            // Once the old selector is the default again, the custom selector passes every lookup
            // to old.select, even for clients that kept a reference to it.
            ProxySelector.setDefault(old);
            server.stop(0);
        }
    }
}

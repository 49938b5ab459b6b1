/*
 * Checks two tabs of the messages page, each hosted in a SubActivity built from the intent that
 * JumpUtil makes for the tab's fragment. The likes test serves its answer from an in-process JDK
 * HttpServer and hands the tab that server's URL. The notices test instead routes all HTTP traffic
 * through a ContentServer by setting the process-wide ProxySelector. Both tests poll the main
 * looper until the RecyclerView has rows, then read texts and window positions from the first row.
 * Each test stops its server, and restores the selector where it changed it, in a finally block.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.message.supergroup.MessageFeedForSuperGroupFragment;
import cn.com.galvevio.sports.message.weibo.MessageFeedForWeiBoFragment;
import cn.com.galvevio.sports.utils.JumpUtil;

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
 * sinasports://message, tab "赞我": the like answer is read, handed to the list and shown as rows, each with its time;
 * tab "超话通知": each super-topic notice shows the topic's avatar beside its title, its text and its pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageLikeListTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    /**
     * Holds one like from the user "Liker" on a post, dated 2011, inside the result/status/data
     * envelope with status code 0. The handler serves this only for paths ending in "/wblike".
     */
    private static final String LIKES = "{\"result\":{\"status\":{\"code\":0,\"msg\":\"\"},\"data\":{\"next_cursor\":\"0\",\"attitudes\":["
            + "{\"created_at\":\"Tue May 31 17:46:55 +0800 2011\",\"user\":{\"id\":\"78\",\"screen_name\":\"Liker\"},"
            + "\"status\":{\"id\":\"4889\",\"text\":\"Liked one\",\"user\":{\"screen_name\":\"Me\"}}}]}}}";

    @Test
    public void likesAnswerIsShownAsRows() throws Exception {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        // Port 0 lets the system pick a free port, which is read back later through getAddress().
        // A backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            // Every other path gets "{}", so any other request the page makes still receives a
            // well-formed JSON body instead of an error.
            byte[] body = (ex.getRequestURI().getPath().endsWith("/wblike") ? LIKES : "{}").getBytes("UTF-8");
            // The exact byte length is sent before the body; for "{}" that is 2.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        });
        server.start();
        try {
            // As MessageMainFragment hands the tab its URL and name.
            Intent intent = JumpUtil.getIntentSub(RuntimeEnvironment.getApplication(), MessageFeedForWeiBoFragment.class);
            // The URL is built from the bound port, and its path ends in "/wblike", so the handler
            // answers it with LIKES.
            intent.putExtra("URL", "http://localhost:" + server.getAddress().getPort() + "/user/api/message/wblike");
            intent.putExtra("tab_name", "赞我");
            // setup() runs the activity through create, start and resume. Try-with-resources
            // closes the controller even when an assertion fails.
            try (ActivityController<SubActivity> likes = Robolectric.buildActivity(SubActivity.class, intent).setup()) {
                SubActivity page = likes.get();
                RecyclerView list = page.findViewById(R.id.pull_list_for_news_feed);
                // Each pass advances the paused main looper's clock by 50 ms and runs what is due,
                // then sleeps 20 ms of real time so the server and network threads can finish. The
                // loop stops once a row exists, after at most 100 passes (about 2 s real, 5 s
                // looper time).
                for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    Thread.sleep(20);
                }
                // A non-zero height shows that the list was really laid out, not only filled.
                assertTrue(list.getHeight() > 0);
                assertTrue(list.getChildCount() > 0);
                TextView nick = list.getChildAt(0).findViewById(R.id.nick_name_tv);
                assertEquals("Liker", nick.getText().toString());
                TextView time = list.getChildAt(0).findViewById(R.id.area_time_tv);
                // 2011 is not this year: the row shows M/d HH:mm.
                assertTrue("time shown: '" + time.getText() + "'", time.getText().toString().matches("\\d{1,2}/\\d{1,2} \\d{2}:\\d{2}"));
            }
        } finally {
            // A delay of 0 stops the server at once; doing it in finally frees the port even after
            // a failed assertion.
            server.stop(0);
        }
    }

    @Test
    public void superTopicNoticesShowAvatarTitleTextAndPictures() throws Exception {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        // Sets up one notice with a title that carries an avatar_pic URL, a content text and one
        // "pic" media entry. The notice has a created_at already given as "10:20".
        ContentServer server = new ContentServer().answer("/user/api/message/chnotice", "{\"result\":{\"status\":{\"code\":0},"
                + "\"data\":{\"next_since_id\":\"0\",\"data\":[{\"id\":\"n1\",\"created_at\":\"10:20\",\"scheme\":\"sinasports://main\","
                + "\"title\":{\"text\":\"Lakers topic\",\"avatar_pic\":\"http://img.localhost/a.png\"},\"content\":{\"id\":\"c1\",\"text\":\"New post\"},"
                + "\"medias\":{\"media_url_struct\":[{\"type\":\"pic\",\"url\":\"http://img.localhost/p.png\"}]}}]}}}");
        // The previous selector is kept both to delegate to and to restore in the finally block.
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            // Only while it is the default: a client built meanwhile (Glide's) goes direct again once the test ends.
            @Override public List<Proxy> select(URI uri) {
                // While this selector is installed, every URI goes through an HTTP proxy at the
                // ContentServer's port, including the img.localhost picture URLs.
                return this == ProxySelector.getDefault()
                        ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort()))) : old.select(uri);
            }
            // Connection failures are ignored, so the selector takes no further action on them.
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        try {
            // As MessageMainFragment hands the tab its name.
            Intent intent = JumpUtil.getIntentSub(RuntimeEnvironment.getApplication(), MessageFeedForSuperGroupFragment.class);
            // Unlike the likes tab, no "URL" extra is set here, so the tab must reach the chnotice
            // path on its own.
            try (ActivityController<SubActivity> notices = Robolectric.buildActivity(SubActivity.class, intent).setup()) {
                RecyclerView list = notices.get().findViewById(R.id.pull_list_for_news_feed);
                for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    Thread.sleep(20);
                }
                // The first row is the single notice that the answer holds.
                View row = list.getChildAt(0);
                TextView title = row.findViewById(R.id.tv_title);
                assertEquals("Lakers topic", title.getText().toString());
                assertEquals("New post", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
                View avatar = row.findViewById(R.id.user_civ);
                // Each array receives the view's x and y in window coordinates.
                int[] a = new int[2], t = new int[2];
                avatar.getLocationInWindow(a);
                title.getLocationInWindow(t);
                // The avatar's right edge must not pass the title's left edge; for example, an
                // avatar at x=16 with width 40 ends at 56, so the title must start at x 56 or
                // more.
                assertTrue("the avatar does not show left of the title", avatar.isShown() && avatar.getWidth() > 0 && a[0] + avatar.getWidth() <= t[0]);
                View picture = row.findViewById(R.id.iv_image_1);
                assertTrue("the notice's picture does not show", picture.isShown() && picture.getWidth() > 0 && picture.getHeight() > 0);
            }
        } finally {
            // The default selector is restored before the server stops. Once it is no longer the
            // default, the custom selector delegates to the old one, so no later connection is
            // sent to the closed port.
            ProxySelector.setDefault(old);
            server.stop();
        }
    }
}

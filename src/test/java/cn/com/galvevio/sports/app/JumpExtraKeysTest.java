/*
 * Opens each page that JumpUtil and JumpModel build and checks, by reflection on the content
 * fragment, that the link, image or title the caller passed arrived. A local HttpServer acting as
 * the HTTP proxy of the match module's shared client records every query string, which lets the
 * article check see the article's own request. Every screen is built through open, which records
 * it in opened so finally can close all of them before the proxy setting is removed and the server
 * stopped. The album page comes last because it is only created and started.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.fragment.GifFragment;
import cn.com.galvevio.sports.fragment.ShortVideoFragment;
import cn.com.galvevio.sports.fragment.SpecialTopicFragment;
import cn.com.galvevio.sports.fragment.WebFragmentWithTitleAndPullRefresh;
import cn.com.galvevio.sports.model.JumpModel;
import cn.com.galvevio.sports.utils.JumpUtil;

import com.lorlator.http.HttpClientManager;
import com.sina.news.article.FragmentArticle;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * JumpUtil's page builders put their extras under the names the hosts and pages read (fragment_classname, url,
 * image): a feed news item opens its article by link, a feed video opens the short video page with its link, a gif
 * and a special topic open with their links, the ranking page with its title, an album opened from a page script with
 * its link. The match module's shared client goes through a local proxy (its proxy setting),
 * which sees the article page ask for its link.
 */
@RunWith(RobolectricTestRunner.class)
public class JumpExtraKeysTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    /** The screens the test opened, closed when it ends. */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /**
     * Runs the full setup (create, start, resume, visible), so the page's views are built and its
     * requests start.
     */
    private Fragment page(Intent intent) throws Exception {
        return ((SubActivity) open(intent).setup().get()).contentFragment;
    }

    /** Created and started only: the page's own request is not answered here. */
    private Fragment started(Intent intent) throws Exception {
        return ((SubActivity) open(intent).create().start().get()).contentFragment;
    }

    /**
     * Builds, without starting, the activity named by the intent's component and records it for
     * closing; callers choose how far to run it.
     */
    private ActivityController<? extends Activity> open(Intent intent) throws Exception {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        opened.add(screen);
        return screen;
    }

    /**
     * Looks only at fields declared on the object's runtime class, not inherited ones, so a field
     * declared in a superclass would throw NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void pagesOpenedThroughJumpUtilGetWhatTheCallerPut() throws Exception {
        // Raw query strings seen by the proxy; offer drops any beyond 64 instead of blocking the
        // server thread.
        BlockingQueue<String> asked = new ArrayBlockingQueue<>(64);
        HttpServer proxy = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        proxy.createContext("/", ex -> {
            // A request without a query is recorded as the text "null".
            asked.offer(String.valueOf(ex.getRequestURI().getRawQuery()));
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            // close ends the exchange, which also closes the response body.
            ex.getResponseBody().write(body);
            ex.close();
        });
        proxy.start();
        try {
            ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
            // Routes the shared client through the local server; the parameter is removed in
            // finally so later tests connect direct.
            HttpClientManager.getHttpClient().getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                    new HttpHost("localhost", proxy.getAddress().getPort()));
            ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
            opened.add(host);
            Activity from = host.get();

            // JumpModel type 2 with a news link must give the article fragment.
            Fragment article = page(JumpModel.getIntent(from, 2, "https://news.example/doc-1.shtml"));
            assertTrue(article instanceof FragmentArticle);
            // The page's first request for its link (link expansion, or the article itself) carries the link.
            String query;
            // Queries are read until one, URL-decoded twice to undo a link nested in an encoded
            // parameter, contains the article link. Unrelated queries are skipped, and 10 s
            // without any query fails the test.
            do {
                query = asked.poll(10, TimeUnit.SECONDS);
                assertNotNull("the article page asked nothing for its link", query);
            } while (!URLDecoder.decode(URLDecoder.decode(query, "UTF-8"), "UTF-8").contains("https://news.example/doc-1.shtml"));
            // Idle so the article's pending main-thread work runs before the next page opens.
            shadowOf(Looper.getMainLooper()).idle();

            // Type 10 gives the short video page, which must hold the link in its url field.
            Fragment video = page(JumpModel.getIntent(from, 10, "https://video.example/v.shtml"));
            assertTrue(video instanceof ShortVideoFragment);
            assertEquals("https://video.example/v.shtml", field(video, "url"));

            JumpUtil.gifFragment(from, "https://img.example/a.gif");
            // JumpUtil starts its page from the host; the test takes that recorded intent and
            // builds the activity itself.
            Fragment gif = page(shadowOf(from).getNextStartedActivity());
            assertTrue(gif instanceof GifFragment);
            assertEquals("https://img.example/a.gif", field(gif, "url"));
            shadowOf(Looper.getMainLooper()).idle();
            // A positive height after idling shows the GIF view was laid out with space on the
            // page.
            assertTrue("the GIF has room on its page", gif.getView().findViewById(R.id.gif_view).getHeight() > 0);

            JumpUtil.toSpecialTopic(from, "https://zt.example/a", "https://img.example/b.jpg");
            Fragment topic = page(shadowOf(from).getNextStartedActivity());
            assertTrue(topic instanceof SpecialTopicFragment);
            assertEquals("https://zt.example/a", field(topic, "url"));
            assertEquals("https://img.example/b.jpg", field(topic, "imageUrl"));

            // The ranking page takes no argument; its title field must hold the fixed title in the
            // assertion.
            JumpUtil.jumpToBangDanPage(from);
            Fragment ranking = page(shadowOf(from).getNextStartedActivity());
            assertTrue(ranking instanceof WebFragmentWithTitleAndPullRefresh);
            assertEquals("\u699c\u5355", field(ranking, "mTitle"));

            // Last: the album page's request is not answered here.
            Fragment album = started(JumpUtil.getAlbumActivity(from, "9", "5", "https://photo.example/b.shtml"));
            // The album fragment has its fields after create and start, so mUrl is checked without
            // the page's request being answered.
            assertEquals("https://photo.example/b.shtml", field(album, "mUrl"));
        } finally {
            // Screens close first, then the proxy parameter goes, then the server stops, so no
            // open page is left sending requests through a closed proxy.
            opened.forEach(ActivityController::close);
            HttpClientManager.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            proxy.stop(0);
        }
    }
}

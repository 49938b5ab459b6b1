/*
 * Drives the club page end to end under Robolectric. A local HttpServer answers the club and
 * post-list requests, and a temporary default ProxySelector routes every request to it while
 * noting each address asked for. openClub builds the page from the intent JumpUtil starts, and
 * posts waits for list rows to appear. The tests check the head and row layout, that tapping
 * comments asks for the community login over https, and that an admin's ban request names the
 * post's author. Each test restores the old selector and stops the server in finally, and the
 * tests that log in with Weibo also log out there.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.login.weibo.SerializeTool;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.login.weibo.WeiboToken;
import cn.com.galvevio.sports.login.weibo.WeiboUser;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.PreferDefaultUtils;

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
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A club page (CommunityTeamFragment) opened from the club search: the club answer fills the head and its post list shows rows. */
@RunWith(RobolectricTestRunner.class)
public class ClubPageTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    /**
     * CLUB answers every path ending /comm/get. POSTS is the post list that two of the tests
     * serve.
     */
    private static final String CLUB = "{\"err\":\"0\",\"msg\":\"ok\",\"data\":{\"id\":\"cm1\",\"title\":\"Club One\",\"follower_count\":\"12\","
            + "\"child_count\":\"5\",\"post_auth\":\"0\",\"join_auth\":\"1\",\"text\":\"About\"}}";
    private static final String POSTS = "{\"err\":\"0\",\"msg\":\"ok\",\"data\":[{\"id\":\"p9\",\"post_id\":\"p9\","
            + "\"parent_info\":{\"id\":\"cm1\",\"title\":\"Club One\"},\"text\":\"Club post\",\"user_info\":{\"nickname\":\"fan9\"}}]}";

    @Test
    public void clubHeadAndPostsAreShown() throws Exception {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        HttpServer server = serve(POSTS);
        // Nothing reads this queue, but the selector still needs one to note addresses into.
        ProxySelector old = proxyTo(server, new LinkedBlockingQueue<>());
        try (ActivityController<SubActivity> club = openClub()) {
            SubActivity page = club.get();
            ListView posts = posts(page);
            assertEquals("Club One", ((TextView) page.findViewById(R.id.tv_team_name)).getText().toString());
            // A positive height shows the list was laid out, not just filled.
            assertTrue(posts.getHeight() > 0);
            assertTrue(posts.getChildCount() > 0);
            View row = posts.getChildAt(0);
            TextView name = row.findViewById(R.id.nick_name_tv);
            assertEquals("fan9", name.getText().toString());
            // The row shows its author's avatar left of the name and its more control at the right, then the text,
            // then the praise and comment controls side by side.
            View avatar = row.findViewById(R.id.user_civ);
            View more = row.findViewById(R.id.more_btn_rl);
            View text = row.findViewById(R.id.comment_out_content);
            View praise = row.findViewById(R.id.is_praised_tv);
            View comments = row.findViewById(R.id.comments_count_tv);
            // Positions come from getLocationInWindow, so these checks compare views within the
            // same window rather than within each view's parent.
            assertTrue(avatar.isShown() && avatar.getWidth() > 0 && avatar.getWidth() < row.getWidth() / 4);
            assertTrue(left(avatar) < left(name) && more.isShown() && more.getWidth() > 0 && left(more) > left(name));
            assertTrue(text.isShown() && top(text) > top(name) && praise.isShown() && comments.getHeight() > 0);
            assertTrue(top(praise) == top(comments) && left(praise) < left(comments) && top(comments) > top(text));
        } finally {
            ProxySelector.setDefault(old);
            server.stop(0);
        }
    }

    @Test
    public void communityLogInFromAPostGoesOverHttps() throws Exception {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        // A reader logged in with Weibo who has no community session yet.
        logInWithWeibo();
        SerializeTool.keep(RuntimeEnvironment.getApplication(), new WeiboUser().setValue(
                new JSONObject("{\"id\":\"1001\",\"name\":\"fan\",\"avatar_large\":\"http://img.example/a.jpg\"}")));
        HttpServer server = serve(POSTS);
        BlockingQueue<URI> asked = new LinkedBlockingQueue<>();
        ProxySelector old = proxyTo(server, asked);
        try (ActivityController<SubActivity> club = openClub()) {
            // The reader opens the post's replies: the community logs the reader in first.
            posts(club.get()).getChildAt(0).findViewById(R.id.comments_count_tv).performClick();
            // The URI is noted when the proxy is chosen, before any bytes go out, so the scheme
            // check does not depend on what the local server answers.
            URI login = asked(asked, "/unity/user/login");
            // The message is the URI that was found, or null, so a failure shows what was asked
            // for.
            assertTrue(String.valueOf(login), login != null && "https".equals(login.getScheme()));
        } finally {
            WeiboModel.getInstance().logout(RuntimeEnvironment.getApplication());
            ProxySelector.setDefault(old);
            server.stop(0);
        }
    }

    @Test
    public void aClubAdminsBanNamesThePostsAuthor() throws Exception {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        logInWithWeibo();
        PreferDefaultUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), "community_state", true);
        // The reader is an admin of the club; the post is by u7.
        HttpServer server = serve("{\"err\":\"0\",\"msg\":\"ok\",\"data\":[{\"id\":\"p9\",\"post_id\":\"p9\",\"user_id\":\"u7\","
                + "\"parent_info\":{\"id\":\"cm1\",\"title\":\"Club One\",\"my_role\":\"admin\"},\"text\":\"Club post\","
                + "\"user_info\":{\"nickname\":\"fan9\"}}]}");
        BlockingQueue<URI> asked = new LinkedBlockingQueue<>();
        ProxySelector old = proxyTo(server, asked);
        try (ActivityController<SubActivity> club = openClub()) {
            ListView list = posts(club.get());
            // Each idleFor moves the main looper's clock forward one second, so the menu or dialog
            // opened by the previous click is shown before the next lookup.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View decor = club.get().getWindow().getDecorView();
            // More, ban this user, one hour, then the ban in the confirm dialog.
            list.getChildAt(0).findViewById(R.id.more_btn_rl).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Touch.withText(decor, "\u5c01\u7981\u6b64\u7528\u6237").performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Touch.withText(decor, "\u4e00\u5c0f\u65f6").performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
            URI ban = asked(asked, "/unity/comm/admin/xhw");
            // The ban must name u7, the post's user_id, and not the logged-in reader's uid 1001.
            assertTrue(String.valueOf(ban), ban != null && ban.getQuery().contains("user_id=u7"));
        } finally {
            WeiboModel.getInstance().logout(RuntimeEnvironment.getApplication());
            ProxySelector.setDefault(old);
            server.stop(0);
        }
    }

    /** The module's hosts are fixed: a local server stands in for them, with the club and the given post list. */
    private static HttpServer serve(String posts) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // Any other path gets an empty JSON object with status 200.
            byte[] body = (path.endsWith("/comm/get") ? CLUB : path.endsWith("/post/list/byreply") ? posts : "{}").getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        });
        server.start();
        return server;
    }

    /** Sends every request through the server and notes each address asked for; gives the selector it replaces. */
    private static ProxySelector proxyTo(HttpServer server, BlockingQueue<URI> asked) {
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            // Only while it is the default: a client built meanwhile (Glide's) goes direct again once the test ends.
            @Override public List<Proxy> select(URI uri) {
                // Comparing with the current default means that once this selector is replaced or
                // the old one is restored, it defers to the selector it replaced.
                if (this != ProxySelector.getDefault()) {
                    return old.select(uri);
                }
                // Every address is noted before it is proxied, including https addresses and ones
                // the test never waits for.
                asked.add(uri);
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, server.getAddress()));
            }
            // Failed connections are ignored, because the tests judge by the addresses noted, not
            // by the replies.
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        return old;
    }

    /**
     * Stores a Weibo token with uid 1001 and a 3600-second expiry, then asserts that the session
     * reads as valid before the test goes on.
     */
    private static void logInWithWeibo() {
        Bundle sso = new Bundle();
        sso.putString("access_token", "2.00abc");
        sso.putString("expires_in", "3600");
        sso.putString("uid", "1001");
        SerializeTool.keepWeiBoToken(RuntimeEnvironment.getApplication(), new WeiboToken().setValues(sso));
        assertTrue(WeiboModel.getInstance().isSessionValid(RuntimeEnvironment.getApplication(), false, false));
    }

    /** The club page, as CommunitySearchDataFragment opens a found club. */
    private static ActivityController<SubActivity> openClub() {
        Intent intent;
        // The plain activity only serves to start the club page. Its intent is captured, and the
        // activity is closed before SubActivity is built from that intent.
        try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
            JumpUtil.startCommunityTeamFragment(from.get(), "cm1", "Club One");
            intent = shadowOf(from.get()).getNextStartedActivity();
        }
        // setup takes the page through create, start and resume with the captured intent.
        return Robolectric.buildActivity(SubActivity.class, intent).setup();
    }

    /** The page's post list, once its rows show. */
    private static ListView posts(Activity page) throws InterruptedException {
        ListView posts = null;
        // Runs up to 100 rounds, each advancing the main looper's clock by 50 ms and sleeping 20
        // ms of real time so network threads can answer. If rows never show, the list returned may
        // be empty or null.
        for (int i = 0; i < 100 && (posts == null || posts.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            posts = page.findViewById(R.id.lv_posts);
        }
        return posts;
    }

    /** The first address asked for whose path ends so, or null if none comes within 10 seconds of the last. */
    private static URI asked(BlockingQueue<URI> asked, String pathEnd) throws InterruptedException {
        // Each poll waits up to 10 seconds, and non-matching addresses are dropped from the queue,
        // so a later call only sees addresses that came after.
        for (URI uri; (uri = asked.poll(10, TimeUnit.SECONDS)) != null; ) {
            // A URI with a null path is skipped rather than matched.
            if (uri.getPath() != null && uri.getPath().endsWith(pathEnd)) {
                return uri;
            }
        }
        return null;
    }

    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }
}

/*
 * Checks the comment list page end to end. A local HTTP server, made the default proxy for every
 * request, answers the comment query with two comments and one reply. The page is opened from the
 * intent that AppNavigator starts. Its rows, a comment's share page and the back control are then
 * checked. The handler records each comment query URI so that its parameters can be asserted once
 * the rows appear. The finally block restores the proxy selector and stops the server.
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.NewsItemHolder;
import cn.com.galvevio.sports.fragment.CommentShareFragment;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.NewsBundleFactory;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A short video's comment button opens the comment list page (CommentListFragment); the page asks for the
 * comments of the video's news id, and each comment of the answer shows as a row with its text and its replies; a
 * comment's share opens its share page (the comment's card and the share targets' words), and the page's back
 * control closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentListRowsTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    /**
     * Builds one comment's JSON with a fixed news id, channel, nick, agree count and config. The
     * row's title comes out as Fan from wb_screen_name=Fan, while the nick is fan, as the title
     * check below shows.
     */
    private static String comment(String mid, String content) {
        return "{\"mid\":\"" + mid + "\",\"newsid\":\"comos-x0\",\"channel\":\"ty\",\"content\":\"" + content + "\",\"nick\":\"fan\","
                + "\"time\":\"2023-11-14 22:13:20\",\"agree\":\"7\",\"uid\":\"u1\",\"area\":\"BJ\",\"config\":\"wb_screen_name=Fan\"}";
    }

    @Test
    public void eachCommentOfTheAnswerShowsAsARowWithItsReplies() throws Exception {
        SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
        app.initApp();
        // Two top-level comments plus a replydict keyed by mid: m1 gets one reply, r1, and m2 gets
        // none. count.total and show are both 2, matching cmntlist.
        String answer = "{\"result\":{\"status\":{\"code\":0,\"msg\":\"\"},\"count\":{\"qreply\":1,\"total\":2,\"show\":2},"
                + "\"cmntlist\":[" + comment("m1", "Great goal") + "," + comment("m2", "What a save") + "],"
                + "\"replydict\":{\"m1\":[" + comment("r1", "Agreed") + "]}}}";
        BlockingQueue<String> asked = new ArrayBlockingQueue<>(8);
        // The app's comment host is fixed: its http requests go through a local server standing in for it.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            String uri = ex.getRequestURI().toString();
            // Any other request gets an empty JSON object with status 200 rather than an error.
            byte[] body = (uri.contains("/sports_client/comment?") ? answer : "{}").getBytes(StandardCharsets.UTF_8);
            // The whole URI is kept with its query string so the request's parameters can be
            // checked after the rows show.
            if (uri.contains("/sports_client/comment?")) asked.add(uri);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        });
        server.start();
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            // Only while it is the default: a client built meanwhile (Glide's) goes direct again once the test ends.
            @Override public List<Proxy> select(URI uri) {
                // Through an HTTP proxy, the client sends the full original URL to this server, so
                // the fixed comment host needs no change; contains() matches the path whatever
                // host prefix comes before it.
                return this == ProxySelector.getDefault() ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, server.getAddress())) : old.select(uri);
            }
            // A failed connection is ignored here, and select keeps returning the same proxy.
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        try {
            Intent intent;
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                // openCommentList only starts an activity. Its intent is captured from this
                // throwaway host and replayed into the real page below, and the channel ty and
                // news id comos-x0 reappear in the query.
                AppNavigator.openCommentList(from.get(), NewsBundleFactory.createEnterBundle("ty", "comos-x0", "0", "", 5, 6));
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            // The page class is read from the intent rather than named here, so the test follows
            // whatever activity AppNavigator targets.
            try (ActivityController<? extends Activity> comments = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup()) {
                Activity page = comments.get();
                ListView list = page.findViewById(R.id.pull_list);
                // Waits for three rows, at most 200 × 50 ms. One row comes before the comments,
                // and positions 1 and 2 hold m1 and m2, so a count of 3 means the answer has been
                // bound.
                for (int i = 0; i < 200 && list.getAdapter().getCount() < 3; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                String uri = asked.poll();
                assertNotNull(uri);
                // A single substring check, so channel, news id, group=0 and page=1 must appear
                // adjacent and in this order.
                assertEquals(true, uri.contains("channel=ty&newsid=comos-x0&group=0&page=1"));

                ListAdapter adapter = list.getAdapter();
                assertEquals(3, adapter.getCount());
                // Each row is built fresh with a null convertView, and its NewsItemHolder is read
                // from the row view's tag.
                NewsItemHolder first = (NewsItemHolder) adapter.getView(1, null, list).getTag();
                assertEquals("Great goal", first.summaryTv.getText().toString());
                assertEquals("Fan", first.titleTv.getText().toString());
                // sourceTv shows the agree count, 7 as set in comment().
                assertEquals("7", first.sourceTv.getText().toString());
                // Replies are added as child views of tagLl; m1's only reply, r1, is child 0.
                TextView reply = first.tagLl.getChildAt(0).findViewById(R.id.comment_out_content);
                assertEquals("Agreed", reply.getText().toString());
                NewsItemHolder second = (NewsItemHolder) adapter.getView(2, null, list).getTag();
                assertEquals("What a save", second.summaryTv.getText().toString());
                // m2 has no replydict entry, so its reply container stays empty.
                assertEquals(0, second.tagLl.getChildCount());

                // The first comment's share, tapped where its word shows, opens the comment's share page; the page's back
                // control closes the page.
                View shareWord = Touch.withText(list.getChildAt(1), "share");
                assertNotNull("the comment shows no share", shareWord);
                Touch.tap(shareWord);
                Intent share = shadowOf(page).getNextStartedActivity();
                assertNotNull("the comment's share opens nothing", share);
                // The share page is a generic host activity, told which fragment to show through
                // the fragment_classname extra.
                assertEquals(CommentShareFragment.class.getName(), share.getStringExtra("fragment_classname"));
                // The share page shows the comment's card and the share targets with their words.
                try (ActivityController<? extends Activity> sharePage = Robolectric.buildActivity(
                        Class.forName(share.getComponent().getClassName()).asSubclass(Activity.class), share).setup()) {
                    shadowOf(Looper.getMainLooper()).idle();
                    View card = sharePage.get().findViewById(R.id.share_layout);
                    // Both isShown and a positive height are required, so a card that is attached
                    // but collapsed to zero height still fails.
                    assertTrue(card.isShown() && card.getHeight() > 0);
                    TextView content = sharePage.get().findViewById(R.id.tv_content);
                    assertEquals("Great goal", content.getText().toString());
                    assertTrue(content.getHeight() > 0);
                    // The four target labels are searched across the whole window, not only inside
                    // the card.
                    for (String target : new String[] {"weibo", "wechat", "wechat friend", "qq"}) {
                        assertNotNull(target, Touch.withText(sharePage.get().getWindow().getDecorView(), target));
                    }
                }
                // Back is tapped on the list page; the share page was already torn down when its
                // try block ended.
                Touch.tap(page.findViewById(R.id.iv_title_left));
                assertTrue(page.isFinishing());
            }
        } finally {
            // Once the old selector is restored, the installed one sees it is no longer the
            // default and falls back, which also covers clients that kept a reference to it.
            ProxySelector.setDefault(old);
            server.stop(0);
        }
    }
}

/*
 * Drives the app's video screens under Robolectric, and every test first starts the application
 * with initApp before building a real activity. The three network tests start a ContentServer with
 * canned JSON answers and route traffic to it through a temporary default ProxySelector. Two of
 * them also set the shared HttpClientManager client's default proxy, and each finally block
 * restores both and stops the server. Deep-link pages are reached by routing the URI from a bare
 * Activity, capturing the Intent it starts, and building the target activity from that Intent.
 * Asynchronous results are awaited by bounded loops that sleep and then drain or advance the main
 * looper.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.fragment.SmallVideoChannelFragment;
import cn.com.galvevio.sports.fragment.VideoTabFragment;
import cn.com.galvevio.sports.utils.JumpUtil;

import com.lorlator.http.HttpClientManager;
import com.selvolia.ARouter;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.ContentServer;

/**
 * The Video tab on a first start, and the older video pages: JumpUtil's miaopai list entry opens
 * VideoDetailActvity, which sets up; a video by id (sinasports://video.detail) plays the play address of the
 * get_video answer (from the content server); on the dark video list (sinasports://blackvideo) a row's comment
 * control opens its comments, and a comment's replies, tapped, open its reply thread with the replies' rows; a row
 * whose video address has expired plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListPageTest {
    /**
     * Applied as a JUnit rule around every test in this class.
     */
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    /** A first start has no config cached: the Video tab shows the channels of the bundled one, each on its page. */
    @Test
    public void videoTabShowsItsChannelsOnAFirstStart() {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        SportsApp.initAppData(); // as the launcher loads the app's data
        // The controller is closed when the block ends, so the activity does not outlive the test.
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            main.get().findViewById(R.id.rb_video_list).performClick();
            // Draining the main looper runs the work posted by the click, such as the fragment
            // transaction, before the fragment manager is searched.
            shadowOf(Looper.getMainLooper()).idle();
            VideoTabFragment tab = null;
            // The loop does not stop early, so if several VideoTabFragments were attached, the
            // last one listed would be checked.
            for (Fragment shown : main.get().getSupportFragmentManager().getFragments()) {
                if (shown instanceof VideoTabFragment) tab = (VideoTabFragment) shown;
            }
            assertTrue(tab.isVisible());
            ViewPager channels = tab.mViewPager;
            // With no cached config, the bundled one yields exactly one channel, so the adapter
            // counts 1 and page 0 carries its title.
            assertEquals(1, channels.getAdapter().getCount());
            assertEquals("\u5c0f\u89c6\u9891", channels.getAdapter().getPageTitle(0).toString()); // 小视频
            // The pager_tabs strip is read as nested groups: its first child holds the tab views,
            // and that holder's first child is the TextView for page 0.
            TextView shownTab = (TextView) ((ViewGroup) ((ViewGroup) tab.getView().findViewById(R.id.pager_tabs)).getChildAt(0)).getChildAt(0);
            assertTrue(shownTab.isShown());
            assertEquals("\u5c0f\u89c6\u9891", shownTab.getText().toString());
            // The channel's page fragment is looked up as the first fragment of the tab's child
            // fragment manager.
            assertTrue(tab.getChildFragmentManager().getFragments().get(0) instanceof SmallVideoChannelFragment);
        }
    }

    /** JumpUtil's miaopai list entry opens VideoDetailActvity, which sets up. */
    @Test
    public void miaopaiListOpensTheVideoPage() {
        // Unlike the first test, initAppData is not called; only the application setup is needed
        // to build the intent.
        SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
        app.initApp();

        // The entry is asked for position 0 of an empty list; the test checks only where the
        // intent goes and that the page survives setup.
        Intent intent = JumpUtil.startMiaoPaiListPlay(app, 0, new ArrayList<>());
        assertEquals(VideoDetailActvity.class.getName(), intent.getComponent().getClassName());
        try (ActivityController<VideoDetailActvity> video = Robolectric.buildActivity(VideoDetailActvity.class, intent).setup()) {
            VideoDetailActvity page = video.get();
            // Still not finishing after setup means the page did not close itself on the empty
            // list.
            assertFalse(page.isFinishing());
            assertNotNull(page.findViewById(R.id.page_load));
        }
    }

    /**
     * A video opened by id through its deep link plays the video_url that the get_video answer
     * gives for that id.
     */
    @Test
    public void videoByIdPlaysTheAddressOfItsAnswer() throws Exception {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        // Status code 0 marks the answer as a success; the page must play its video_url, which is
        // not built from the id.
        ContentServer server = new ContentServer().answer("video-api.example/api/video/get_video", "{\"result\":{\"status\":"
                + "{\"code\":0},\"data\":{\"video_id\":\"251234\",\"title\":\"Top 10 dunks\",\"length\":\"45000\","
                + "\"video_url\":\"http://v.example/251234.mp4\",\"image\":\"http://img.example/v.jpg\"}}}");
        // Kept so the finally block can put the previous selector back.
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            // Only while it is the default: a client built meanwhile (Glide's) goes direct again once the test ends.
            @Override public List<Proxy> select(URI uri) {
                // While this selector is the default, every URI goes through the local server's
                // port as an HTTP proxy, so the server receives the request whatever host it
                // names.
                return this == ProxySelector.getDefault()
                        ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort()))) : old.select(uri);
            }
            // Proxy connection failures are not reported, so a failed request shows only as the
            // page never receiving its answer.
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        try {
            Intent intent;
            // The bare Activity serves only as the routing origin; the intent it started is
            // captured before the origin is closed.
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                // jump must report that it handled the URI; otherwise no intent would be captured.
                assertTrue(ARouter.jump(from.get(), "sinasports://video.detail?id=251234"));
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            // The captured intent is delivered to VideoDetailActivity, and the request for the
            // video goes out during setup.
            try (ActivityController<VideoDetailActivity> page = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup()) {
                VDVideoView player = page.get().findViewById(R.id.video_holder);
                VDVideoInfo playing = null;
                // Up to 100 rounds of a 50 ms sleep and a looper drain (about 5 s): the sleep
                // gives the background request time to finish, and the drain runs its posted
                // result.
                for (int i = 0; i < 100 && (playing == null || !"251234".equals(playing.mVideoId)); i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                    // Until the player has been handed a list, getListInfo is null, so the first
                    // entry is read only once a list exists.
                    playing = player.getListInfo() == null ? null : player.getListInfo().getVideoInfo(0);
                }
                // The id matched in the loop ties the played entry to this video; the address must
                // be the answer's video_url.
                assertEquals("http://v.example/251234.mp4", playing.mPlayUrl);
            }
        } finally {
            // Restored before the server stops, so requests made later no longer reach a closed
            // port.
            ProxySelector.setDefault(old);
            server.stop();
        }
    }

    /**
     * A row of the dark video list still plays its video when the video's address carries an
     * expiry.
     */
    @Test
    public void darkListRowWhoseAddressHasExpiredPlaysIt() throws Exception {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        // The row's video_url carries an Expires query of 1; the player must receive this exact
        // string.
        String expired = "http://v.localhost/v1.mp4?Expires=1";
        // One row whose open_params mid 4888 matches the wb_mid in the deep link that opens the
        // list.
        ContentServer server = new ContentServer()
                .answer("/api/video/bl_flow", "{\"result\":{\"status\":{\"code\":0},\"data\":[{\"content_id\":\"v1\",\"title\":\"Dunk\","
                        + "\"ot\":\"weibo_video\",\"video_type\":\"weibo\",\"weibo_video_info\":{\"video_url\":\"" + expired + "\","
                        + "\"video_length\":\"30000\"},\"open_params\":{\"mid\":\"4888\"},\"user\":{\"id\":\"7\",\"screen_name\":\"Poster\"}}]}}");
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override public List<Proxy> select(URI uri) {
                return this == ProxySelector.getDefault()
                        ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort()))) : old.select(uri);
            }
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        // Requests through the HttpClientManager client are routed by its own DEFAULT_PROXY
        // parameter, which is pointed at the same local server here.
        HttpClientManager.getHttpClient().getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost("localhost", server.getPort()));
        try {
            Intent intent;
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                assertTrue(ARouter.jump(from.get(), "sinasports://blackvideo?wb_mid=4888&videotype=weibo"));
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            // The router picks the target class, so it is loaded by name from the captured intent
            // and built with that intent.
            try (ActivityController<? extends Activity> opened = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup()) {
                VDVideoInfo playing = null;
                // The loop ends as soon as any first entry is playing; the address is checked only
                // after the loop.
                for (int i = 0; i < 100 && playing == null; i++) {
                    Thread.sleep(50);
                    // idleFor advances the looper clock by 50 ms, so delayed posts also run,
                    // unlike a plain idle.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    // The player may be added to the page late, so the whole decor view is
                    // searched again on every round.
                    VDVideoView player = VideoTabTest.find((ViewGroup) opened.get().getWindow().getDecorView());
                    playing = player == null || player.getListInfo() == null ? null : player.getListInfo().getVideoInfo(0);
                }
                // Fails with the message both when nothing plays and when a different address
                // plays.
                assertTrue("the row's video does not play", playing != null && expired.equals(playing.mPlayUrl));
            }
        } finally {
            ProxySelector.setDefault(old);
            // Removed so later tests' requests through this client go direct again.
            HttpClientManager.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            server.stop();
        }
    }

    /**
     * On the dark video list, the row's comment control opens its comments, and tapping a
     * comment's replies opens that reply thread with the reply rows.
     */
    @Test
    public void darkListCommentOpensItsReplyThread() throws Exception {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        // Two users: Fan writes the comment and Mate writes its single reply.
        String fan = "{\"id\":\"8\",\"screen_name\":\"Fan\"}", mate = "{\"id\":\"9\",\"screen_name\":\"Mate\"}";
        // Comment c1 with threadNum 1 and a thread holding reply c2, so the comment shows a
        // replies control.
        String thread = "{\"cid\":\"c1\",\"text\":\"Great dunk\",\"threadNum\":\"1\",\"attitudes_count\":\"3\",\"user\":" + fan
                + ",\"thread\":[{\"cid\":\"c2\",\"text\":\"Agreed\",\"user\":" + mate + "}]}";
        // The same thread JSON answers both the comment list and the child comment request, so the
        // reply thread also lists c1 with its reply "Agreed".
        ContentServer server = new ContentServer()
                .answer("/api/video/bl_flow", "{\"result\":{\"status\":{\"code\":0},\"data\":[{\"content_id\":\"v1\",\"title\":\"Dunk\","
                        + "\"ot\":\"weibo_video\",\"video_type\":\"weibo\",\"weibo_video_info\":{\"video_url\":\"http://v.localhost/v1.mp4\","
                        + "\"video_length\":\"30000\"},\"interaction\":{\"comments_count\":\"1\"},\"open_params\":{\"mid\":\"4888\"},"
                        + "\"user\":{\"id\":\"7\",\"screen_name\":\"Poster\"}}]}}")
                .answer("/api/videov2/weibo_play_page_cmntv2", "{\"result\":{\"status\":{\"code\":0},\"data\":{\"max_id\":\"0\",\"comments\":[" + thread + "]}}}")
                .answer("/api/videov2/weibo_play_page_child_cmntv2", "{\"result\":{\"status\":{\"code\":0},\"data\":{\"max_id\":\"0\",\"comments\":[" + thread + "]}}}");
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            // Only while it is the default: a client built meanwhile (Glide's) goes direct again once the test ends.
            @Override public List<Proxy> select(URI uri) {
                return this == ProxySelector.getDefault()
                        ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort()))) : old.select(uri);
            }
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        HttpClientManager.getHttpClient().getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost("localhost", server.getPort()));
        try {
            Intent intent;
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                assertTrue(ARouter.jump(from.get(), "sinasports://blackvideo?wb_mid=4888&videotype=weibo"));
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            try (ActivityController<? extends Activity> opened = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup()) {
                // Views are looked up from the decor view, so panels added over the activity's
                // content are found as well.
                View page = opened.get().getWindow().getDecorView();
                View comment = null;
                // Waits up to about 5 s until the row's comment control exists and is shown.
                for (int i = 0; i < 100 && (comment == null || !comment.isShown()); i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                    comment = page.findViewById(R.id.cl_comment);
                }
                // On a first start the page's guide covers the row until it is tapped away.
                View guide = page.findViewById(R.id.cl_new_guide);
                if (guide.isShown()) {
                    Touch.tap(guide);
                }
                // Tapping the comment control is what requests the comment list from
                // weibo_play_page_cmntv2.
                Touch.tap(comment);
                View replies = null;
                for (int i = 0; i < 100 && replies == null; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                    // ll_comment_reply is taken only once the comment's own text has appeared, so
                    // it belongs to the loaded comment list.
                    replies = Touch.withText(page, "Great dunk") == null ? null : page.findViewById(R.id.ll_comment_reply);
                }
                assertNotNull("the comment does not show", replies);
                // A height above 0 shows the replies control has been laid out, not merely made
                // visible.
                assertTrue("the comment's replies do not show", replies.isShown() && replies.getHeight() > 0);
                Touch.tap(replies);
                View reply = null;
                for (int i = 0; i < 100 && reply == null; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                    // Searched only inside the reply container, so the same text shown elsewhere
                    // on the page does not count.
                    reply = Touch.withText(page.findViewById(R.id.fl_comment_reply_container), "Agreed");
                }
                assertNotNull("the reply thread shows no reply", reply);
                // The reply's author name must also appear inside the reply container.
                assertTrue(reply.getHeight() > 0 && Touch.withText(page.findViewById(R.id.fl_comment_reply_container), "Mate") != null);
            }
        } finally {
            // Same restoring order as the other tests: both proxies are reset first, then the
            // server stops.
            ProxySelector.setDefault(old);
            HttpClientManager.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            server.stop();
        }
    }
}

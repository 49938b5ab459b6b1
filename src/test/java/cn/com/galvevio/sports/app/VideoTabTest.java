/*
 * Exercises the main screen's video tab against a ContentServer started before each test and
 * stopped after it, with the default ProxySelector sending all traffic to it in between. JSON
 * templates build a three-channel config and the feeds that each channel's api path answers.
 * videoTab writes that config where the start reads it, marks one channel as focused, starts the
 * app and opens the tab. firstRow then waits for a card of that channel to show and climbs up to
 * its RecyclerView row. The tests tap controls in that row and check the player, the like count,
 * the dark list, or the started intent.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;

import com.base.util.FileUtil;
import com.lorlator.LorlaTor;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ContentServer;

/**
 * From the main screen's video tab, with the video channels of the config a previous start kept: a row of the
 * video channel plays its video where its play button shows, also when the video's address has expired, and a like
 * undone shows its like icon again; a small video card opens the dark video list, whose comment action raises the
 * video's comments and whose back control closes it; an album card opens the album's video.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {
    /**
     * Applied as a JUnit rule around every test in this class.
     */
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    /**
     * Opens the envelope up to "data":, leaving the outer object and result open, so every answer
     * built on it must end its data with two extra closing braces.
     */
    private static final String OK = "{\"result\":{\"status\":{\"code\":0},\"data\":";
    /**
     * Three channels with page types 2, 5 and 4, whose api hosts the proxy sends to the local
     * server; the trailing "]}}}}" closes channels, video_channel_config, data, result and the
     * outer object.
     */
    private static final String CONFIG = OK + "{\"video_channel_config\":{\"channels\":["
            + "{\"id\":1,\"name\":\"Hot\",\"api\":\"http://feed.localhost/video/hot\",\"pagetype\":2},"
            + "{\"id\":2,\"name\":\"Small\",\"api\":\"http://feed.localhost/video/small\",\"pagetype\":5},"
            + "{\"id\":3,\"name\":\"Albums\",\"api\":\"http://feed.localhost/video/albums\",\"pagetype\":4}]}}}}";
    private static final String VIDEO = "{\"display_tpl\":\"tpl_5030\",\"short_title\":\"%s\",\"mid\":\"%s\",\"open_params\":{\"mid\":\"%2$s\"},\"video_type\":\"weibo\","
            + "\"user\":{\"id\":\"u1\",\"screen_name\":\"Author\"},\"interaction\":{\"comments_count\":\"12\",\"attitudes_count\":\"34\"},"
            + "\"weibo_video_info\":{\"video_url\":\"http://v.localhost/%s.mp4\",\"play_times\":\"1200\",\"video_length\":\"65000\"}}";
    /**
     * Four arguments: title, mid, news id suffix and video name, so ("One", "501", "1", "s1")
     * gives news_id n1 and the address s1.mp4.
     */
    private static final String SMALL = "{\"short_title\":\"%s\",\"interaction\":{\"attitudes_count\":\"7\"},\"open_params\":{\"mid\":\"%s\","
            + "\"news_id\":\"n%s\"},\"weibo_video_info\":{\"video_url\":\"http://v.localhost/%s.mp4\",\"play_times\":\"300\"}}";
    /**
     * Arguments are album name, album_id and weibo_mid; the album test expects the first card's
     * id, al1.
     */
    private static final String ALBUM = "{\"display_tpl\":\"tpl_160\",\"album_name\":\"%s\",\"album_id\":\"%s\",\"album_video_count\":\"5\","
            + "\"album_play_times\":\"1000\",\"weibo_title\":\"Latest\",\"weibo_mid\":\"%s\"}";

    /**
     * A new server is built before each test, so answers added by one test do not carry into the
     * next.
     */
    private ContentServer server;
    /**
     * The selector that was the default before the test, restored after it.
     */
    private ProxySelector old;

    @Before
    public void startServer() throws IOException {
        // bl_flow serves the dark list opened from the small video "One" (mid 501), and
        // weibo_play_page_cmntv2 serves its single comment "Nice one".
        server = new ContentServer()
                .answer("/video/hot", OK + "{\"feed\":{\"data\":[" + String.format(VIDEO, "Great dunk", "491", "a") + ","
                        + String.format(VIDEO, "Second", "492", "b") + "]}}}}")
                .answer("/video/small", OK + "{\"feed\":{\"since_id\":\"1\",\"data\":[" + String.format(SMALL, "One", "501", "1", "s1") + ","
                        + String.format(SMALL, "Two", "502", "2", "s2") + "]}}}}")
                .answer("/api/video/bl_flow", OK + "[{\"stitle\":\"One\",\"ot\":\"weibo_video\",\"video_type\":\"weibo\",\"user\":{\"id\":\"u1\",\"screen_name\":\"Author\"},"
                        + "\"open_params\":{\"mid\":\"501\"},\"weibo_video_info\":{\"video_url\":\"http://v.localhost/s1.mp4\",\"video_length\":\"15000\"}}]}}")
                .answer("/api/videov2/weibo_play_page_cmntv2", OK + "{\"max_id\":\"0\",\"comments\":[{\"cid\":\"c1\",\"text\":\"Nice one\","
                        + "\"user\":{\"id\":\"9\",\"screen_name\":\"Viewer\"},\"attitudes_count\":\"3\"}]}}}")
                .answer("/video/albums", OK + "{\"subchannels\":{\"data\":[{\"id\":\"c1\",\"name\":\"NBA\",\"is_default\":\"1\"}]},\"feed\":{\"data\":["
                        + String.format(ALBUM, "Best of", "al1", "601") + "," + String.format(ALBUM, "Goals", "al2", "602") + "]}}}}");
        // Saved before replacing it, so stopServer can restore it.
        old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            // Only while it is the default: a client built meanwhile (Glide's) goes direct again once the test ends.
            @Override public List<Proxy> select(URI uri) {
                return this == ProxySelector.getDefault()
                        ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort()))) : old.select(uri);
            }
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
    }

    @After
    public void stopServer() {
        // The selector is reset before the server stops, so no late request is sent to a closed
        // port.
        ProxySelector.setDefault(old);
        server.stop();
    }

    /**
     * The main screen on its video tab, the config of a previous start read as the start reads it; the channel named
     * is the config's first shown one.
     */
    private static ActivityController<MainActivity> videoTab(String focus) {
        SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
        // Adds isfocus to the named channel; for "Hot" this yields "name":"Hot","isfocus":"1". A
        // name that matches no channel leaves the config unchanged.
        String config = CONFIG.replace("\"name\":\"" + focus + "\"", "\"name\":\"" + focus + "\",\"isfocus\":\"1\"");
        // Written before initApp and initAppData, so the start finds a previous start's config
        // instead of the bundled one.
        FileUtil.saveFile(app, "sinasports_config_data", config.getBytes(StandardCharsets.UTF_8));
        app.initApp();
        SportsApp.initAppData();
        // The caller owns the returned controller and closes it in its try-with-resources.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Touch.tap(main.get().findViewById(R.id.rb_video_list));
        return main;
    }

    /** The first row of the shown channel's list, once its answer has come. */
    private static View firstRow(MainActivity main, int cardId) throws InterruptedException {
        // Up to 200 rounds of a 30 ms sleep and a 50 ms looper advance, giving the channel's
        // request time to answer and its rows time to bind.
        for (int i = 0; i < 200; i++) {
            View card = main.findViewById(cardId);
            if (card != null && card.isShown()) {
                // Climbs from the card through its parents and returns the ancestor whose parent
                // is the RecyclerView; a card outside any RecyclerView keeps the polling going.
                for (View row = card; row.getParent() instanceof View; row = (View) row.getParent()) {
                    if (row.getParent() instanceof RecyclerView) {
                        return row;
                    }
                }
            }
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Reached only when no shown card appeared within all 200 rounds.
        throw new AssertionError("no row shows its card");
    }

    @Test
    public void videoRowPlaysWhereItsPlayButtonShows() throws Exception {
        try (ActivityController<MainActivity> main = videoTab("Hot")) {
            View row = firstRow(main.get(), R.id.iv_play_btn);
            Touch.tap(row.findViewById(R.id.iv_play_btn));
            // The search is limited to this row's video_layout, so a player in another row does
            // not count.
            VDVideoView player = find((ViewGroup) row.findViewById(R.id.video_layout));
            assertNotNull("the row plays nothing", player);
            assertTrue(player.isShown() && player.getHeight() > 0);
        }
    }

    @Test
    public void videoRowWhoseAddressHasExpiredPlaysIt() throws Exception {
        String expired = "http://v.localhost/a.mp4?Expires=1";
        // A hot feed of one row whose address carries an Expires query, registered before the tab
        // is opened.
        server.answer("/video/hot", OK + "{\"feed\":{\"data\":[" + String.format(VIDEO, "Great dunk", "491", "a").replace("http://v.localhost/a.mp4", expired) + "]}}}}");
        try (ActivityController<MainActivity> main = videoTab("Hot")) {
            View row = firstRow(main.get(), R.id.iv_play_btn);
            Touch.tap(row.findViewById(R.id.iv_play_btn));
            VDVideoView player = find((ViewGroup) row.findViewById(R.id.video_layout));
            VDVideoInfo playing = player == null ? null : player.getListInfo().getVideoInfo(0);
            assertTrue("the row's video does not play", playing != null && expired.equals(playing.mPlayUrl));
        }
    }

    @Test
    public void likedVideoUnlikedShowsItsIconAgain() throws Exception {
        // Both the like and the undo requests succeed with empty data.
        server.answer("/api/weibo/attitudes", OK + "{}}}").answer("/api/weibo/attitudes_destroy", OK + "{}}}");
        try (ActivityController<MainActivity> main = videoTab("Hot")) {
            // A user is set before the like is tapped and cleared in the finally block.
            LorlaTor.setUserInfo("u1", "fan", "", new HashMap<>());
            View row = firstRow(main.get(), R.id.iv_great_ic);
            TextView count = row.findViewById(R.id.tv_great);
            Touch.tap(row.findViewById(R.id.iv_great_ic));
            // 34 from the VIDEO template plus the like makes 35; the loop waits for that before
            // undoing.
            for (int i = 0; i < 200 && !"35".contentEquals(count.getText()); i++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The undo is sent by tapping the count text, not the icon.
            Touch.tap(count);
            for (int i = 0; i < 200 && !"34".contentEquals(count.getText()); i++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Back at the template's 34 after the undo.
            assertEquals("34", count.getText().toString());
            assertTrue("the like icon stays hidden", row.findViewById(R.id.iv_great_ic).isShown());
            // After the undo, the icon must show again and the like animation view must be hidden.
            assertFalse(row.findViewById(R.id.li_great_animation_view).isShown());
        } finally {
            LorlaTor.setUserInfo(null, null, null, null);
        }
    }

    @Test
    public void smallVideoCardOpensTheDarkVideoList() throws Exception {
        try (ActivityController<MainActivity> main = videoTab("Small")) {
            // The left small video card of the first row is tapped, which should start the dark
            // video list.
            Touch.tap(firstRow(main.get(), R.id.cl_left_video).findViewById(R.id.cl_left_video));
            Intent next = shadowOf(main.get()).getNextStartedActivity();
            assertNotNull("the small video opens nothing", next);
            try (ActivityController<? extends Activity> darkPage = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup()) {
                Activity dark = darkPage.get();
                RecyclerView videos = dark.findViewById(R.id.recycler_black_video_list);
                // The list fills from the bl_flow answer; the wait ends once a row has been added.
                for (int i = 0; i < 200 && videos.getChildCount() == 0; i++) {
                    Thread.sleep(30);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                }
                assertTrue(videos.getChildAt(0).findViewById(R.id.tv_black_video_video_title).isShown());

                // The first visit's guide goes at a tap; then the video's comment action raises the comment panel with the
                // video's comments; a tap above the panel lowers it.
                View root = dark.getWindow().getDecorView();
                // The guide shown on a first visit is tapped away, so it does not cover the
                // comment action.
                Touch.tap(Touch.withText(root, "guide"));
                Touch.tap(videos.getChildAt(0).findViewById(R.id.cl_comment));
                for (int i = 0; i < 200 && Touch.withText(root, "Nice one") == null; i++) {
                    Thread.sleep(30);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                }
                View comment = Touch.withText(root, "Nice one");
                assertNotNull("the comment panel shows no comment", comment);
                assertTrue(comment.getGlobalVisibleRect(new Rect()));
                // A tap on the transparent area above the panel is what lowers it.
                Touch.tap(dark.findViewById(R.id.ll_top_trans_layout));
                // One second of looper time lets the panel finish closing before its container is
                // checked.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertFalse(dark.findViewById(R.id.fl_comment_dialog_container).isShown());
                Touch.tap(dark.findViewById(R.id.iv_go_back));
                // The back control finishes the dark list activity.
                assertTrue(dark.isFinishing());
            }
        }
    }

    @Test
    public void albumCardOpensTheAlbumsVideo() throws Exception {
        try (ActivityController<MainActivity> main = videoTab("Albums")) {
            Touch.tap(firstRow(main.get(), R.id.rl_layout_left).findViewById(R.id.rl_layout_left));
            Intent next = shadowOf(main.get()).getNextStartedActivity();
            assertNotNull("the album opens nothing", next);
            // The first album card carries album_id al1, and the intent's URI is also the failure
            // message.
            assertTrue(next.toUri(0), next.toUri(0).contains("album_id=al1"));
        }
    }

    /**
     * Depth-first search that returns the first VDVideoView in child order, searching each child's
     * subtree before its next sibling; a null group or a tree without one gives null.
     */
    static VDVideoView find(ViewGroup group) {
        for (int i = 0; group != null && i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof VDVideoView) {
                return (VDVideoView) child;
            }
            VDVideoView found = child instanceof ViewGroup ? find((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

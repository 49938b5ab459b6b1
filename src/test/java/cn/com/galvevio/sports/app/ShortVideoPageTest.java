/*
 * Two Robolectric tests open the short-video page through ARouter.jump with a shortvideo.detail
 * link whose url parameter is a percent-encoded short link, then build the activity named in the
 * started intent. Requests reach a local ContentServer in two ways: a default ProxySelector for
 * clients that use java.net, and DEFAULT_PROXY on the shared HttpClient; each finally block undoes
 * both and stops the server. The server answers the short-link expansion with a long link and the
 * video-info path with the rows. Both tests sleep and idle the main looper until playerIn finds a
 * VDVideoView in the first row's player area. The first test checks the rows, the player's size
 * and the share sheet; the second checks that the expired address reaches the player unchanged.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.share.ShareDialog2;

import com.lorlator.http.HttpClientManager;
import com.selvolia.ARouter;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.ContentServer;

/**
 * sinasports://shortvideo.detail with a short link: the page expands the link, gets its videos and plays the
 * first row in that row's player area, also when the row's video address has expired; the row's share button opens
 * the share sheet with its targets.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoPageTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    private static final String VIDEO = "{\"content_id\":\"%s\",\"title\":\"%s\",\"ot\":\"miaopai_video\","
            + "\"miaopai_info\":{\"video_url\":\"http://v.localhost/%s.mp4\",\"video_length\":\"65000\"}}";

    @Test
    public void firstRowPlays() throws Exception {
        // The expansion answers result true with a long link, which the page then uses to ask for
        // its video info.
        ContentServer server = new ContentServer()
                .answer("/api/weibo/expand_short_url", "{\"result\":{\"data\":[{\"result\":true,\"url_long\":\"http://video.localhost/a\"}]}}")
                .answer("/api/videov2/info", "{\"result\":{\"status\":{\"code\":0},\"data\":["
                        + String.format(VIDEO, "a", "First", "a") + "," + String.format(VIDEO, "b", "Second", "b") + "]}}");
        // The old selector is kept both to restore it afterwards and to answer for any selector
        // that is no longer the default.
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            // Only while it is the default: a client built meanwhile (Glide's) goes direct again once the test ends.
            @Override public List<Proxy> select(URI uri) {
                return this == ProxySelector.getDefault()
                        ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort()))) : old.select(uri);
            }
            // Failed connections are ignored, so a request that cannot reach the local server gets
            // no retry through another route.
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        try {
            ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
            // The shared Apache client takes its proxy from its own parameters, not from the
            // ProxySelector, so it is pointed at the server separately.
            HttpClientManager.getHttpClient().getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                    new HttpHost("localhost", server.getPort()));
            Intent intent;
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                ARouter.jump(from.get(), "sinasports://shortvideo.detail?url=http%3A%2F%2Ft.localhost%2Fa");
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            try (ActivityController<? extends Activity> opened = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup()) {
                Activity page = opened.get();
                ListView list = page.findViewById(R.id.short_video_list);
                // The loop allows up to 100 rounds of 50 ms, and stops once a row exists and its
                // player area holds a player.
                for (int i = 0; i < 100 && (list.getChildCount() == 0 || playerIn(list) == null); i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // Two rows, one for each entry in the video-info answer.
                assertEquals(2, list.getAdapter().getCount());
                VDVideoView player = playerIn(list);
                assertNotNull("no row plays", player);
                assertTrue(player.isShown() && player.getHeight() > 0);

                // The row's share button opens the share sheet: each target shows its word; a tap on a word reaches its
                // target (QQ is not installed here, so the sheet closes).
                Touch.tap(list.getChildAt(0).findViewById(R.id.short_video_share));
                // The sheet is the latest dialog shown after the tap on the share button.
                Dialog sheet = ShadowDialog.getLatestDialog();
                assertTrue(sheet instanceof ShareDialog2 && sheet.isShowing());
                // Each pair is a word and the id that either the word itself or its parent must
                // carry, since a target's word may sit inside its own layout.
                Object[][] targets = {{"weibo", R.id.share_sina_view}, {"wechat", R.id.share_weichat_view},
                        {"wechat friend", R.id.share_weichat_friend_view}, {"qq", R.id.share_qq_view}, {"cancel", R.id.tv_cancel}};
                for (Object[] target : targets) {
                    View word = Touch.withText(sheet.getWindow().getDecorView(), (String) target[0]);
                    assertNotNull((String) target[0], word);
                    assertTrue((String) target[0], word.getId() == (Integer) target[1] || ((View) word.getParent()).getId() == (Integer) target[1]);
                }
                Touch.tap(Touch.withText(sheet.getWindow().getDecorView(), "qq"));
                assertFalse(sheet.isShowing());
            }
        } finally {
            // Restoring the old selector also makes the custom selector pass any later lookups to
            // it, because of the default check in select.
            ProxySelector.setDefault(old);
            HttpClientManager.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            server.stop();
        }
    }

    @Test
    public void rowWhoseAddressHasExpiredPlaysIt() throws Exception {
        // The address carries an Expires parameter; the test expects this exact string to reach
        // the player, so it must not be dropped or replaced.
        String expired = "http://v.localhost/a.mp4?Expires=1";
        ContentServer server = new ContentServer()
                .answer("/api/weibo/expand_short_url", "{\"result\":{\"data\":[{\"result\":true,\"url_long\":\"http://video.localhost/a\"}]}}")
                .answer("/api/videov2/info", "{\"result\":{\"status\":{\"code\":0},\"data\":["
                        + String.format(VIDEO, "a", "First", "a").replace("miaopai_video", "weibo_video").replace("http://v.localhost/a.mp4", expired) + "]}}");
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override public List<Proxy> select(URI uri) {
                return this == ProxySelector.getDefault()
                        ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort()))) : old.select(uri);
            }
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        try {
            ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
            HttpClientManager.getHttpClient().getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                    new HttpHost("localhost", server.getPort()));
            Intent intent;
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                ARouter.jump(from.get(), "sinasports://shortvideo.detail?url=http%3A%2F%2Ft.localhost%2Fa");
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            try (ActivityController<? extends Activity> opened = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup()) {
                ListView list = opened.get().findViewById(R.id.short_video_list);
                VDVideoInfo playing = null;
                for (int i = 0; i < 100 && playing == null; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                    VDVideoView player = playerIn(list);
                    // Stays null while there is no player or the player has no list yet; otherwise
                    // it takes the list's first video info.
                    playing = player == null || player.getListInfo() == null ? null : player.getListInfo().getVideoInfo(0);
                }
                // The player must hold the row's address unchanged, expiry and all.
                assertTrue("the row's video does not play", playing != null && expired.equals(playing.mPlayUrl));
            }
        } finally {
            ProxySelector.setDefault(old);
            HttpClientManager.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            server.stop();
        }
    }

    /** The player in the first row's player area, if one is there. */
    private static VDVideoView playerIn(ListView list) {
        // An empty list has no first row yet, so there is no player.
        if (list.getChildCount() == 0) {
            return null;
        }
        // Only the first row's player area is searched; if that row has no video_layout, find
        // receives null and returns null.
        return find((ViewGroup) list.getChildAt(0).findViewById(R.id.video_layout));
    }

    private static VDVideoView find(ViewGroup group) {
        // The search is depth-first in child order, and it returns the first VDVideoView it meets
        // at any depth.
        for (int i = 0; group != null && i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof VDVideoView) {
                return (VDVideoView) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                VDVideoView found = find((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

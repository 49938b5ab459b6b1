/*
 * Drives the new video page under Robolectric from start to finish. Each test routes a sinasports
 * link from a plain activity, builds the activity named by the started intent, and answers the
 * page's http requests from a local server, which the default ProxySelector points every request
 * at while the test runs. Waits are bounded polling loops over pump, which runs the main looper
 * and sleeps so that work on other threads can post back. The child helper finds fragments nested
 * below the page's NewVideoFragment. Each test calls initApp first, and its finally block restores
 * the old JVM-wide ProxySelector and stops the server so that later tests in the same JVM are not
 * routed to it.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.dialog.VideoAlbumListDialogFragment;
import cn.com.galvevio.sports.fragment.NewVideoFragment;
import cn.com.galvevio.sports.fragment.NewVideoIntroFragment;

import com.base.aholder.ARecyclerViewHolder;
import com.lorlator.http.HttpClientManager;
import com.selvolia.ARouter;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ContentServer;

/**
 * sinasports://video.detail/new: a video of an album shows the album strip in its info row; tapping the
 * strip's "all" button opens the album's video list over the page. The page's back control, its intro rows and the
 * album's rows show at their size. Opened from a short link, the page plays the video that the user then picks.
 * Closed, the page leaves its album strip off the event bus and its intro list free.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAlbumListTest {
    /**
     * JUnit applies this rule around every test of the class.
     */
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    /**
     * Play-page answer for mid 490: video 250 of 65 seconds, in album al9 "Best of", which claims
     * 5 videos but lists only two: Part one (mid 490) and Part two (mid 491). Other tests cut this
     * string at "album_video_count" or at ",\"album_info\"" and close the braces themselves, so
     * those keys must stay where they are.
     */
    private static final String VIDEO = "{\"result\":{\"status\":{\"code\":0,\"msg\":\"\"},\"data\":{\"mid\":\"490\",\"title\":\"Top dunks\","
            + "\"short_title\":\"Dunks\",\"video_type\":\"weibo\",\"user\":{\"id\":\"u0\",\"screen_name\":\"Author\"},"
            + "\"video_info\":{\"video_id\":\"250\",\"video_url\":\"http://vid.example/250.mp4\",\"video_length\":\"65\"},"
            + "\"album_info\":{\"album_id\":\"al9\",\"album_name\":\"Best of\",\"album_video_count\":\"5\",\"list\":["
            + "{\"stitle\":\"Part one\",\"sort_num\":\"1\",\"weibo_video_info\":{\"video_length\":\"65\"},\"open_params\":{\"mid\":\"490\",\"uid\":\"u0\"}},"
            + "{\"stitle\":\"Part two\",\"sort_num\":\"2\",\"weibo_video_info\":{\"video_length\":\"70\"},\"open_params\":{\"mid\":\"491\",\"uid\":\"u0\"}}]}}}}";

    /**
     * Runs the main looper again and again for about ms of wall time, sleeping 30 ms between
     * passes so network answers from other threads can arrive. For example, pump(50) idles at 0
     * and 30 ms, then stops at 60; pump(300) makes about ten passes.
     */
    private static void pump(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    /**
     * Depth-first search below parent, never testing parent itself. It descends only into
     * fragments that are added, and returns null when nothing matches, which the wait loops read
     * as not shown yet.
     */
    private static <T> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T found = f.isAdded() ? child(f, type) : null;
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void albumButtonOpensTheAlbumVideoList() throws Exception {
        SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
        app.initApp();
        // The app's video host is fixed: its http requests go through a local server standing in for it.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // A single handler serves every path. Only a play-page request, with its query marker,
        // gets VIDEO and status 200; anything else gets 404 with the body "{}".
        server.createContext("/", ex -> {
            boolean video = ex.getRequestURI().toString().contains("/api/videov2/video_play_page?");
            byte[] body = (video ? VIDEO : "{}").getBytes(StandardCharsets.UTF_8);
            // Passing the exact byte count makes the JDK server send a fixed Content-Length
            // instead of a chunked body.
            ex.sendResponseHeaders(video ? 200 : 404, body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        });
        server.start();
        // Kept so finally can put it back, and so select can defer to it once this selector is no
        // longer the default.
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            // Only while it is the default: a client built meanwhile (Glide's) goes direct again once the test ends.
            @Override public List<Proxy> select(URI uri) {
                return this == ProxySelector.getDefault() ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, server.getAddress())) : old.select(uri);
            }
            // No failure is recorded here; a request that cannot reach the server simply fails
            // inside the app.
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        try {
            Intent intent;
            // The plain activity only hosts the jump. Robolectric records the intent that ARouter
            // starts instead of launching it, and this controller closes before the page is built.
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                ARouter.jump(from.get(), "sinasports://video.detail/new?mid=490");
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            // The page's activity class is loaded by name from the intent's component, so the test
            // follows wherever the link routes; setup drives it through create, start and resume
            // with that intent.
            try (ActivityController<? extends Activity> videoPage = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup()) {
                FragmentActivity page = (FragmentActivity) videoPage.get();
                // The activity's first fragment must be the video fragment, or this cast throws.
                NewVideoFragment video = (NewVideoFragment) page.getSupportFragmentManager().getFragments().get(0);
                NewVideoIntroFragment intro = null;
                // Up to 100 rounds of pump(50), a few seconds in all. The fragment can be found
                // before its view exists, so the loop also waits for getView.
                for (int i = 0; i < 100 && (intro == null || intro.getView() == null); i++) {
                    pump(50);
                    intro = child(video, NewVideoIntroFragment.class);
                }
                assertNotNull(intro);
                // The page shows its back control over the player area and the intro list's rows below it.
                assertTrue(page.findViewById(R.id.iv_go_back_for_new_video).isShown());
                // isShown alone passes for a view laid out at zero height, so the height is
                // checked as well.
                assertTrue(page.findViewById(R.id.iv_go_back_for_new_video).getHeight() > 0);
                RecyclerView list = intro.getView().findViewById(R.id.pull_list_for_news_feed);
                // Waits for a second row, not just the first, so the info row and at least one
                // more are bound before the list is read.
                for (int i = 0; i < 100 && list.getChildCount() < 2; i++) pump(50);
                assertTrue("the intro list shows no rows", list.isShown() && list.getHeight() > 0 && list.getChildCount() > 0);
                // Row 0 is the info row, whose album title comes from album_info's album_name.
                View info = list.getChildAt(0);
                assertEquals("Best of", ((TextView) info.findViewById(R.id.tv_album_title)).getText().toString());

                // Touch.tap idles the looper before and after, so the click handler has run when
                // it returns; pump(300) then gives the dialog and its list time to settle.
                Touch.tap(info.findViewById(R.id.cl_show_album_list));
                pump(300);
                // The dialog is searched for under the video fragment, so it must be added as a
                // child somewhere in the page's fragment tree, not to the activity.
                VideoAlbumListDialogFragment albumList = child(video, VideoAlbumListDialogFragment.class);
                assertNotNull(albumList);
                assertEquals(View.VISIBLE, page.findViewById(R.id.fl_album_container).getVisibility());
                assertEquals("Best of", ((TextView) albumList.getView().findViewById(R.id.tv_album_title)).getText().toString());
                RecyclerView albumRows = albumList.getView().findViewById(R.id.rv_video_album_list);
                // The adapter holds one item beyond the videos: two listed entries give 3 items,
                // and 3 - 1 = 2. The count follows the list's size, not album_video_count's 5.
                assertEquals(2, albumRows.getAdapter().getItemCount() - 1);
                // The album's list shows its videos where the page's intro was.
                pump(100);
                // At least two rows must be laid out; an adapter with items but no child views
                // fails here.
                assertTrue("the album list shows no rows", albumRows.isShown() && albumRows.getHeight() > 0 && albumRows.getChildCount() >= 2);
            }
        } finally {
            // The selector is restored before the server stops, so nothing picks a proxy that no
            // longer answers.
            ProxySelector.setDefault(old);
            // stop(0) closes at once, without waiting for exchanges still in progress.
            server.stop(0);
        }
    }

    @Test
    public void loadMoreAnswerWithoutAListKeepsTheAlbumRows() throws Exception {
        SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
        app.initApp();
        // An album of 20 videos whose first answer holds 12 of them; the next page's answer is valid but has no list.
        StringBuilder rows = new StringBuilder();
        // Builds Part 1 to Part 12 with sort_num 1..12 and mids 490..501 (489 + i), putting commas
        // only between rows. Row 12's sort_num is the value the next-page request must carry.
        for (int i = 1; i <= 12; i++) {
            rows.append(i > 1 ? "," : "").append("{\"stitle\":\"Part ").append(i).append("\",\"sort_num\":\"").append(i)
                    .append("\",\"weibo_video_info\":{\"video_length\":\"65\"},\"open_params\":{\"mid\":\"").append(489 + i).append("\",\"uid\":\"u0\"}}");
        }
        // The play-page answer is VIDEO up to album_video_count, with a count of 20 and the 12
        // rows; "]}}}}" closes the list, album_info, data, result and the outer object. The
        // album_list answer has status 0 and an empty data object, so it has no list key.
        ContentServer server = new ContentServer()
                .answer("/api/videov2/video_play_page", VIDEO.substring(0, VIDEO.indexOf("\"album_video_count\""))
                        + "\"album_video_count\":\"20\",\"list\":[" + rows + "]}}}}")
                .answer("/api/videov2/album_list", "{\"result\":{\"status\":{\"code\":0},\"data\":{}}}");
        ProxySelector old = ProxySelector.getDefault();
        // Same selector pattern as the first test, pointed at ContentServer's port.
        Proxy toServer = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort()));
        ProxySelector.setDefault(new ProxySelector() {
            @Override public List<Proxy> select(URI uri) {
                return this == ProxySelector.getDefault() ? Collections.singletonList(toServer) : old.select(uri);
            }
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        try {
            Intent intent;
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                ARouter.jump(from.get(), "sinasports://video.detail/new?mid=490");
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            try (ActivityController<? extends Activity> videoPage = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup()) {
                FragmentActivity page = (FragmentActivity) videoPage.get();
                NewVideoFragment video = (NewVideoFragment) page.getSupportFragmentManager().getFragments().get(0);
                NewVideoIntroFragment intro = null;
                for (int i = 0; i < 100 && (intro == null || intro.getView() == null); i++) {
                    pump(50);
                    intro = child(video, NewVideoIntroFragment.class);
                }
                assertNotNull(intro);
                RecyclerView list = intro.getView().findViewById(R.id.pull_list_for_news_feed);
                for (int i = 0; i < 100 && list.getChildCount() < 2; i++) pump(50);
                Touch.tap(list.getChildAt(0).findViewById(R.id.cl_show_album_list));
                pump(300);
                VideoAlbumListDialogFragment albumList = child(video, VideoAlbumListDialogFragment.class);
                assertNotNull(albumList);
                RecyclerView albumRows = albumList.getView().findViewById(R.id.rv_video_album_list);
                // 12 rows plus the extra item: the dialog starts with exactly the rows the play
                // page sent.
                assertEquals(12, albumRows.getAdapter().getItemCount() - 1);

                // A finger drags the list up to its end and holds still before lifting: the list asks for more.
                int[] at = new int[2];
                albumRows.getLocationInWindow(at);
                float x = at[0] + albumRows.getWidth() / 2f;
                // The gesture starts 10 px above the list's bottom edge, in window coordinates, at
                // its horizontal middle.
                float y = at[1] + albumRows.getHeight() - 10;
                long now = SystemClock.uptimeMillis();
                View root = albumRows.getRootView();
                root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                for (int i = 1; i <= 10; i++) {
                    // Each move goes one more list height up. For example, with a list 800 px high
                    // starting at y 1190, the tenth move lands at 1190 - 8000 = -6810.
                    root.dispatchTouchEvent(MotionEvent.obtain(now, now + 16 * i, MotionEvent.ACTION_MOVE, x, y - i * albumRows.getHeight(), 0));
                }
                float top = y - 10f * albumRows.getHeight();
                // The final move repeats the last point 840 ms after the tenth move, at now + 1000
                // against now + 160, and the lift comes at the same time and place.
                root.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_MOVE, x, top, 0));
                root.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, top, 0));
                String asked;
                // Reads requests in the order the server saw them, skipping everything but the
                // album list request. Each wait is bounded by nextAsked's timeout, and a null
                // fails the test.
                do {
                    asked = server.nextAsked(10);
                    assertNotNull("the album list asked for no more videos", asked);
                } while (!asked.contains("/api/videov2/album_list?"));
                // The request must ask for rows after the last one shown: direction=behind with
                // behind_sort_num=12, the sort_num of Part 12.
                assertTrue(asked, asked.contains("direction=behind") && asked.contains("behind_sort_num=12"));
                // Its answer, valid but with no list, leaves the page with the rows it had.
                pump(1000);
                // pump(1000) gives the empty answer time to arrive and be handled; the dialog must
                // still be added and its adapter still at 12 + 1 items.
                assertTrue(albumList.isAdded());
                assertEquals(12, albumRows.getAdapter().getItemCount() - 1);
                assertTrue("the album list shows no rows", albumRows.isShown() && albumRows.getChildCount() >= 2);
            }
        } finally {
            ProxySelector.setDefault(old);
            server.stop();
        }
    }

    @Test
    public void closedPageLeavesItsAlbumStripOffTheEventBus() throws Exception {
        // An array lets the lambda hand the strip out, since the check after closing needs that
        // same object.
        Object[] strip = new Object[1];
        openAndClosePage(intro -> {
            RecyclerView list = intro.getView().findViewById(R.id.pull_list_for_news_feed);
            // The strip is the mAHolderView of row 0's holder, the info row; it must be registered
            // with the default EventBus while the page is open.
            strip[0] = ((ARecyclerViewHolder<?>) list.getChildViewHolder(list.getChildAt(0))).mAHolderView;
            assertTrue("the shown album strip hears no album events", EventBus.getDefault().isRegistered(strip[0]));
        });
        // Checked after openAndClosePage returns, when the page's controller has already closed.
        assertFalse("the closed page's album strip still hears album events", EventBus.getDefault().isRegistered(strip[0]));
    }

    @Test
    public void closedPageLeavesItsIntroListFree() throws Exception {
        // A list lets the lambda store the reference; a weak reference leaves the fragment free to
        // be collected.
        List<WeakReference<NewVideoIntroFragment>> intro = new ArrayList<>();
        openAndClosePage(shown -> intro.add(new WeakReference<>(shown)));
        // Up to 50 collections 20 ms apart, about a second, stopping as soon as the reference
        // clears. System.gc is only a request, so a single call may not collect the fragment.
        for (int i = 0; i < 50 && intro.get(0).get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull("the closed page's intro list is still held", intro.get(0).get());
    }

    /** Opens the album video's page from its link, hands its intro list to shown once its rows show, then closes it. */
    private static void openAndClosePage(Consumer<NewVideoIntroFragment> shown) throws Exception {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        // Only the play page is answered, with the full VIDEO, so row 0 is the album info row.
        ContentServer server = new ContentServer().answer("/api/videov2/video_play_page", VIDEO);
        ProxySelector old = ProxySelector.getDefault();
        Proxy toServer = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort()));
        ProxySelector.setDefault(new ProxySelector() {
            @Override public List<Proxy> select(URI uri) {
                return this == ProxySelector.getDefault() ? Collections.singletonList(toServer) : old.select(uri);
            }
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        try {
            Intent intent;
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                ARouter.jump(from.get(), "sinasports://video.detail/new?mid=490");
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            // Leaving this block closes the controller and with it the page; shown runs before
            // that, while the page is still open.
            try (ActivityController<? extends Activity> videoPage = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup()) {
                NewVideoFragment video = (NewVideoFragment) ((FragmentActivity) videoPage.get()).getSupportFragmentManager().getFragments().get(0);
                NewVideoIntroFragment intro = null;
                for (int i = 0; i < 100 && (intro == null || intro.getView() == null); i++) {
                    pump(50);
                    intro = child(video, NewVideoIntroFragment.class);
                }
                RecyclerView list = intro.getView().findViewById(R.id.pull_list_for_news_feed);
                // Waits for two rows so row 0 is bound before shown reads it.
                for (int i = 0; i < 100 && list.getChildCount() < 2; i++) pump(50);
                shown.accept(intro);
            }
        } finally {
            ProxySelector.setDefault(old);
            server.stop();
        }
    }

    @Test
    public void aVideoPickedAfterAShortLinkIsTheOneAskedFor() throws Exception {
        SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
        app.initApp();
        // A push opens the page with a short link that stands for video a (in no album); the intro recommends video b.
        ContentServer server = new ContentServer()
                .answer("/api/weibo/expand_short_url", "{\"result\":{\"data\":[{\"result\":true,\"url_long\":\"http://video.localhost/a\"}]}}")
                .answer("/api/videov2/video_play_page", VIDEO.substring(0, VIDEO.indexOf(",\"album_info\"")) + "}}}")
                .answer("/api/videov2/news_play_page_media_cre", "{\"result\":{\"status\":{\"code\":0},\"data\":{\"list\":["
                        + "{\"display_tpl\":\"tpl_206\",\"short_title\":\"Second\",\"open_params\":{\"url\":\"http://video.localhost/b\"}}]}}}");
        // The play-page answer above is VIDEO cut before album_info, with "}}}" closing data,
        // result and the outer object, so this video has no album.
        ProxySelector old = ProxySelector.getDefault();
        Proxy toServer = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort()));
        ProxySelector.setDefault(new ProxySelector() {
            @Override public List<Proxy> select(URI uri) {
                return this == ProxySelector.getDefault() ? Collections.singletonList(toServer) : old.select(uri);
            }
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        // The app's Apache client also gets the server as its default proxy through its route
        // parameter; finally removes it again, as it restores the selector.
        HttpClientManager.getHttpClient().getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost("localhost", server.getPort()));
        try {
            Intent intent;
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                ARouter.jump(from.get(), "sinasports://push5?type=5&hash=abc");
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            try (ActivityController<? extends Activity> videoPage = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup()) {
                FragmentActivity page = (FragmentActivity) videoPage.get();
                NewVideoFragment video = (NewVideoFragment) page.getSupportFragmentManager().getFragments().get(0);
                // The first play-page request must ask for a, the url_long from the short-link
                // answer.
                assertEquals("http://video.localhost/a", videoAskedFor(server));
                TextView picked = null;
                // Polls for the recommended row by "Second", the media_cre answer's short_title;
                // Touch.withText returns only a view that is shown.
                for (int i = 0; i < 100 && picked == null; i++) {
                    pump(50);
                    NewVideoIntroFragment intro = child(video, NewVideoIntroFragment.class);
                    picked = intro == null || intro.getView() == null ? null : Touch.withText(intro.getView(), "Second");
                }
                assertNotNull("the intro shows no recommended video", picked);
                // After the tap, the page's next play-page request must ask for b, the open url of
                // the tapped row, not video a again.
                Touch.tap(picked);
                assertEquals("http://video.localhost/b", videoAskedFor(server));
            }
        } finally {
            ProxySelector.setDefault(old);
            HttpClientManager.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            server.stop();
        }
    }

    /** The url parameter of the page's next request for a video, waiting on the main looper for it. */
    private static String videoAskedFor(ContentServer server) throws Exception {
        // Up to 200 rounds, each reading every request received so far and then pumping 50 ms,
        // about ten seconds in all. Returns null if no play-page request ever comes.
        for (int i = 0; i < 200; i++) {
            // Reports come in between, one set per app that an earlier test of this JVM started (each left its listener
            // in the static ABaseActivityLifecycleCallback): all that came so far are read before the looper runs again.
            for (String asked = server.nextAsked(0); asked != null; asked = server.nextAsked(0)) {
                // The first play-page request ends the search; requests queued after it stay for
                // the next call, so successive calls see successive video requests.
                if (asked.contains("/api/videov2/video_play_page?")) {
                    for (String param : asked.substring(asked.indexOf('?') + 1).split("&")) {
                        if (param.startsWith("url=")) return URLDecoder.decode(param.substring(4), "UTF-8");
                    }
                    // A play-page request without a url parameter yields the empty string, so the
                    // caller's equality check fails with what was actually asked.
                    return "";
                }
            }
            pump(50);
        }
        return null;
    }
}

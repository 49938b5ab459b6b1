/*
 * Opens a special topic page the way the news feed does, then checks its layout and touch
 * handling. Each test serves the topic JSON and an empty comment count from a local ContentServer,
 * reached through a temporary default ProxySelector. It builds SubActivityTitle from
 * AppNavigator's intent with the topic url, then waits until the SectionListView has at least
 * three children. The first test compares window positions of the title and summary and of two
 * section titles, then scrolls a news row under the pinned section header and taps it. The second
 * builds a fifteen-story section and drags from the pinned header to show that the list still
 * scrolls.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.fragment.SpecialTopicFragment;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.lorlator.widget.SectionListView;

import java.io.IOException;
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
 * A special topic, opened as the news feed opens one (AppNavigator.openSpecialTopic): its lead shows its title over its
 * summary, its sections lie side by side in the section grid, and a news row opens its article.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialTopicPageTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    /**
     * Four sections in the order a to d: a and b are the pair the grid check compares, and a holds
     * the Game seven row that is tapped.
     */
    private static final String TOPIC = "{\"result\":{\"status\":{\"code\":0},\"data\":{\"id\":\"zt1\",\"title\":\"Finals\","
            + "\"intro\":\"Seven games decide it\",\"comment_id\":\"ty:zt1:1\",\"order\":[\"a\",\"b\",\"c\",\"d\"],"
            + "\"a\":{\"module\":\"topNews\",\"title\":\"Latest\",\"data\":[{\"title\":\"Game seven\",\"open_type\":\"text\",\"url\":\"https://news.localhost/g7.shtml\"}]},"
            + "\"b\":{\"module\":\"hotNews\",\"title\":\"Stars\",\"data\":[{\"title\":\"The MVP\",\"open_type\":\"text\",\"url\":\"https://news.localhost/mvp.shtml\"}]},"
            + "\"c\":{\"module\":\"topNews\",\"title\":\"Coaches\",\"data\":[{\"title\":\"Timeouts\",\"open_type\":\"text\",\"url\":\"https://news.localhost/t.shtml\"}]},"
            + "\"d\":{\"module\":\"topNews\",\"title\":\"Fans\",\"data\":[{\"title\":\"Parade\",\"open_type\":\"text\",\"url\":\"https://news.localhost/p.shtml\"}]}}}}";

    /**
     * A successful comment answer with both counts at zero, shared by both tests.
     */
    private static final String COMMENTS = "{\"result\":{\"status\":{\"code\":0},\"count\":{\"show\":0,\"total\":0}}}";

    @Test
    public void topicShowsItsLeadSectionsAndNews() throws Exception {
        // The first key matches the topic url put into the intent below; the second answers the
        // page's comment request.
        ContentServer server = new ContentServer().answer("zt.localhost/finals", TOPIC)
                .answer("comments.example/sports_client/comment", COMMENTS);
        ProxySelector old = ProxySelector.getDefault();
        // While this selector is the default, every request goes through the local server.
        ProxySelector.setDefault(new ProxySelector() {
            @Override public List<Proxy> select(URI uri) {
                // A client that kept this selector past the test goes direct again.
                return Collections.singletonList(this == ProxySelector.getDefault()
                        ? new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort())) : Proxy.NO_PROXY);
            }
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        try {
            SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
            app.initApp();
            // The page's intent as AppNavigator.openSpecialTopic builds it.
            Intent opened = AppNavigator.newTitledLeftIntent(app, SpecialTopicFragment.class, "新闻").putExtra("url", "http://zt.localhost/finals");
            try (ActivityController<SubActivityTitle> controller = Robolectric.buildActivity(SubActivityTitle.class, opened).setup()) {
                SectionListView list = controller.get().findViewById(R.id.section_listview);
                // Up to 200 rounds of a 30 ms sleep and 50 ms of looper time, stopping once at
                // least three rows are on screen.
                for (int i = 0; i < 200 && list.getChildCount() < 3; i++) {
                    Thread.sleep(30);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                }
                // The reader looks once the page has settled (the comment answer re-lays the list).
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // Index 1 of a window location is y, so a smaller y for the title means it sits
                // above the summary.
                int[] title = new int[2], summary = new int[2];
                Touch.withText(list, "Finals").getLocationInWindow(title);
                Touch.withText(list, "Seven games decide it").getLocationInWindow(summary);
                assertTrue("the summary is not under the title", title[1] < summary[1]);

                // The section grid holds the sections side by side.
                View latest = Touch.withText(list, "Latest"), stars = Touch.withText(list, "Stars");
                assertNotNull("the next section does not show", stars);
                int[] first = new int[2], next = new int[2];
                latest.getLocationInWindow(first);
                stars.getLocationInWindow(next);
                // Side by side means equal top edges, with Stars to the right of Latest.
                assertTrue("the sections are not side by side", first[1] == next[1] && first[0] < next[0]);

                // The reader scrolls the news row up under the section title pinned at the list's top and taps it; a list
                // row is clicked once its pressed state has shown.
                View row = Touch.withText(list, "Game seven");
                // Climbs from the text up to the row that is a direct child of the list, which is
                // the row whose position is looked up.
                while (row.getParent() != list) {
                    row = (View) row.getParent();
                }
                // Offsetting the row by the pinned header's height puts it just below the header
                // rather than behind it.
                list.setSelectionFromTop(list.getPositionForView(row), list.getSectionViewHeight());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // Looked up again because scrolling can rebind rows, which would leave the earlier
                // view stale.
                Touch.tap(Touch.withText(list, "Game seven"));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Intent article = shadowOf(controller.get()).getNextStartedActivity();
                assertNotNull("the news row opens nothing", article);
                // The intent's URI form is the failure message, and it must contain the tapped
                // article's g7.shtml.
                assertTrue(article.toUri(0), article.toUri(0).contains("g7.shtml"));
            }
        } finally {
            ProxySelector.setDefault(old);
            server.stop();
        }
    }

    @Test
    public void aDragStartingOnThePinnedSectionTitleScrollsTheTopic() throws Exception {
        // Fifteen stories make the single section long enough for the list to scroll past its
        // first row.
        StringBuilder news = new StringBuilder();
        for (int i = 1; i <= 15; i++) {
            // A comma goes before every entry but the first, which gives a valid array of Story 1
            // to Story 15 with urls s1.shtml to s15.shtml.
            news.append(i > 1 ? "," : "").append("{\"title\":\"Story ").append(i).append("\",\"open_type\":\"text\",\"url\":\"https://news.localhost/s")
                    .append(i).append(".shtml\"}");
        }
        String topic = "{\"result\":{\"status\":{\"code\":0},\"data\":{\"id\":\"zt2\",\"title\":\"Derby\",\"intro\":\"City against United\","
                + "\"comment_id\":\"ty:zt2:1\",\"order\":[\"a\"],\"a\":{\"module\":\"topNews\",\"title\":\"Latest\",\"data\":[" + news + "]}}}}";
        ContentServer server = new ContentServer().answer("zt.localhost/derby", topic)
                .answer("comments.example/sports_client/comment", COMMENTS);
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override public List<Proxy> select(URI uri) {
                return Collections.singletonList(this == ProxySelector.getDefault()
                        ? new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort())) : Proxy.NO_PROXY);
            }
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        try {
            SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
            app.initApp();
            Intent opened = AppNavigator.newTitledLeftIntent(app, SpecialTopicFragment.class, "新闻").putExtra("url", "http://zt.localhost/derby");
            try (ActivityController<SubActivityTitle> controller = Robolectric.buildActivity(SubActivityTitle.class, opened).setup()) {
                SectionListView list = controller.get().findViewById(R.id.section_listview);
                for (int i = 0; i < 200 && list.getChildCount() < 3; i++) {
                    Thread.sleep(30);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // The reader has scrolled into the section, its title pinned at the list's top, and drags the list up
                // with a finger put down on that title.
                View row = Touch.withText(list, "Story 1");
                while (row.getParent() != list) {
                    row = (View) row.getParent();
                }
                list.setSelectionFromTop(list.getPositionForView(row), list.getSectionViewHeight());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // The first visible position before the drag; the assertion requires it to grow.
                int first = list.getFirstVisiblePosition();
                int[] at = new int[2];
                list.getLocationInWindow(at);
                // The horizontal middle of the list and the vertical middle of the pinned header,
                // in window coordinates, so the finger lands on the header.
                float x = at[0] + list.getWidth() / 2f, y = at[1] + list.getSectionViewHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                View root = list.getRootView();
                // Events enter at the root view so that normal dispatch decides whether the header
                // or the list handles them.
                root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                // Twenty moves 16 ms apart, each 15 px higher, end 300 px above the start; the up
                // event comes at that same point, 400 ms after the down event.
                for (int i = 1; i <= 20; i++) {
                    root.dispatchTouchEvent(MotionEvent.obtain(now, now + 16 * i, MotionEvent.ACTION_MOVE, x, y - i * 15, 0));
                }
                root.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, x, y - 300, 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // A larger first visible position shows the drag moved the list even though it
                // began on the header.
                assertTrue("the list did not scroll", list.getFirstVisiblePosition() > first);
            }
        } finally {
            ProxySelector.setDefault(old);
            server.stop();
        }
    }
}

/*
 * Opens a football match's line-up page by its route and checks the layout of its three rows.
 * showLineup makes a temporary default ProxySelector that sends every request to a local
 * ContentServer, which answers the formation path with JSON built by formation() and player().
 * That selector holds requests for lineup.example until the page exists, and a latch releases
 * them. The method then polls the RecyclerView until it has three rows, confirms the formation
 * request, and passes the rows to each test's check. Both tests use the same answer and differ
 * only in the events entry.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlator.R;
import com.selvolia.ARouter;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ContentServer;

/**
 * A football match's line-up page (sinasports://match.detail.formation) asks for the match's formation and shows
 * both teams on the pitch, team 1's bar above it and team 2's below, each goalkeeper with a size inside the pitch,
 * then the substitutes' table with team 1's substitute beside team 2's. The module's request queue goes through the
 * content-server stand-in (the system proxy setting).
 */
@RunWith(RobolectricTestRunner.class)
public class MatchLineupPageTest {
    /**
     * Applied around every test in this class.
     */
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    /**
     * Builds one player object by plain concatenation. No value is escaped, so none may contain a
     * quote or a backslash.
     */
    private static String player(String pid, String name, String number, String position, String starter) {
        return "{\"pid\":\"" + pid + "\",\"name_cn\":\"" + name + "\",\"number\":\"" + number + "\",\"position\":\""
                + position + "\",\"starter\":\"" + starter + "\"}";
    }

    /** The formation answer of a match between Arsenal and Chelsea, with the given events entry (or none). */
    private static String formation(String event) {
        // The events text is spliced in raw, so it must be either empty or a whole "event":[...]
        // member ending in a comma. For example, formation("") puts "player" straight after the
        // match object. Each team has one starter listed in its formation's pids and one
        // substitute.
        return "{\"result\":{\"status\":{\"code\":0},\"data\":{"
                + "\"match\":{\"lid\":\"8\",\"team1_id\":\"t1\",\"team1_name\":\"Arsenal\",\"team2_id\":\"t2\","
                + "\"team2_name\":\"Chelsea\",\"referee\":\"Ref One\"},"
                + event
                + "\"player\":{\"t1\":[" + player("p1", "Keeper A", "1", "\u5b88\u95e8\u5458", "1") + ","
                + player("p12", "Sub A", "12", "\u524d\u950b", "0") + "],\"t2\":["
                + player("q1", "Keeper B", "1", "\u5b88\u95e8\u5458", "1") + ","
                + player("q13", "Sub B", "13", "\u540e\u536b", "0") + "]},"
                + "\"formation\":{\"t1\":[{\"no\":\"1\",\"name\":\"4-4-2\",\"pids\":\"p1\"}],"
                + "\"t2\":[{\"no\":\"1\",\"name\":\"4-3-3\",\"pids\":\"q1\"}]}}}}";
    }

    @Test
    public void lineupShowsTeamsGoalkeepersAndSubstitutesSideBySide() throws Exception {
        // The event ties p12 to minute 70, which is why the substitute's on-time label is expected
        // to be visible further down.
        showLineup(formation("\"event\":[{\"pid\":\"p12\",\"event_code_cn\":\"\u6362\u4e0a\",\"mins\":\"70\"}],"), rows -> {
            View pitch = rows.findViewById(R.id.cl_lineup);
            View team1 = rows.findViewById(R.id.cl_team1_click);
            assertEquals("Arsenal", ((TextView) team1.findViewById(R.id.tv_team1_name)).getText().toString());
            assertEquals("4-4-2", ((TextView) team1.findViewById(R.id.tv_team1_line_style)).getText().toString());
            // Team 1's bar must have a height and end no lower than the pitch's top.
            assertTrue(team1.getHeight() > 0 && team1.getBottom() <= pitch.getTop());
            View keeper = pitch.findViewById(R.id.cl_team1_goalkeeper);
            TextView keeperName = keeper.findViewById(R.id.tv_goalkeeper1_name);
            assertEquals("Keeper A", keeperName.getText().toString());
            assertTrue(keeperName.getWidth() > 0 && keeperName.getHeight() > 0);
            View keeper2 = pitch.findViewById(R.id.cl_team2_goalkeeper);
            // Team 2's keeper must sit in the lower half and stay inside the pitch. For example,
            // on a pitch 800 high its top must exceed 400 and its bottom be at most 800.
            assertTrue(keeper2.getHeight() > 0 && keeper2.getTop() > pitch.getHeight() / 2
                    && keeper2.getBottom() <= pitch.getHeight());
            assertTrue(rows.findViewById(R.id.cl_team2_click).getTop() >= pitch.getBottom());

            // Scrolls to the third row, the substitutes' table, so that it gets laid out; the idle
            // then runs that layout.
            rows.scrollToPosition(2);
            shadowOf(Looper.getMainLooper()).idle();
            View left = rows.findViewById(R.id.cl_left_player);
            View right = rows.findViewById(R.id.cl_right_player);
            assertEquals("Sub A", ((TextView) left.findViewById(R.id.tv_player1_name)).getText().toString());
            assertEquals("Sub B", ((TextView) right.findViewById(R.id.tv_player2_name)).getText().toString());
            int[] l = new int[2];
            int[] r = new int[2];
            left.getLocationInWindow(l);
            right.getLocationInWindow(r);
            // Window positions put both substitutes on one line: the same y, with the left cell's
            // right edge at or before the right cell's x.
            assertTrue(left.getHeight() > 0 && l[1] == r[1] && l[0] + left.getWidth() <= r[0]);
            assertEquals(View.VISIBLE, left.findViewById(R.id.tv_player1_on_time).getVisibility());
        });
    }

    /** Before kick-off the answer has no events yet: the line-up still shows. */
    @Test
    public void lineupBeforeKickoffShowsWithoutEvents() throws Exception {
        // With no events in the answer, the check only needs team 1's name to show.
        showLineup(formation(""), rows -> assertEquals("Arsenal",
                ((TextView) rows.findViewById(R.id.tv_team1_name)).getText().toString()));
    }

    /** Opens the line-up page of match 9002 on this answer, waits for its three rows and hands them to the check. */
    private void showLineup(String formation, Consumer<RecyclerView> check) throws Exception {
        // The server answers the formation path with the given body.
        ContentServer server = new ContentServer().answer("/op/api/formation", formation);
        // Released once the page has been built, which lets the held request go through.
        CountDownLatch shown = new CountDownLatch(1);
        // Kept so that the default can be restored in finally.
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            // Only while it is the default: a client built meanwhile goes direct again once the test ends.
            @Override
            public List<Proxy> select(URI uri) {
                // Only requests for lineup.example wait, for at most 20 seconds. Requests to other
                // hosts go on at once.
                if ("lineup.example".equals(uri.getHost())) {
                    // the answer comes once the page shows: a page not yet on screen drops it, as the fragment means to
                    try {
                        shown.await(20, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag, since the selector cannot throw it.
                        Thread.currentThread().interrupt();
                    }
                }
                // While this selector is the default, every URI goes through an HTTP proxy at
                // localhost on the server's port.
                return this == ProxySelector.getDefault()
                        ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort())))
                        : old.select(uri);
            }

            // Left empty, so a failed connection is not reported back to the selector.
            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
            Intent intent;
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                ARouter.jump(from.get(), "sinasports://match.detail.formation?id=9002");
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup()) {
                Activity page = controller.get();
                // Called only after setup returns, so the held formation request is answered once
                // the page is on screen.
                shown.countDown();
                RecyclerView rows = page.findViewById(R.id.rv_football_lineup);
                // Runs at most 100 rounds of about 50 ms each. idleFor advances the looper clock,
                // and the sleep lets the network thread work.
                for (int i = 0; i < 100 && (rows.getAdapter() == null || rows.getAdapter().getItemCount() < 3); i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    Thread.sleep(50);
                }
                String asked;
                do {
                    // Reads the asked requests in turn and skips the others until one hits the
                    // formation path. A null means the page never asked for it.
                    asked = server.nextAsked(0);
                    assertNotNull("the page asked nothing for its formation", asked);
                } while (!asked.contains("/op/api/formation"));
                // The page's id of 9002 is expected to reach the server as mid on the
                // lineup.example host.
                assertTrue(asked, asked.startsWith("http://lineup.example/op/api/formation?mid=9002"));
                assertEquals(3, rows.getAdapter().getItemCount());
                // Runs any layout still pending before the check measures the views.
                shadowOf(Looper.getMainLooper()).idle();
                check.accept(rows);
            }
        } finally {
            // Runs in finally, so a failed test still restores the old selector and stops the
            // server.
            ProxySelector.setDefault(old);
            server.stop();
        }
    }
}

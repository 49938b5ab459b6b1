/*
 * Checks that following a match makes the followed-matches tab load again. A HurlStack subclass
 * answers every match-module request in memory and records the addresses of list loads and follow
 * calls in a queue. The test routes to the tab through ARouter, waits for its first load and
 * checks the row layout. It then follows a second match with MatchAttentionHelper and waits for
 * exactly one reload. The main looper stays paused under Robolectric, so nextAsked and
 * idleUntilDelivered idle it by hand while Volley's threads run, and the queue is installed in
 * StaticVariable before the tab opens and cleared after.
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

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.lorlator.attention.MatchAttentionHelper;
import com.lorlator.bean.MatchItem;
import com.lorlator.util.StaticVariable;
import com.selvolia.ARouter;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Following a match (from any list or the match page) reloads the followed-matches tab, whose row shows the
 * followed match's two teams side by side. The match module's request queue (its setting in StaticVariable) answers
 * locally.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowedMatchesReloadTest {

    @Test
    public void followingAMatchReloadsTheFollowedMatchesTab() throws Exception {
        // Addresses recorded by the fake network and read by nextAsked; 16 slots is far more than
        // the three recorded requests the test waits for, and add throws if the queue ever fills.
        BlockingQueue<String> asked = new ArrayBlockingQueue<>(16);
        HurlStack local = new HurlStack() {
            @Override
            public <T> NetworkResponse<T> executeRequest(Request<T> request) {
                String url = request.getUrl();
                String data;
                // The direct=1 check has to come before the general /sub/get/matchs one, since
                // those addresses contain that text too. Its answer returns early, so it is never
                // recorded and never counts in the assertions on asked.
                if (url.contains("/sub/get/matchs?direct=1&")) {
                    // The row leaves the page room for earlier matches: there are none.
                    return new NetworkResponse<>(200, "{\"result\":{\"status\":{\"code\":0},\"data\":{}}}"
                            .getBytes(StandardCharsets.UTF_8), new HashMap<>());
                } else if (url.contains("/sub/get/matchs")) {
                    // Any other match-list load gets one current match, A against B, which becomes
                    // the row checked below.
                    data = "{\"cur\":[{\"livecast_id\":\"7\",\"status\":2,\"date\":\"2026-06-11\",\"time\":\"20:00\","
                            + "\"Team1\":\"A\",\"Team2\":\"B\"}]}";
                } else if (url.contains("/sub/set/match")) {
                    data = "{}";
                } else {
                    // Unknown addresses get a 404 and are not recorded either.
                    return new NetworkResponse<>(404, new byte[0], new HashMap<>());
                }
                // Only main list loads and follow calls reach this point, so asked holds exactly
                // the requests the assertions wait for.
                asked.add(url);
                return new NetworkResponse<>(200, ("{\"result\":{\"status\":{\"code\":0},\"data\":" + data + "}}")
                        .getBytes(StandardCharsets.UTF_8), new HashMap<>());
            }
        };
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        // A real Volley queue whose network is the fake stack: answers are parsed on Volley's
        // threads and delivered on the main looper, which the test idles itself.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(RuntimeEnvironment.getApplication().getCacheDir()),
                new BasicNetwork(local));
        queue.start();
        StaticVariable.setRequestQueue(queue);
        try {
            Intent intent;
            // Routing from a throwaway activity only records the intent it would start. The tab's
            // activity class is then built from that intent's component, so the test follows
            // whatever route ARouter resolves.
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                ARouter.jump(from.get(), "sinasports://match.list.mine");
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup()) {
                // The tab's first recorded load must be the direct=0 list request; the direct=1
                // one is never recorded.
                String first = nextAsked(asked, 10);
                assertTrue(first, first.contains("/sub/get/matchs?direct=0&"));
                idleUntilDelivered();
                // The followed match's row shows both teams side by side, each with its logo.
                View row = matchRow(controller.get().findViewById(com.lorlator.R.id.sssdk_pull_list));
                assertNotNull("no match row", row);
                TextView team1 = row.findViewById(com.lorlator.R.id.tv_team1_name);
                TextView team2 = row.findViewById(com.lorlator.R.id.tv_team2_name);
                assertEquals("A", team1.getText().toString());
                View logo = row.findViewById(com.lorlator.R.id.team1_icon);
                // A zero size would mean the logo was not laid out, so this checks the row's
                // layout as well as its content.
                assertTrue("logo " + logo.getWidth() + "x" + logo.getHeight(), logo.getWidth() > 0 && logo.getHeight() > 0);
                int[] at1 = new int[2];
                int[] at2 = new int[2];
                team1.getLocationInWindow(at1);
                team2.getLocationInWindow(at2);
                // Side by side means team 1 starts left of team 2 at the same vertical position. A
                // zero width would mean team 1 was not laid out.
                assertTrue("team 1 at " + at1[0] + "," + at1[1] + ", team 2 at " + at2[0] + "," + at2[1],
                        team1.getWidth() > 0 && at1[0] < at2[0] && at1[1] == at2[1]);

                // A one-element array lets the callback lambda, which cannot assign a local
                // variable, record the result.
                boolean[] followed = new boolean[1];
                // Follows a different match (livecast id 8) than the one listed. The helper sends
                // /sub/set/match and the callback reports whether it succeeded.
                MatchAttentionHelper.attention(new MatchItem(new JSONObject("{\"livecast_id\":\"8\"}")), true,
                        (ok, code, msg) -> followed[0] = ok);
                String follow = nextAsked(asked, 10);
                assertTrue(follow, follow.contains("/sub/set/match"));
                // Up to 100 rounds of 100 ms, about 10 s, idling the main looper each round so the
                // delivered follow answer can reach the callback.
                for (int i = 0; i < 100 && !followed[0]; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertTrue(followed[0]);

                // The follow itself must cause the tab to load again, seen as another direct=0
                // list request.
                String reload = nextAsked(asked, 10);
                assertTrue(String.valueOf(reload), reload != null && reload.contains("/sub/get/matchs?direct=0&"));
                idleUntilDelivered();
                // One second with no further recorded request: the follow triggers one reload, not
                // repeated ones.
                assertEquals(null, nextAsked(asked, 1));
            }
        } finally {
            // The static setting is cleared before the queue stops, so no later test inherits a
            // stopped queue.
            StaticVariable.setRequestQueue(null);
            queue.stop();
        }
    }

    /**
     * Returns the first attached child that holds a team-name view, skipping rows without one, or
     * null if none is attached. Only attached children are searched, so the list must already be
     * laid out.
     */
    private static View matchRow(RecyclerView rows) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(com.lorlator.R.id.tv_team1_name) != null) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The next address asked for within the seconds given, or null. The answers are delivered, and the next requests
     * made, on the main thread: it runs meanwhile.
     */
    private static String nextAsked(BlockingQueue<String> asked, int seconds) throws InterruptedException {
        String url = null;
        // Each round polls for 50 ms and then idles the main looper, so 10 seconds allows up to
        // 200 rounds. The loop exits as soon as poll gives an address, without a further idle.
        for (int i = 0; i < seconds * 20 && (url = asked.poll(50, TimeUnit.MILLISECONDS)) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return url;
    }

    /**
     * A fixed settle of about one second: ten 100 ms sleeps, each followed by idling the main
     * looper, whether or not anything arrived.
     */
    private static void idleUntilDelivered() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

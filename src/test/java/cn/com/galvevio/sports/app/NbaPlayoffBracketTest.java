/*
 * Two Robolectric tests open the NBA playoff bracket the way a reader reaches it. A throwaway
 * activity hosts a standings row built by TableUtil, the row is clicked, and the activity class
 * named in the started intent is built with that intent. The app's shared HttpClient is pointed at
 * a local server through DEFAULT_PROXY after initApp, and each finally block removes that proxy
 * and stops the server. The first test serves a full bracket and checks the pages, slots, names
 * and winner marks. The second holds back a failure answer until the screen is destroyed, then
 * checks that no toast is shown.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.fragment.NBAAgainstFragment;
import cn.com.galvevio.sports.model.table.TableUtil;

import com.lorlator.http.HttpClientManager;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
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
import org.robolectric.shadows.ShadowToast;

import server.ContentServer;

/**
 * A standings table's NBA "see more" row (type 20) opens the NBA playoff bracket, which asks for the bracket
 * of the row's league and builds its four round pages from the answer; each round's series slots show the two
 * teams with a size, and a series won by team 2 shows team 2's winner mark.
 */
@RunWith(RobolectricTestRunner.class)
public class NbaPlayoffBracketTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    /** A series that the visitor won 4-0, game by game. */
    private static String series(String name) {
        // Every game gives home 98 and visitor 104, so the visitor wins each one; ids and names
        // come from the series name, so series("Wr1s1") yields the visitor name "Wr1s1 visitor"
        // checked later.
        String game = "{\"game_status\":\"Final\",\"home_team_id\":\"" + name + "h\",\"visitor_team_id\":\"" + name
                + "v\",\"home_team_name_cn\":\"" + name + " home\",\"visitor_team_name_cn\":\"" + name
                + " visitor\",\"home_team_pts\":\"98\",\"visitor_team_pts\":\"104\",\"flag1\":\"\",\"flag2\":\"\"}";
        // The same game four times makes the 4-0 series.
        return "[" + game + "," + game + "," + game + "," + game + "]";
    }

    /** A round of one side: its series, each under its own key. */
    private static String round(String name, int series) {
        // Keys run "1" to series, and a comma goes only before keys after the first; each value
        // wraps the series array in one more array, so round("F", 1) gives {"1":[[four F1
        // games]]}.
        StringBuilder round = new StringBuilder("{");
        for (int i = 1; i <= series; i++) {
            round.append(i > 1 ? "," : "").append('"').append(i).append("\":[").append(series(name + i)).append(']');
        }
        return round.append('}').toString();
    }

    /**
     * One side holds 4, 2 and 1 series in rounds 1 to 3, named side, round and index, so side("W")
     * has "Wr2s2" as round 2's second series, whose home name "Wr2s2 home" is asserted below.
     */
    private static String side(String name) {
        return "{\"round_1\":" + round(name + "r1s", 4) + ",\"round_2\":" + round(name + "r2s", 2)
                + ",\"round_3\":" + round(name + "r3s", 1) + "}";
    }

    @Test
    public void bracketBuildsEveryRound() throws Exception {
        // The answer has status code 0, the West side under "L", the East side under "R", and a
        // finals round "F" with one series named "F1".
        ContentServer server = new ContentServer().answer("/sports_client/against_figure",
                "{\"result\":{\"status\":{\"code\":0},\"data\":{\"L\":" + side("W") + ",\"R\":" + side("E")
                        + ",\"F\":{\"round_1\":" + round("F", 1) + "}}}}");
        try {
            ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
            // Requests made by the shared client now reach the local server, whatever host they
            // name.
            HttpClientManager.getHttpClient().getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                    new HttpHost("localhost", server.getPort()));
            Intent intent;
            // This activity only hosts the table row and hands over the intent the row's click
            // starts.
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                LinearLayout table = new LinearLayout(from.get());
                // 20 is the NBA "see more" row type, and "nba" is the league whose bracket the
                // opened screen asks for.
                TableUtil.addMoreRow(table, 20, "nba");
                table.findViewById(R.id.more_layout).performClick();
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            try (ActivityController<? extends FragmentActivity> bracket = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class), intent).setup()) {
                FragmentActivity page = bracket.get();
                assertTrue(page.getSupportFragmentManager().getFragments().get(0) instanceof NBAAgainstFragment);
                ViewPager pager = page.findViewById(R.id.vPager);
                // The answer arrives off the main thread, so each round sleeps and then idles the
                // main looper; 200 rounds of 50 ms give the pager about 10 seconds to hold four
                // pages.
                for (int i = 0; i < 200 && pager.getChildCount() < 4; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(50);
                }
                assertEquals(server.nextAsked(0), 4, pager.getChildCount());
                // One more idle lets any work posted after the pages were added run before sizes
                // and positions are read.
                shadowOf(Looper.getMainLooper()).idle();

                // The first round lists 4 West and 4 East series, so 8 rows.
                assertEquals(8, ((LinearLayout) pager.findViewById(R.id.match_layout)).getChildCount());
                View row = ((LinearLayout) pager.findViewById(R.id.match_layout)).getChildAt(0);
                assertTrue(row.getHeight() > 0);
                // Team 2 is the visitor, and the first row is the West's first first-round series.
                assertEquals("Wr1s1 visitor", ((TextView) row.findViewById(R.id.team2_view)).getText().toString());
                View slot = pager.findViewById(R.id.view2_second_layout);
                // The second-round slot has a size and sits below the first first-round row.
                assertTrue(slot.getHeight() > 0 && slot.getTop() > row.getTop());
                TextView name = pager.findViewById(R.id.view2_second_team1_view);
                assertEquals("Wr2s2 home", name.getText().toString());
                assertTrue(name.getWidth() > 0 && name.getHeight() > 0);
                // Team 2 (the visitor) won every series 4-0, so its winner mark is an image and
                // visible.
                View semifinal = pager.findViewById(R.id.view2_first_team2_status);
                assertTrue(semifinal instanceof ImageView);
                assertEquals(View.VISIBLE, semifinal.getVisibility());
                assertTrue(pager.findViewById(R.id.view3_second_layout).getHeight() > 0);
                // The East's only round-3 series is "Er3s1", and team 2 is its visitor.
                assertEquals("Er3s1 visitor", ((TextView) pager.findViewById(R.id.view3_second_team2_view)).getText().toString());
                // The finals visitor won the single finals series, so it shows as the winner.
                assertEquals("F1 visitor", ((TextView) pager.findViewById(R.id.winTeam_view)).getText().toString());
            }
        } finally {
            // Removing the proxy keeps later tests on the shared client from reaching this stopped
            // server.
            HttpClientManager.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            server.stop();
        }
    }

    @Test
    public void aFailureAnsweredAfterLeavingIsNotToldOnTheNextScreen() throws Exception {
        // The bracket server is busy, and answers so only once the reader has left the page.
        CountDownLatch left = new CountDownLatch(1);
        // Lets the test wait until the answer has been fully written before it looks for a toast.
        CountDownLatch answered = new CountDownLatch(1);
        // Status code 1 with a message is the failure answer.
        byte[] body = "{\"result\":{\"status\":{\"code\":1,\"msg\":\"busy\"}}}".getBytes(StandardCharsets.UTF_8);
        // Port 0 takes a free port, which is read back for the proxy below.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Each request blocks until the screen has left (or 10 seconds pass), and only then gets
        // the failure.
        server.createContext("/", ex -> {
            try {
                left.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that await cleared, then answers anyway.
                Thread.currentThread().interrupt();
            }
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(body); }
            answered.countDown();
        });
        server.start();
        try {
            ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
            HttpClientManager.getHttpClient().getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                    new HttpHost("localhost", server.getAddress().getPort()));
            Intent intent;
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                LinearLayout table = new LinearLayout(from.get());
                TableUtil.addMoreRow(table, 20, "nba");
                table.findViewById(R.id.more_layout).performClick();
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            // There is no try-with-resources here, because the screen must be destroyed before the
            // answer is released.
            ActivityController<? extends FragmentActivity> bracket = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class), intent).setup();
            assertTrue(bracket.get().getSupportFragmentManager().getFragments().get(0) instanceof NBAAgainstFragment);
            // Destroying first means the failure arrives with no screen left to show it.
            bracket.pause().stop().destroy();
            left.countDown();
            // This waits until the failure has really been sent, so the check below is not made
            // too early.
            assertTrue(answered.await(10, TimeUnit.SECONDS));
            // About one second of sleeping and idling gives the client time to deliver the failure
            // to the main looper.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // A toast here would mean the failure was told on whatever screen comes next.
            assertNull(ShadowToast.getLatestToast());
        } finally {
            HttpClientManager.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            // A delay of 0 stops the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }
}

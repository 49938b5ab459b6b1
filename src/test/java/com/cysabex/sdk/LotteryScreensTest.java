/*
 * Robolectric tests for the lottery module's screens, its pass-type tables and its bet counting.
 * Each test that needs the network starts a local ContentServer or HttpServer that answers fixed
 * JSON on one path. It then points the static Constants.BASE_URL at that server and puts the old
 * value back in a finally block, so later tests see the address they expect. Screen data arrives
 * off the main thread, so each test polls: it sleeps, drains the main looper, and stops after 50
 * rounds or once a view shows the expected state. The refresh test also sets the static
 * UserSession.accountInfo and Common.sendPending and clears them afterwards.
 */
package com.cysabex.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cysabex.sdk.data.UserSession;
import com.cysabex.sdk.data.account.AccountInfo;
import com.cysabex.sdk.tool.Common;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.bet.BetConfirmHelper;
import com.cysabex.sdk.ui.bet.jczq.JczqCenterUI;
import com.cysabex.sdk.ui.hm.HMDetailUI;
import com.cysabex.sdk.ui.hm.HMListUI;
import com.cysabex.sdk.ui.info.MatchDetailUI;
import com.cysabex.sdk.ui.kj.KJListUI;
import com.cysabex.sdk.ui.main.AicaisdkMainUI;
import com.cysabex.sdk.ui.main.ResourceUtil;
import com.cysabex.sdk.ui.query.ChaseDetailUI;
import com.cysabex.sdk.ui.query.UserQueryUI;
import com.cysabex.sdk.ui.user.AicaisdkUserCenterUI;
import com.cysabex.sdk.ui.user.UserSubinfoUI;
import com.lottery.calc.BetCalculator;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import server.ContentServer;

/** The lottery module's main screen with its banners, its draw / group-buy / record / user screens, the draw list read from the server, and bet counting. */
@RunWith(RobolectricTestRunner.class)
public class LotteryScreensTest {

    /** The main screen asks the server set in BASE_URL (the content server) for its banners and shows them. */
    @Test
    public void mainScreenShowsItsBannersListsTheGamesAndOpensTheirScreens() throws Exception {
        // The server answers only the ad-list path, and its reply holds exactly one ad, so the
        // pager's adapter should report a count of 1.
        ContentServer server = new ContentServer().answer("/info/adList.do", "{\"respCode\":\"0\",\"ads\":[{\"imageUrl\":"
                + "\"http://img.lottery.example/b1.png\",\"linkUrl\":\"http://m.lottery.example/act/1\",\"title\":\"Cup\"}]}");
        // BASE_URL is a static field shared by every test in the JVM, so its old value is kept
        // here for the finally block.
        String baseUrl = Constants.BASE_URL;
        Constants.BASE_URL = "http://localhost:" + server.getPort();
        // setup() drives the activity through create, start and resume, and closing the controller
        // at the end of the try tears the activity down.
        try (ActivityController<AicaisdkMainUI> screen = Robolectric.buildActivity(AicaisdkMainUI.class).setup()) {
            AicaisdkMainUI main = screen.get();
            try {
                ViewPager banners = main.findViewById(ResourceUtil.getResId(main, "id", "vp_main_ad_img"));
                // The banners are fetched off the main thread and the adapter is set only once the
                // reply is posted back, so this polls for up to 50 rounds of 100 ms; if the
                // adapter never appears, the assertNotNull below reports it.
                for (int i = 0; i < 50 && banners.getAdapter() == null; i++) {
                    Thread.sleep(100);
                    ShadowLooper.idleMainLooper();
                }
                assertNotNull("no banners", banners.getAdapter());
                assertEquals(1, banners.getAdapter().getCount());
            } finally {
                // The server is restored and stopped here, before the list checks, because the
                // rest of the test needs no network.
                Constants.BASE_URL = baseUrl;
                server.stop();
            }
            ListView list = main.findViewById(ResourceUtil.getResId(main, "id", "listView"));
            assertEquals(7, list.getAdapter().getCount()); // the header and six games

            // Row 1 is the first game after the header; getView with a null convertView builds a
            // fresh row, and its click starts the bet screen, which Robolectric records instead of
            // launching.
            list.getAdapter().getView(1, null, list).performClick(); // 竞彩足球
            // getNextStartedActivity removes the recorded intent it returns, so each call sees the
            // next launch only once.
            Intent bet = shadowOf(main).getNextStartedActivity();
            assertEquals(JczqCenterUI.class.getName(), bet.getComponent().getClassName());
            assertEquals("201", bet.getStringExtra("lotId"));

            // kjView is reached as a field of the main screen, and clicking it is expected to
            // record exactly one further launch.
            main.kjView.performClick();
            assertEquals(KJListUI.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Only checks that each screen can be created and set up without throwing, with BASE_URL left
     * at its usual value.
     */
    @Test
    public void drawGroupBuyRecordAndUserScreensOpen() {
        // Each screen is built and closed in turn, so no activity stays alive into the next
        // iteration.
        for (Class<? extends Activity> screen : Arrays.asList(KJListUI.class, HMListUI.class, UserQueryUI.class, AicaisdkUserCenterUI.class)) {
            try (ActivityController<? extends Activity> opened = Robolectric.buildActivity(screen).setup()) {
                assertNotNull(opened.get());
            }
        }
    }

    @Test
    public void passTypesAndBetCounts() {
        // Both maps start empty and are filled by init: groupSizes maps a pass name to its group
        // sizes, and optionsByCount maps a match count to the pass names offered for it.
        HashMap<String, String> groupSizes = new HashMap<String, String>();
        HashMap<String, String[]> optionsByCount = new HashMap<String, String[]>();
        // Built with null because only the tables that init fills and keyToText are exercised
        // here.
        BetConfirmHelper helper = new BetConfirmHelper(null);
        helper.init("20101", groupSizes, optionsByCount);
        // With three matches, four passes are offered, in this order.
        assertArrayEquals(new String[] { "2串1", "3串1", "3串3", "3串4" }, optionsByCount.get("3"));
        // "3串4" is the three pairs plus the one triple of three matches (3 + 1 = 4 bets), so its
        // group sizes are 2 and 3.
        assertEquals("2,3", groupSizes.get("3串4"));
        // keyToText holds the short code for each pass name.
        assertEquals("3*4", helper.keyToText.get("3串4"));

        // Three matches with 2, 1 and 3 options: 11 bets of two matches, 6 of three.
        assertEquals(11, BetCalculator.countForCode("2,1,3", 2));
        // The second argument is the group size. Pairs: 2×1 + 2×3 + 1×3 = 2 + 6 + 3 = 11. The
        // single triple: 2×1×3 = 6.
        assertEquals(6, BetCalculator.countForCode("2,1,3", 3));
        // With the first match as a dan, each pair must hold it: 2*1 + 2*3.
        assertEquals(8, BetCalculator.countForCode("2d,1,3", 2));
    }

    /**
     * Uses the JDK HttpServer directly so the handler can capture the exact request URI the screen
     * sends.
     */
    @Test
    public void drawListIsReadFromTheServerSetInBaseUrl() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 leaves the queue length to
        // the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A one-element array lets the handler lambda, which runs on the server's thread, hand the
        // request URI back to the test.
        final String[] asked = new String[1];
        server.createContext("/info/kjList.do", exchange -> {
            asked[0] = exchange.getRequestURI().toString();
            // Two entries, so the list should grow by exactly two rows.
            byte[] body = ("{\"respCode\":\"0\",\"entries\":["
                    + "{\"lotteryCode\":\"201\",\"issueNo\":\"150101\",\"result\":\"2015-01-01_2015-01-02\"},"
                    + "{\"lotteryCode\":\"401\",\"issueNo\":\"15001\",\"result\":\"3,1,0,3,1,0,3,1,0,3,1,0,3,1\"}]}")
                    .getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent as the content length, so the client reads a
            // fixed-size body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String baseUrl = Constants.BASE_URL;
        // getAddress().getPort() gives the port actually bound, since the server was created on
        // port 0.
        Constants.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            try (ActivityController<KJListUI> screen = Robolectric.buildActivity(KJListUI.class).setup()) {
                KJListUI kj = screen.get();
                ListView list = kj.findViewById(ResourceUtil.getResId(kj, "id", "lvKJ"));
                // The adapter's count includes header and footer views, so the count before any
                // data arrives is these alone, and the loop waits for the count to rise above it.
                int rows = list.getHeaderViewsCount() + list.getFooterViewsCount();
                for (int i = 0; i < 50 && list.getAdapter().getCount() == rows; i++) {
                    Thread.sleep(100);
                    ShadowLooper.idleMainLooper();
                }
                // The screen joins its lottery ids with '-', and 401 appears twice; this pins the
                // exact ids and their order.
                assertTrue(asked[0].startsWith("/info/kjList.do?lotteryIds=201-401-401-202-301-302"));
                // One data row for each of the two entries in the reply.
                assertEquals(rows + 2, list.getAdapter().getCount());
            }
        } finally {
            Constants.BASE_URL = baseUrl;
            // stop(0) closes the server without waiting for open exchanges.
            server.stop(0);
        }
    }

    /** A chase plan's detail lists its issues, each with the draw numbers the server gives. */
    @Test
    public void chaseDetailListsItsIssuesWithTheirDraws() throws Exception {
        ContentServer server = new ContentServer().answer("/member/q/chaseDetail.do", "{\"respCode\":\"0\","
                + "\"lotteryName\":\"足彩\",\"items\":[{\"issue\":\"15001\",\"drawNumber\":\"3,1,0\",\"amount\":\"2\"}]}");
        String baseUrl = Constants.BASE_URL;
        Constants.BASE_URL = "http://localhost:" + server.getPort();
        // ChasePlanNo is passed as a string list of two values, which the screen reads on create.
        Intent open = new Intent().putStringArrayListExtra("ChasePlanNo", new ArrayList<String>(Arrays.asList("P1", "O1")));
        try (ActivityController<ChaseDetailUI> screen = Robolectric.buildActivity(ChaseDetailUI.class, open).setup()) {
            ChaseDetailUI detail = screen.get();
            ListView list = detail.findViewById(ResourceUtil.getResId(detail, "id", "userchaselist"));
            // The adapter is set only once the detail reply has been handled, so its absence marks
            // a screen still waiting.
            for (int i = 0; i < 50 && list.getAdapter() == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            // The test reads the row at position 1 and its txtKj field; that row is expected to
            // show the single issue's drawNumber unchanged.
            TextView draw = list.getAdapter().getView(1, null, list).findViewById(ResourceUtil.getResId(detail, "id", "txtKj"));
            assertEquals("3,1,0", draw.getText().toString());
        } finally {
            Constants.BASE_URL = baseUrl;
            server.stop();
        }
    }

    /** A finished match of the football draw results opens on its analysis tab, which reads the two teams and lists their coming matches. */
    @Test
    public void matchDetailListsTheTeamsComingMatches() throws Exception {
        // The screen asks for the team ids first, then for the coming matches of those teams, so
        // both paths must answer.
        ContentServer server = new ContentServer()
                .answer("/score/matchTeams.do", "{\"teamId\":{\"hostTeamId\":\"11\",\"awayTeamId\":\"22\"}}")
                .answer("/score/futureMatch.do", "{\"futureMatch\":[{\"matchDate\":\"2015-01-08\",\"leagueName\":\"Liga\","
                        + "\"hostTeamName\":\"Alpha\",\"awayTeamName\":\"Beta\",\"spaceDate\":\"7\"}]}");
        String baseUrl = Constants.BASE_URL;
        Constants.BASE_URL = "http://localhost:" + server.getPort();
        Bundle match = new Bundle(); // as the draw results list gives it
        match.putString("matchTime", "2015-01-01 12:30");
        match.putString("matchBetId", "1001");
        match.putString("leagueName", "Liga");
        match.putString("hostTeamName", "Alpha");
        match.putString("guestTeamName", "Beta");
        match.putInt("matchStateIndex", -1);
        // The match bundle travels as one extra under "bundleKey".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchDetailUI.class).putExtra("bundleKey", match);
        try (ActivityController<MatchDetailUI> screen = Robolectric.buildActivity(MatchDetailUI.class, intent).setup()) {
            LinearLayout hostComing = null;
            // idleFor moves the looper clock 300 ms each round, so delayed posts also run, not
            // just tasks already due; the loop stops once the layout holds at least two children.
            for (int i = 0; i < 50 && (hostComing == null || hostComing.getChildCount() < 2); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                // Looked up again each round because the layout may exist only once the analysis
                // tab has been built.
                hostComing = screen.get().findViewById(ResourceUtil.getResId(screen.get(), "id", "linearHostTenFuture"));
            }
            assertEquals(2, hostComing.getChildCount()); // the header and the one coming match
        } finally {
            Constants.BASE_URL = baseUrl;
            server.stop();
        }
    }

    /** A group-buy plan opened from the list shows the bonus the list gave it once its detail has come. */
    @Test
    public void planDetailShowsTheBonusFromTheList() throws Exception {
        // The reply's lotteryName is what the poll below waits for on screen.
        ContentServer server = new ContentServer().answer("/group/detail.do", "{\"respCode\":\"0\",\"lotteryCode\":\"101\","
                + "\"lotteryName\":\"双色球\",\"term\":\"2015001\",\"initiator\":\"alice\",\"progress\":\"50%\",\"perAmount\":\"1\","
                + "\"usersCount\":\"3\",\"totalAmount\":\"100\",\"surplus\":\"50\",\"planNo\":\"P1\",\"commission\":\"5\","
                + "\"initiatorBuy\":\"10\",\"deadline\":\"2015-01-02 20:00\",\"hongFlag\":\"1\",\"baodiRatio\":\"0%\",\"floatRatio\":\"0\"}");
        String baseUrl = Constants.BASE_URL;
        Constants.BASE_URL = "http://localhost:" + server.getPort();
        // PROFIT carries the bonus text exactly as the list would pass it.
        Intent open = new Intent().putExtra(HMListUI.extraPlanNo, "P1").putExtra("PROFIT", "120元"); // as the list gives it
        try (ActivityController<HMDetailUI> screen = Robolectric.buildActivity(HMDetailUI.class, open).setup()) {
            HMDetailUI detail = screen.get();
            TextView lottery = detail.findViewById(ResourceUtil.getResId(detail, "id", "tvHMDetail_CZ"));
            // The lottery name showing marks the detail reply as applied; only after that is the
            // bonus checked.
            for (int i = 0; i < 50 && !"双色球".equals(lottery.getText().toString()); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            TextView bonus = detail.findViewById(ResourceUtil.getResId(detail, "id", "tvBonus"));
            // The bonus must be visible and show the PROFIT extra verbatim.
            assertEquals(View.VISIBLE, bonus.getVisibility());
            assertEquals("120元", bonus.getText().toString());
        } finally {
            Constants.BASE_URL = baseUrl;
            server.stop();
        }
    }

    /** Back on a plan after the info screen asked for an account refresh, the plan shows the balance that refresh brings. */
    @Test
    public void planDetailShowsTheRefreshedBalanceOnItsReturn() throws Exception {
        // The first answer gives a balance of 50.00, which the refresh on opening is expected to
        // store in the session.
        ContentServer server = new ContentServer().answer("/member/accountInfo.do", "{\"respCode\":\"0\",\"account\":\"50.00\"}");
        String baseUrl = Constants.BASE_URL;
        Constants.BASE_URL = "http://localhost:" + server.getPort();
        // A response code of RESP_SUCCESS stands for a signed-in user here; the balance stays
        // unset until a refresh fills it.
        AccountInfo signedIn = new AccountInfo();
        signedIn.setRespCode(Constants.RESP_SUCCESS);
        UserSession.accountInfo = signedIn;
        // Cleared so no refresh left marked from another test affects this one.
        Common.sendPending = false;
        Intent open = new Intent().putExtra(HMListUI.extraPlanNo, "P1");
        try (ActivityController<HMDetailUI> screen = Robolectric.buildActivity(HMDetailUI.class, open).setup()) {
            // Waits until the session holds 50.00, which shows the first refresh finished before
            // the answer changes.
            for (int i = 0; i < 50 && !"50.00".equals(UserSession.accountInfo.getBalance()); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            // Re-answering the same path changes what later requests get: 88.00.
            server.answer("/member/accountInfo.do", "{\"respCode\":\"0\",\"account\":\"88.00\"}");
            // The plan is paused, then the info screen is only created and closed with pagetype
            // "0"; that is what asks for the refresh, and the resume below is where the plan is
            // expected to act on it.
            screen.pause();
            Robolectric.buildActivity(UserSubinfoUI.class, new Intent().putExtra("pagetype", "0")).create().close();
            screen.resume();
            TextView balance = screen.get().findViewById(ResourceUtil.getResId(screen.get(), "id", "tvMyBalance"));
            for (int i = 0; i < 50 && !"88.00".equals(balance.getText().toString()); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("88.00", balance.getText().toString());
        } finally {
            // Both statics are reset so that a session and a pending flag do not leak into other
            // tests.
            UserSession.accountInfo = null;
            Common.sendPending = false;
            Constants.BASE_URL = baseUrl;
            server.stop();
        }
    }
}

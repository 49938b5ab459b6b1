package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.bumptech.glide.Glide;
import com.lorlator.R;
import com.lorlator.base.BaseMatchActivity;
import com.lorlator.config.MatchChannelManager;
import com.lorlator.http.HttpClientManager;
import com.lorlator.matchdata.bean.MatchAllEventConfigBean;
import com.lorlator.teamplayer.team.basketball.BasketballTeamPagerAdapter;
import com.lorlator.util.StaticVariable;
import com.selvolia.ARouter;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;

import server.ContentServer;

/**
 * The league data page (sinasports://match.allevent), with the leagues the remote config hands over, shows its
 * back and share controls, the league tab and the standings tab, and asks for the first league's table; each team row
 * shows its logo with a size, its name, and the played, won/drawn/lost, goals and points columns side by side under
 * the heading row; a cup whose groups' answer fails shows its error; a line of the NBA table's playoff bracket, drawn
 * again, draws its connector once. The module's request queue goes through the
 * content-server stand-in (the system proxy setting).
 * The NBA deal page, whose answer has tabs and no header image, puts its loading view away; its team tab lists a team
 * with no trades yet. An NBA team's schedule tab without games stops asking and shows its empty page.
 */
@RunWith(RobolectricTestRunner.class)
public class LeagueStandingsPageTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    private static String team(String order, String name, String score) {
        return "{\"order\":\"" + order + "\",\"team_name\":\"" + name + "\",\"tid\":\"t" + order + "\",\"played\":\"20\","
                + "\"win\":\"14\",\"draw\":\"4\",\"lose\":\"2\",\"goal\":\"40\",\"losegoal\":\"12\",\"score\":\"" + score
                + "\",\"area\":\"euro\"}";
    }

    @Test
    public void standingsRowsShowTeamsAndColumnsInOneLine() throws Exception {
        ContentServer server = new ContentServer().answer("/api/standings", "{\"result\":{\"status\":{\"code\":0},"
                + "\"data\":{\"option\":[{\"display_name\":\"2026\",\"value\":\"2026\"}],\"teams\":["
                + team("1", "Arsenal", "46") + "," + team("2", "Chelsea", "41") + "]}}}");
        ProxySelector old = proxyTo(server);
        try {
            ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
            MatchChannelManager.INSTANCE.decodeJSON(new JSONObject("{\"gamedata\":[{\"id\":\"premier\",\"screen\":\"Premier\","
                    + "\"lid\":\"8\",\"sub\":[{\"id\":\"STANDING\",\"screen\":\"Table\",\"item\":[{\"id\":\"STANDING\","
                    + "\"url\":\"http://saga.sports.galvevio.com.cn/api/standings?lid={lid}&season={season}\","
                    + "\"query\":{\"lid\":\"8\",\"season\":\"2026\"}}]}]}],\"gamedata_added\":{\"h5_page\":[{\"lid\":\"9\","
                    + "\"season\":\"2026\",\"sub_id\":\"STANDING\",\"page_url\":\"https://h5.example/cup\"}]}}"));
            Intent intent;
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                ARouter.jump(from.get(), "sinasports://match.allevent");
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup()) {
                Activity page = controller.get();
                RecyclerView rows = null;
                for (int i = 0; i < 100 && (rows == null || rows.getChildCount() < 3); i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(50);
                    View content = page.findViewById(R.id.fl_content);
                    rows = content == null ? null : findRecycler(content);
                }
                String asked;
                do {
                    asked = server.nextAsked(0);
                    assertNotNull("the page asked nothing for its table", asked);
                } while (!asked.contains("/api/standings?"));
                assertTrue(asked, asked.startsWith("http://saga.sports.galvevio.com.cn/api/standings?lid=8&season=2026"));
                assertNotNull("no standings list", rows);
                shadowOf(Looper.getMainLooper()).idle();

                assertTrue(page.findViewById(R.id.button_back).getWidth() > 0);
                assertTrue(page.findViewById(R.id.fl_button_share).getWidth() > 0);
                assertEquals(1, ((android.view.ViewGroup) page.findViewById(R.id.first_navigation)).getChildCount());
                assertEquals(1, ((android.view.ViewGroup) page.findViewById(R.id.sec_navigation_rg)).getChildCount());
                assertTrue(rows.getHeight() > 0);

                View first = rows.getChildAt(1);
                TextView name = first.findViewById(R.id.tv_name);
                TextView points = first.findViewById(R.id.tv_score);
                View logo = first.findViewById(R.id.iv_logo);
                assertEquals("Arsenal", name.getText().toString());
                assertEquals("46", points.getText().toString());
                assertEquals("14/4/2", ((TextView) first.findViewById(R.id.tv_win)).getText().toString());
                assertTrue(logo.getWidth() > 0 && logo.getHeight() > 0);
                int[] n = new int[2];
                int[] p = new int[2];
                name.getLocationInWindow(n);
                points.getLocationInWindow(p);
                assertTrue(name.getWidth() > 0 && n[0] + name.getWidth() <= p[0]);
                assertTrue(Math.abs((n[1] + name.getHeight() / 2) - (p[1] + points.getHeight() / 2)) <= 2);
            }
        } finally {
            ProxySelector.setDefault(old);
            MatchChannelManager.INSTANCE.matchAllEventConfigBean = new MatchAllEventConfigBean();
            MatchChannelManager.INSTANCE.mGameDataAddedDataList = null;
            RequestQueue queue = StaticVariable.getRequestQueue();
            StaticVariable.setRequestQueue(null);
            if (queue != null) {
                queue.stop();
            }
            server.stop();
        }
    }

    /**
     * A cup's table from its knockout rounds and then its groups: when the groups' answer fails, the page shows its
     * error, not the rounds alone as a table.
     */
    @Test
    public void cupTableWhoseGroupsFailShowsTheError() throws Exception {
        ContentServer server = new ContentServer()
                .answer("/api/cup/series", "{\"result\":{\"status\":{\"code\":0},\"data\":{\"periods\":[{\"period\":\"Final\","
                        + "\"series\":[{\"matchs\":[{\"score1\":\"2\",\"score2\":\"1\"}],\"teams\":[{\"team\":\"Arsenal\",\"tid\":\"t1\"},"
                        + "{\"team\":\"Chelsea\",\"tid\":\"t2\"}],\"winner\":\"t1\"}]}]}}}")
                .answer("/api/cup/groups", "{\"result\":{\"status\":{\"code\":1,\"msg\":\"busy\"}}}");
        ProxySelector old = proxyTo(server);
        try {
            ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
            MatchChannelManager.INSTANCE.decodeJSON(new JSONObject("{\"gamedata\":[{\"id\":\"uefa\",\"screen\":\"Cup\",\"lid\":\"7\","
                    + "\"sub\":[{\"id\":\"STANDING\",\"screen\":\"Table\",\"item\":[{\"id\":\"SERIES\","
                    + "\"url\":\"http://saga.sports.galvevio.com.cn/api/cup/series?season=2026\"},{\"id\":\"GROUP_STANDING\","
                    + "\"url\":\"http://saga.sports.galvevio.com.cn/api/cup/groups?season=2026\"}]}]}]}"));
            Intent intent;
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                ARouter.jump(from.get(), "sinasports://match.allevent");
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup()) {
                View root = controller.get().getWindow().getDecorView();
                String error = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u5c1d\u8bd5\u5237\u65b0";
                RecyclerView rows = null;
                for (int i = 0; i < 100 && Touch.withText(root, error) == null && (rows == null || rows.getChildCount() == 0); i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(50);
                    View content = controller.get().findViewById(R.id.fl_content);
                    rows = content == null ? null : findRecycler(content);
                }
                String asked;
                do {
                    asked = server.nextAsked(0);
                    assertNotNull("the page asked nothing for the groups", asked);
                } while (!asked.contains("/api/cup/groups?"));
                assertNotNull("the page shows no error", Touch.withText(root, error));
            }
        } finally {
            ProxySelector.setDefault(old);
            MatchChannelManager.INSTANCE.matchAllEventConfigBean = new MatchAllEventConfigBean();
            MatchChannelManager.INSTANCE.mGameDataAddedDataList = null;
            RequestQueue queue = StaticVariable.getRequestQueue();
            StaticVariable.setRequestQueue(null);
            if (queue != null) {
                queue.stop();
            }
            server.stop();
        }
    }

    /** One round of a bracket side: its series, each between a left and a right team that won 4-1. */
    private static String bracketRound(String name, int series) {
        StringBuilder round = new StringBuilder("{");
        for (int i = 1; i <= series; i++) {
            round.append(i > 1 ? "," : "").append("\"order_").append(i).append("\":{\"teams\":[{\"pos\":\"left\",\"tid\":\"")
                    .append(name).append(i).append("l\",\"team_name\":\"").append(name).append(i).append(" left\",\"winner\":\"1\","
                    + "\"record\":\"4\"},{\"pos\":\"right\",\"tid\":\"").append(name).append(i).append("r\",\"team_name\":\"")
                    .append(name).append(i).append(" right\",\"winner\":\"0\",\"record\":\"1\"}]}");
        }
        return round.append('}').toString();
    }

    /** The NBA standings with the playoff bracket on top: a bracket line drawn again draws its connector once, not twice. */
    @Test
    public void nbaBracketLineDrawnAgainDrawsItsConnectorOnce() throws Exception {
        String standings = "\"teams\":[{\"rank\":\"1\",\"name\":\"Lakers\",\"tid\":\"t1\",\"wins\":\"50\",\"losses\":\"32\"}]}]}}}";
        String side = "{\"round_1\":" + bracketRound("r1s", 4) + ",\"round_2\":" + bracketRound("r2s", 2)
                + ",\"round_3\":" + bracketRound("r3s", 1) + "}";
        ContentServer server = new ContentServer()
                .answer("/api/nba/conference", "{\"result\":{\"status\":{\"code\":0},\"data\":{\"option\":[{\"display_name\":"
                        + "\"2026\",\"value\":\"2026\"}],\"standings\":[{\"conference\":\"western\"," + standings)
                .answer("/api/nba/division", "{\"result\":{\"status\":{\"code\":0},\"data\":{\"standings\":[{\"division\":"
                        + "\"pacific\"," + standings)
                .answer("/api/nba/series", "{\"result\":{\"status\":{\"code\":0},\"data\":{\"season\":\"2026\",\"bracket\":{"
                        + "\"western\":" + side + ",\"final\":{\"round_1\":" + bracketRound("f", 1) + "},\"eastern\":" + side + "}}}}");
        ProxySelector old = proxyTo(server);
        try {
            ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
            MatchChannelManager.INSTANCE.decodeJSON(new JSONObject("{\"gamedata\":[{\"id\":\"NBA\",\"screen\":\"NBA\",\"lid\":\"1\","
                    + "\"sub\":[{\"id\":\"STANDING\",\"screen\":\"Standings\",\"item\":[{\"id\":\"CONFERENCE_STANDING\","
                    + "\"url\":\"http://saga.sports.galvevio.com.cn/api/nba/conference\"},{\"id\":\"DIVISION_STANDING\","
                    + "\"url\":\"http://saga.sports.galvevio.com.cn/api/nba/division\"},{\"id\":\"SERIES\","
                    + "\"url\":\"http://saga.sports.galvevio.com.cn/api/nba/series\"}]}]}]}"));
            Intent intent;
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                ARouter.jump(from.get(), "sinasports://match.allevent");
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup()) {
                View line = null;
                for (int i = 0; i < 100 && (line == null || line.getHeight() == 0); i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(50);
                    line = controller.get().findViewById(R.id.line_w_1);
                }
                assertNotNull(server.nextAsked(0), line);
                Canvas canvas = new Canvas(Bitmap.createBitmap(line.getWidth(), line.getHeight(), Bitmap.Config.ARGB_8888));
                line.draw(canvas);
                line.draw(canvas);
                ShadowCanvas drawn = shadowOf(canvas);
                assertEquals(6, drawn.getPathPaintHistoryCount());
                for (int i = 0; i < 3; i++) {
                    assertEquals(shadowOf(drawn.getDrawnPath(i)).getPoints(), shadowOf(drawn.getDrawnPath(i + 3)).getPoints());
                }
            }
        } finally {
            ProxySelector.setDefault(old);
            MatchChannelManager.INSTANCE.matchAllEventConfigBean = new MatchAllEventConfigBean();
            MatchChannelManager.INSTANCE.mGameDataAddedDataList = null;
            RequestQueue queue = StaticVariable.getRequestQueue();
            StaticVariable.setRequestQueue(null);
            if (queue != null) {
                queue.stop();
            }
            server.stop();
        }
    }

    /** Points the system proxy setting at the stand-in; gives back the setting it replaced. */
    private static ProxySelector proxyTo(ContentServer server) {
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            // Only while it is the default: a client built meanwhile goes direct again once the test ends.
            @Override
            public List<Proxy> select(URI uri) {
                return this == ProxySelector.getDefault()
                        ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort())))
                        : old.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        return old;
    }

    /** The NBA deal page (sinasports://deal.subject): an answer with tabs but no header image shows the tabs. */
    @Test
    public void nbaDealAnswerWithoutHeaderImageClearsTheLoadingView() throws Exception {
        String name = "\u7403\u961f\u8bb0\u5f55";
        ContentServer server = new ContentServer().answer("/api/data/transaction", "{\"status\":{\"code\":0,\"msg\":"
                + "\"success\"},\"season\":\"25/26\",\"data\":{\"tags\":[{\"id\":\"team\",\"name\":\"" + name + "\","
                + "\"schema\":\"sinasports://nba.deal.teamtrans?name=" + URLEncoder.encode(name, "UTF-8") + "\"}]}}");
        ProxySelector old = proxyTo(server);
        // The deal page's request library installs its own cookie handler on first use.
        CookieHandler cookies = CookieHandler.getDefault();
        try {
            ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
            Intent intent;
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                ARouter.jump(from.get(), "sinasports://deal.subject");
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            assertEquals(BaseMatchActivity.class.getName(), intent.getComponent().getClassName());
            try (ActivityController<BaseMatchActivity> controller = Robolectric.buildActivity(BaseMatchActivity.class, intent).setup()) {
                View page = controller.get().mFragment.getView();
                ViewPager tabs = page.findViewById(R.id.nba_deal_viewpager);
                for (int i = 0; i < 100 && tabs.getAdapter().getCount() == 0; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(50);
                }
                assertEquals(server.nextAsked(0), name, tabs.getAdapter().getPageTitle(0));
                assertEquals(View.GONE, page.findViewById(R.id.page_load).getVisibility());
            }
        } finally {
            ProxySelector.setDefault(old);
            CookieHandler.setDefault(cookies);
            server.stop();
        }
    }

    /** The football league table (sinasports://player.trank): an answer without a caption shows its last team too. */
    @Test
    public void footballTableWithoutCaptionShowsItsLastTeam() throws Exception {
        ContentServer server = new ContentServer().answer("/api/data/dbzuqiu_ts_standings", "{\"result\":{\"status\":"
                + "{\"code\":0},\"data\":{\"teams\":[" + team("1", "Arsenal", "46") + "," + team("2", "Chelsea", "41") + "]}}}");
        ProxySelector old = proxyTo(server);
        try {
            ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
            Intent intent;
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                ARouter.jump(from.get(), "sinasports://player.trank?id=8");
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup()) {
                RecyclerView rows = null;
                for (int i = 0; i < 100 && (rows == null || rows.getChildCount() < 2); i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(50);
                    rows = findRecycler(((BaseMatchActivity) controller.get()).mFragment.getView());
                }
                assertNotNull(server.nextAsked(0), rows);
                assertEquals(3, rows.getAdapter().getItemCount());
                assertEquals("Chelsea", ((TextView) rows.getChildAt(1).findViewById(R.id.iv_country)).getText().toString());
            }
        } finally {
            ProxySelector.setDefault(old);
            RequestQueue queue = StaticVariable.getRequestQueue();
            StaticVariable.setRequestQueue(null);
            if (queue != null) {
                queue.stop();
            }
            server.stop();
        }
    }

    /** The NBA deal page's team tab (sinasports://nba.deal.teamtrans): a team with no trades yet is listed with the rest. */
    @Test
    public void nbaDealTeamTabListsATeamWithoutTrades() throws Exception {
        String name = "\u7403\u961f\u8bb0\u5f55";
        ContentServer server = new ContentServer().answer("/api/data/transaction", "{\"status\":{\"code\":0},\"data\":"
                + "{\"tags\":[{\"id\":\"team\",\"name\":\"" + name + "\",\"schema\":\"sinasports://nba.deal.teamtrans\"}]}}")
                .answer("/api/data/teamtrans", "{\"status\":{\"code\":0},\"seasonDesc\":\"2025-2026\",\"data\":{\"west\":"
                + "[{\"id\":\"t3\",\"name\":\"Denver\",\"records\":[]}],\"east\":[{\"id\":\"t1\",\"name\":\"Boston\","
                + "\"records\":[{\"type\":\"in\",\"desc\":\"signed\"}]},{\"id\":\"t2\",\"name\":\"Miami\"}]}}");
        ProxySelector old = proxyTo(server);
        CookieHandler cookies = CookieHandler.getDefault();
        try {
            ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
            Intent intent;
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                ARouter.jump(from.get(), "sinasports://deal.subject");
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            try (ActivityController<BaseMatchActivity> controller = Robolectric.buildActivity(BaseMatchActivity.class, intent).setup()) {
                View page = controller.get().mFragment.getView();
                RecyclerView teams = null;
                for (int i = 0; i < 100 && (teams == null || teams.getChildCount() < 2); i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(50);
                    teams = page.findViewById(R.id.rv_team_list);
                }
                assertNotNull("no team list", teams);
                assertEquals(2, teams.getChildCount());
                assertEquals("Miami", ((TextView) teams.getChildAt(1).findViewById(R.id.tv_team_name)).getText().toString());
            }
        } finally {
            ProxySelector.setDefault(old);
            CookieHandler.setDefault(cookies);
            server.stop();
        }
    }

    private static String cbaGame(String mid, String date, String time, String status, String home, String away) {
        return "{\"LivecastID\":\"" + mid + "\",\"dates\":\"" + date + "\",\"time\":\"" + time + "\",\"ScheduleTypeID\":\"1\","
                + "\"Status\":\"" + status + "\",\"HomeTeamSSYPet\":\"" + home + "\",\"HomeTeamSSYAvatar\":\"http://n.example/"
                + home + ".png\",\"HomeTeamScore\":\"98\",\"VisitingTeamSSYPet\":\"" + away + "\",\"VisitingTeamSSYAvatar\":"
                + "\"http://n.example/" + away + ".png\",\"VisitingTeamScore\":\"91\"}";
    }

    /**
     * The CBA team page's schedule tab (sinasports://team.detail/new/basketball, second tab): a game whose date is
     * still empty shows its row, with its teams and start time, after the dated ones, and the page stays open. The
     * tab is made by the page's own pager adapter, since the page's team answer comes over https through a queue of
     * its own that the stand-in can't serve; the tab's schedule answer goes through the module's queue.
     */
    @Test
    public void cbaTeamScheduleShowsAGameWithoutADate() throws Exception {
        ContentServer server = new ContentServer().answer("/api/data/team_moutan", "{\"result\":{\"status\":{\"code\":0},"
                + "\"data\":[" + cbaGame("m1", "2026-01-10", "19:35", "4", "Beijing", "Shanghai") + ","
                + cbaGame("m2", "2026-02-03", "19:35", "4", "Guangdong", "Beijing") + ","
                + cbaGame("m3", "", "20:00", "1", "Beijing", "Liaoning") + "]}}");
        ProxySelector old = proxyTo(server);
        try {
            ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
            // The data api is https: the module's queue sends it to the stand-in as plain HTTP.
            RequestQueue queue = new RequestQueue(new DiskBasedCache(RuntimeEnvironment.getApplication().getCacheDir()),
                    new BasicNetwork(new HurlStack() {
                        @Override
                        protected URLConnection createConnection(URL url) throws IOException {
                            return new URL("http", url.getHost(), url.getFile()).openConnection();
                        }
                    }));
            queue.start();
            StaticVariable.setRequestQueue(queue);
            try (ActivityController<BaseMatchActivity> controller = Robolectric.buildActivity(BaseMatchActivity.class).setup()) {
                BaseMatchActivity page = controller.get();
                BasketballTeamPagerAdapter tabs = new BasketballTeamPagerAdapter(page.getSupportFragmentManager(), "cba");
                tabs.setData("Beijing", page.getResources().getStringArray(R.array.sssdk_nba_team_tabs), "cba_7", "cba_7");
                assertEquals("\u8d5b\u7a0b", tabs.getPageTitle(1));
                Fragment schedule = tabs.getItem(1);
                page.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, schedule).commitNow();
                RecyclerView rows = null;
                for (int i = 0; i < 100 && (rows == null || rows.getChildCount() < 3); i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(50);
                    rows = findRecycler(schedule.getView());
                }
                String asked;
                do {
                    asked = server.nextAsked(0);
                    assertNotNull("the tab asked nothing for its schedule", asked);
                } while (!asked.contains("/api/data/team_moutan?"));
                assertTrue(asked, asked.startsWith("http://data-api.example/api/data/team_moutan?team=cba_7&"));
                assertNotNull("no schedule list", rows);
                assertEquals(3, rows.getChildCount());
                View undated = rows.getChildAt(2);
                assertEquals("Beijing", ((TextView) undated.findViewById(R.id.tv_name_left)).getText().toString());
                assertEquals("Liaoning", ((TextView) undated.findViewById(R.id.tv_name_right)).getText().toString());
                assertEquals("20:00", ((TextView) undated.findViewById(R.id.tv_score)).getText().toString());
                assertTrue(undated.getHeight() > 0);
                assertTrue(schedule.isResumed());
                assertFalse(page.isFinishing());
            }
        } finally {
            ProxySelector.setDefault(old);
            RequestQueue queue = StaticVariable.getRequestQueue();
            StaticVariable.setRequestQueue(null);
            if (queue != null) {
                queue.stop();
            }
            server.stop();
        }
    }

    /**
     * The NBA team page's schedule tab (sinasports://team.detail/new/basketball, second tab) for a team with no games
     * in the months asked, nor around month 5: the tab asks for the fallback months once, then shows its empty page.
     */
    @Test
    public void nbaTeamScheduleWithoutGamesShowsTheEmptyPage() throws Exception {
        ContentServer server = new ContentServer().answer("/as/api/schedule/team_month",
                "{\"result\":{\"status\":{\"code\":0},\"data\":{\"matchs\":[]}}}");
        ProxySelector old = proxyTo(server);
        try {
            ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
            try (ActivityController<BaseMatchActivity> controller = Robolectric.buildActivity(BaseMatchActivity.class).setup()) {
                BaseMatchActivity page = controller.get();
                BasketballTeamPagerAdapter tabs = new BasketballTeamPagerAdapter(page.getSupportFragmentManager(), "nba");
                tabs.setData("Boston", page.getResources().getStringArray(R.array.sssdk_nba_team_tabs), "t1", "t1");
                Fragment schedule = tabs.getItem(1);
                page.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, schedule).commitNow();
                TextView message = schedule.getView().findViewById(R.id.page_msg);
                String empty = page.getString(R.string.sssdk_empty_content_error);
                int asked = 0;
                // Until the empty page shows, or ten seconds by the clock.
                for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                        && !empty.equals(message.getText().toString()); ) {
                    shadowOf(Looper.getMainLooper()).idle();
                    String next = server.nextAsked(0);
                    if (next == null) {
                        Thread.sleep(50);
                    } else if (next.contains("/as/api/schedule/team_month?")) {
                        asked++;
                    }
                }
                assertTrue("asked " + asked + " times", asked >= 1 && asked <= 2);
                assertEquals(View.VISIBLE, schedule.getView().findViewById(R.id.page_load).getVisibility());
                assertEquals(empty, message.getText().toString());
            }
        } finally {
            ProxySelector.setDefault(old);
            RequestQueue queue = StaticVariable.getRequestQueue();
            StaticVariable.setRequestQueue(null);
            if (queue != null) {
                queue.stop();
            }
            server.stop();
        }
    }

    /**
     * The team's weibo page (sinasports://team.weibo), with a full page of 20 posts: a post's row loads its poster's
     * avatar, and a repost of a post with a picture and no words loads that picture.
     */
    @Test
    public void teamWeiboRowsLoadTheirAvatarsAndPictures() throws Exception {
        StringBuilder posts = new StringBuilder("{\"id\":\"w0\",\"text\":\"Match day\",\"user\":{\"id\":\"u1\","
                + "\"screen_name\":\"Arsenal\",\"profile_image_url\":\"http://img.example/avatar.jpg\"}},{\"id\":\"w1\",\"text\":\"Look\","
                + "\"retweeted_status\":{\"text\":\"\",\"thumbnail_pic\":\"http://img.example/quoted.jpg\"}}");
        for (int i = 2; i < 20; i++) {
            posts.append(",{\"id\":\"w").append(i).append("\",\"text\":\"Post ").append(i).append("\"}");
        }
        ContentServer server = new ContentServer().answer("/sports_client/team_weibo", "{\"result\":{\"status\":{\"code\":0},"
                + "\"data\":{\"timeline\":[" + posts + "]}}}");
        ProxySelector old = proxyTo(server);
        // Glide's client takes the proxy setting when it is built, so one built in an earlier test goes direct.
        Glide.tearDown();
        HttpClient client = HttpClientManager.getHttpClient();
        client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost("localhost", server.getPort()));
        try {
            ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
            Intent intent;
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                ARouter.jump(from.get(), "sinasports://team.weibo?id=t1");
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup()) {
                List<String> asked = new ArrayList<>();
                for (int i = 0; i < 100 && !(asked.contains("http://img.example/avatar.jpg")
                        && asked.contains("http://img.example/quoted.jpg")); i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    for (String next; (next = server.nextAsked(0)) != null; ) {
                        asked.add(next);
                    }
                    Thread.sleep(50);
                }
                assertNotNull(Touch.withText(controller.get().getWindow().getDecorView(), "Match day"));
                assertTrue(asked.toString(), asked.contains("http://img.example/avatar.jpg"));
                assertTrue(asked.toString(), asked.contains("http://img.example/quoted.jpg"));
            }
        } finally {
            ProxySelector.setDefault(old);
            client.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            server.stop();
        }
    }

    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

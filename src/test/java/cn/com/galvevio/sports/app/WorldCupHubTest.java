/*
 * Opens each World Cup page through WorldCupUtil's entry points and checks what it shows from the
 * answers of a local ContentServer. setUp routes three kinds of client to that server: a default
 * ProxySelector, a Volley queue whose HurlStack rewrites URLs to plain http through the proxy, and
 * the HttpClientManager client's default proxy. close undoes all three and stops the server. The
 * selector blocks on the shown latch until open has built the page, so no answer arrives before
 * the page exists. Tests find views by their exact visible text while polling the main looper; if
 * a text never shows, the view tree is dumped and the server's request log is reported.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.StaticVariable;
import cn.com.galvevio.sports.utils.Variable;
import cn.com.galvevio.sports.worldcup.common.WorldCupConstants;
import cn.com.galvevio.sports.worldcup.common.WorldCupUtil;

import com.android.volley.RequestQueue;
import com.lorlator.http.HttpClientManager;
import custom.android.util.SharedPrefUtil;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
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
 * The 2018 World Cup pages from the places that open them (WorldCupUtil): the hub with its schedule and
 * video tabs, the knockout chart, the follow page and the host-team picker, each with the answers of the
 * content server stand-in (the request queue sends the https calendar to it as plain HTTP, the system proxy
 * setting the other clients' requests).
 */
@RunWith(RobolectricTestRunner.class)
public class WorldCupHubTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();
    private static final String OK = "{\"result\":{\"status\":{\"code\":0},\"data\":";
    /** Two matches of the round of 16 (June 30). */
    private static final String CALENDAR = OK + "[{\"livecast_id\":\"wc1\",\"Team1\":\"法国\",\"Team2\":\"阿根廷\","
            + "\"Team1Id\":\"t1\",\"Team2Id\":\"t2\",\"date\":\"2018-06-30\",\"time\":\"22:00\",\"status\":1,"
            + "\"Round_cn\":\"1/8决赛\",\"Discipline\":\"football\"},{\"livecast_id\":\"wc2\",\"Team1\":\"乌拉圭\","
            + "\"Team2\":\"葡萄牙\",\"Team1Id\":\"t3\",\"Team2Id\":\"t4\",\"date\":\"2018-06-30\",\"time\":\"16:00\","
            + "\"status\":1,\"Round_cn\":\"1/8决赛\",\"Discipline\":\"football\"}]}}";

    private ContentServer server;
    private ProxySelector system;
    private RequestQueue queue;
    /**
     * Set by open and destroyed in close before start.
     */
    private ActivityController<? extends Activity> page;
    /**
     * The plain activity each test opens a page from; close destroys it after the page.
     */
    private ActivityController<Activity> start;
    /** Held until the page shows: a real network answers after the page is on screen, and the pages drop earlier answers. */
    private final CountDownLatch shown = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        // Every test gets the calendar and teams answers; each test adds its own with
        // server.answer before opening a page.
        server = new ContentServer().answer("/worldcup/api/schedule/calendar", CALENDAR).answer("/sports/2018/app/teams.json", teams());
        final Proxy toServer = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort()));
        // Kept so close can put it back.
        system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                try {
                    // Each lookup waits up to 10 seconds for shown and returns at once after the
                    // countdown; an interrupt is re-flagged on the thread, not lost.
                    shown.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // A selector still held by a client after close is no longer the default, so it
                // sends that client direct.
                return Collections.singletonList(this == ProxySelector.getDefault() ? toServer : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        queue = new RequestQueue(new DiskBasedCache(RuntimeEnvironment.getApplication().getCacheDir()),
                new BasicNetwork(new HurlStack() {
                    @Override
                    protected URLConnection createConnection(URL url) throws IOException {
                        // The URL is rebuilt as http with the same host and file (path plus
                        // query), dropping any explicit port, and opened through the server as a
                        // proxy.
                        return new URL("http", url.getHost(), url.getFile()).openConnection(toServer);
                    }
                }));
        queue.start();
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        // The shared queue is set after initApp, so the app's requests use this queue.
        StaticVariable.setRequestQueue(queue);
        // The HttpClientManager client takes its route from its params, so the server is set there
        // as the default proxy; close removes it.
        HttpClientManager.getHttpClient().getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                new HttpHost("localhost", server.getPort()));
    }

    @After
    public void close() {
        // Counted down first, so a lookup still blocked in select is released even when a test
        // failed before open.
        shown.countDown();
        if (page != null) {
            // The page is destroyed before the starting activity, and idling lets its destroy work
            // run while the proxies and the queue are still in place.
            page.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (start != null) {
            start.pause().stop().destroy();
        }
        ProxySelector.setDefault(system);
        HttpClientManager.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
        StaticVariable.setRequestQueue(null);
        queue.stop();
        server.stop();
    }

    /** Eight groups (A to H) of four teams, the third of group A named 埃及. */
    private static String teams() {
        // Builds {"A":[...],...,"H":[...]} with ids 1 to 32 given by g*4+t+1. Group A's third team
        // (g=0, t=2) therefore has id 3, which is the host id the picker and logo tests expect.
        // Every other team is named 队 plus its id; for example, group B's first team is 队5.
        StringBuilder data = new StringBuilder("{");
        for (int g = 0; g < 8; g++) {
            data.append(g == 0 ? "" : ",").append('"').append((char) ('A' + g)).append("\":[");
            for (int t = 0; t < 4; t++) {
                data.append(t == 0 ? "" : ",").append("{\"id\":\"").append(g * 4 + t + 1).append("\",\"cn\":\"")
                        .append(g == 0 && t == 2 ? "埃及" : "队" + (g * 4 + t + 1)).append("\"}");
            }
            data.append(']');
        }
        return OK + data + "}}}";
    }

    /** Opens the page that the call just started from a plain activity. */
    private Activity open(Activity from) throws Exception {
        // Takes the intent the entry point just started and fails the test if there is none.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was opened", intent);
        // The page is built by the class name in the intent; only after setup is shown released,
        // letting the held network lookups go on.
        page = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        shown.countDown();
        return page.get();
    }

    /** Idles until the view (found again each time, pages come and go) shows the text. */
    private View waitForText(ViewGroup root, String text) throws InterruptedException {
        // Up to 200 rounds of idling and 50 ms sleeps (about 10 seconds). On timeout, it prints
        // the view tree and puts every request the server logged into the failure message.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View found = find(root, text);
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        StringBuilder asked = new StringBuilder();
        // Drains the server's log until nextAsked returns null.
        for (String a; (a = server.nextAsked(0)) != null; ) asked.append("\n").append(a);
        dump(root, "");
        throw new AssertionError("nothing shows " + text + asked);
    }

    private static View find(View view, String text) {
        // A hidden or gone view is skipped with its whole subtree, so text in a tab that is not
        // shown never matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The text must match the TextView's whole text exactly, not a part of it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth first in child order; the first match wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void dump(View v, String ind) {
        String id = "";
        // A view whose id has no resource name leaves the name blank instead of failing the dump.
        try { if (v.getId() != View.NO_ID) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) {}
        // One line per view: class, id name, size, visibility when not visible, text for a
        // TextView and item count for an AdapterView, indented two spaces per level.
        System.out.println("DUMP" + ind + v.getClass().getSimpleName() + " " + id + " " + v.getWidth() + "x" + v.getHeight() + (v.getVisibility()!=View.VISIBLE?" vis="+v.getVisibility():"") + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + (v instanceof android.widget.AdapterView ? " count=" + ((android.widget.AdapterView) v).getCount() : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    private static ViewGroup content(Activity activity) {
        // The decor view is the window's whole tree, so find also searches bars outside the
        // content frame.
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    @Test
    public void hubShowsTheScheduleAndTheVideosInItsTabs() throws Exception {
        // The hub's video tab asks for both video lists; the news list is answered with an empty
        // feed.
        server.answer("/api/app/videolist.json", OK + "{\"focus_video\":[{\"title\":\"开幕式集锦\",\"url\":\"http://video.example/1\","
                + "\"videoLength\":263000}],\"hot_video\":[{\"title\":\"梅西任意球\",\"subtitle\":\"阿根廷\",\"url\":\"http://video.example/2\"}]}}}")
                .answer("/worldcup/news/videolist", OK + "{\"feed\":[],\"req_time\":\"1530000000\",\"end\":\"1\"}}}");
        // start is kept so close destroys this activity as well.
        Activity from = (start = Robolectric.buildActivity(Activity.class).setup()).get();
        WorldCupUtil.jumpToWorldCup(from);
        Activity hub = open(from);

        // The schedule tab must show the calendar, and the found row must also be laid out with a
        // size.
        hub.findViewById(R.id.rb_schedule).performClick();
        View row = waitForText(content(hub), "阿根廷");
        assertTrue("the schedule row has no size", row.getWidth() > 0 && row.getHeight() > 0);

        hub.findViewById(R.id.rb_video).performClick();
        assertNotNull(waitForText(content(hub), "梅西任意球"));
        assertNotNull(waitForText(content(hub), "开幕式集锦"));
    }

    @Test
    public void knockoutChartListsTheRoundOf16() throws Exception {
        // The chart's own answer; its rows still come from the shared calendar answer.
        server.answer("/api/app/matchmap.json", OK + "{\"map\":\"http://pic.example/map.png\"}}}");
        Activity from = (start = Robolectric.buildActivity(Activity.class).setup()).get();
        WorldCupUtil.jumpAgainstPicture(from);
        Activity chart = open(from);

        assertNotNull(waitForText(content(chart), "乌拉圭"));
        // Tapping the top bar has to finish the chart.
        chart.findViewById(R.id.top_bar_layout).performClick();
        assertTrue("the bar did not close the chart", chart.isFinishing());
    }

    @Test
    public void followPageListsTheTeams() throws Exception {
        Activity from = (start = Robolectric.buildActivity(Activity.class).setup()).get();
        WorldCupUtil.toWordCupSubscribe(from);
        Activity follow = open(from);

        // The follow page lists the teams from the teams answer; the team's row must be laid out.
        View team = waitForText(content(follow), "埃及");
        assertTrue("the team row has no size", team.getHeight() > 0);
        assertNotNull(waitForText(content(follow), "我的关注"));
    }

    @Test
    public void followPageShowsATeamWithoutPlayersAsEmpty() throws Exception {
        // Requests to this host are answered with an empty list, so the page shows its empty text.
        server.answer("api.sports.galvevio.com.cn/", OK + "[]}}");
        Activity from = (start = Robolectric.buildActivity(Activity.class).setup()).get();
        WorldCupUtil.toWordCupSubscribe(from);
        Activity follow = open(from);

        assertNotNull(waitForText(content(follow), "暂无关注"));
        ((View) waitForText(content(follow), "埃及").getParent()).performClick();
        assertNotNull(waitForText(content(follow), "暂无关注"));
    }

    @Test
    public void hostTeamLogoOpensThePageOfItsTeam() throws Exception {
        // The host team (kept as setHostTeam keeps it) is followed; its follow entry has a fuid of its own.
        SharedPrefUtil.getInstance().putString(RuntimeEnvironment.getApplication(), WorldCupConstants.HOST_TEAM_ID, "3");
        // The follow list holds one entry whose team_id of 3 matches the host team id set above.
        server.answer("/sports/2018/app/subscribe_getlist.d.json", OK + "[{\"fuid\":\"9003\",\"fuid_type\":\"1\",\"team_id\":\"3\"}]}}");
        Activity from = (start = Robolectric.buildActivity(Activity.class).setup()).get();
        WorldCupUtil.toWordCupSubscribe(from);
        Activity follow = open(from);

        // The logo has no text, so the first row of the recycler view is polled for it instead.
        View logo = null;
        for (int i = 0; i < 200 && logo == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = follow.findViewById(R.id.subscribe_recycler_view);
            logo = list != null && list.getChildCount() > 0 ? list.getChildAt(0).findViewById(R.id.logo_view) : null;
            Thread.sleep(50);
        }
        assertNotNull("no host team row came", logo);
        logo.performClick();
        // The started page's url ends in the host team's id of 3.
        assertEquals("http://super.example/sports/football/country/detail_3.html",
                shadowOf(follow).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void pickerSetsTheChosenTeamAsHost() throws Exception {
        Activity from = (start = Robolectric.buildActivity(Activity.class).setup()).get();
        // With checkActivities on, starting an activity that the manifest does not declare throws.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WorldCupUtil.jumpToWorldCupFlag(from, true);
        Activity picker = open(from);

        View egypt = waitForText(content(picker), "埃及");
        ((View) egypt.getParent().getParent()).performClick();
        // Idling runs the click's work before the picker's state is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("choosing a team did not close the picker", picker.isFinishing());
        // Choosing group A's third team stores its id, 3, as the host team.
        assertEquals("3", Variable.getInstance().getHostTeamId());
    }
}

/*
 * Drives the match page end to end under Robolectric with canned JSON answers. Each test that
 * needs data registers answers on a ContentServer and routes the app's Volley queue to it by
 * rewriting every request URL to plain http, sent through an HTTP proxy on the server's port. It
 * installs that queue in StaticVariable after initApp, resolves a route through ARouter and
 * launches whichever activity the resulting intent names. Answers come back on background threads,
 * so the tests poll the main looper (idle plus short sleeps, under an iteration cap) until the
 * views they check are filled. Those that install global state (queue, default proxy selector,
 * shared client proxy) restore it in finally.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.lorlator.MatchDataFragment;
import com.lorlator.http.HttpClientManager;
import com.lorlator.match.MatchFragment;
import com.lorlator.match.chat.ChatListFragment;
import com.lorlator.match.livenew.InteractLiveAdapter;
import com.lorlator.match.livenew.InteractLiveFragment;
import com.lorlator.match.liveold.WordFragment;
import com.lorlator.util.StaticVariable;
import com.selvolia.ARouter;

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
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.ContentServer;

/**
 * The match page (sinasports://match.detail) of an ongoing match with a new-style live room shows its header,
 * the tab strip and the pager, each with a real size. The live tab binds the text messages that the live room's
 * socket pushes, in the order they came, the chat tab asks for the match's comment thread and binds its comments, and cheering opens
 * (the side picker, then the cheer button). The content servers are the content-server stand-in (reached through
 * the request queue's connections), the live room's socket a local WebSocket server that the system proxy setting
 * points the socket's host at. A snooker match one frame in shows its stats on the data tab, whose native page
 * asks through the match module's shared client (its proxy setting points at the same stand-in). An older live room
 * whose text feed has no message yet shows its empty page.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchPageTest {

    /**
     * Wraps data in the envelope the app reads, with status code 0; data is pasted in raw, so the
     * caller must pass valid JSON (a bare string needs its own quotes, as in "\"tok9\""). For
     * example ok("{}") gives {"result":{"status":{"code":0},"data":{}}}.
     */
    private static String ok(String data) {
        return "{\"result\":{\"status\":{\"code\":0},\"data\":" + data + "}}";
    }

    /**
     * Builds one socket frame of kind rapid:live with a fixed type, liver and match phase; id and
     * text are pasted without escaping, so they must not contain quotes or backslashes.
     */
    private static String liveMessage(String id, String text) {
        return "{\"t\":\"rapid:live\",\"c\":{\"id\":\"" + id + "\",\"type\":\"1\",\"text\":\"" + text + "\","
                + "\"liver\":{\"nickname\":\"Liver\"},\"match\":{\"phase\":\"H2\",\"time\":\"4200\"}}}";
    }

    /**
     * Runs in three stages: wait for the socket to connect and the chat list to fill, check layout
     * sizes and the chat request, then push three live messages, step cheering open, pause, and
     * use the side picker and cheer button.
     */
    @Test
    public void matchPageShowsLiveFeedChatAndCheering() throws Exception {
        String live = "\u76f4\u64ad";
        // Taken from the app's own string resource, so the tab label matches whatever that
        // resource holds.
        String chatRoom = RuntimeEnvironment.getApplication().getString(com.lorlator.R.string.sssdk_tab_chat_room);
        // Two tabs, the live tab active and first, the chat tab second; the test later expects
        // exactly two children in the tab strip.
        String tabs = "[{\"name\":\"" + live + "\",\"code\":\"liveRoomManual\",\"active\":true},"
                + "{\"name\":\"" + chatRoom + "\",\"code\":\"chat\"}]";
        // Ongoing match (status 2) whose roomInfo names room r9 with live_type 2; channel ty and
        // comment_id c1 reappear in the expected chat request as cmntid=ty:c1:0, and livecast_id
        // 9002 as matchid.
        String match = "{\"livecast_id\":\"9002\",\"status\":2,\"date\":\"2026-12-15\",\"time\":\"19:30\","
                + "\"Team1\":\"Arsenal\",\"Team2\":\"Chelsea\",\"Team1Id\":\"t1\",\"Team2Id\":\"t2\",\"Score1\":\"3\","
                + "\"Score2\":\"1\",\"LeagueType\":\"premier\",\"Discipline\":\"football\",\"CommentChannel\":\"ty\","
                + "\"comment_id\":\"c1\",\"live_room_num\":\"r9\",\"roomInfo\":{\"room_id\":\"r9\",\"live_type\":\"2\"},"
                + "\"roomTabs\":{\"before\":[{\"name\":\"\u76f4\u64ad\u95f4\",\"code\":\"liveRoomManual\"}],\"on\":" + tabs
                + ",\"after\":" + tabs + "}}";
        // Each answer is keyed by a request path; the chat answer carries two comments, which the
        // first wait loop needs to see as two list rows.
        ContentServer server = new ContentServer()
                .answer("/sdk/api/match/info", ok(match))
                .answer("/sdk/api/match/realtime", ok("{\"status\":2,\"Team1\":\"Arsenal\",\"Team2\":\"Chelsea\","
                        + "\"Team1Id\":\"t1\",\"Team2Id\":\"t2\",\"Score1\":\"3\",\"Score2\":\"1\",\"period_cn\":\"H2\"}"))
                .answer("/rwd/index/gethot", ok("{\"host\":\"12\",\"visit\":\"8\"}"))
                .answer("/home/api/room/socketverify", ok("\"tok9\""))
                .answer("/rwd/index/isopen", ok("{}"))
                .answer("/sdk/api/match/chat", ok("{\"since\":\"s1\",\"comments\":[{\"mid\":\"m1\",\"uid\":\"u1\","
                        + "\"content\":\"Come on\",\"nick\":\"Ann\"},{\"mid\":\"m2\",\"uid\":\"u2\",\"content\":\"Great goal\","
                        + "\"nick\":\"Bob\"}],\"doc_info\":{\"mid\":\"9002\",\"channel\":\"ty\",\"comment_id\":\"c1\"}}"));
        // Exactly one WebSocket upgrade is enqueued, so only the first connection to this server
        // is answered with a socket.
        MockWebServer socket = new MockWebServer();
        // onOpen runs on the mock server's thread while the test thread reads the socket, hence
        // the atomic reference.
        AtomicReference<WebSocket> room = new AtomicReference<>();
        socket.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                room.set(webSocket);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Answers the client's close with the normal code 1000 so the close handshake
                // completes during teardown.
                webSocket.close(1000, null);
            }
        }));
        socket.start();
        // Kept so finally can restore it and the replacement can defer to it.
        ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            // Only while it is the default: a client built meanwhile goes direct again once the test ends.
            @Override
            public List<Proxy> select(URI uri) {
                if (this != ProxySelector.getDefault()) {
                    return system.select(uri);
                }
                // Only the live socket's host is sent through an HTTP proxy at the mock socket
                // server; every other host goes direct.
                return Collections.singletonList("live-socket.example".equals(uri.getHost())
                        ? new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", socket.getPort())) : Proxy.NO_PROXY);
            }

            // Connection failures are ignored rather than reported.
            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        // Proxy at the content server's port, used by every connection the queue opens.
        Proxy toServer = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort()));
        RequestQueue queue = new RequestQueue(new DiskBasedCache(RuntimeEnvironment.getApplication().getCacheDir()),
                new BasicNetwork(new HurlStack() {
                    @Override
                    protected URLConnection createConnection(URL url) throws IOException {
                        return new URL("http", url.getHost(), url.getFile()).openConnection(toServer);
                    }
                }));
        // Starts the queue's dispatcher threads so requests are served at all.
        queue.start();
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        // Installs the proxied queue as the app's shared queue; finally sets it back to null.
        StaticVariable.setRequestQueue(queue);
        // Declared outside try so finally tears down only what was built; paused records whether
        // the test already paused the page.
        ActivityController<? extends Activity> controller = null;
        boolean paused = false;
        try {
            Intent intent;
            // A throwaway activity only launches the route; Robolectric records the started intent
            // instead of launching it, and try-with-resources tears the launcher down.
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                ARouter.jump(from.get(), "sinasports://match.detail?id=9002");
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            // The activity class comes from the intent, so the test follows whatever activity the
            // route resolves to.
            controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            Activity page = controller.get();
            // Assumes the match fragment is the activity's first fragment.
            MatchFragment matchFragment = (MatchFragment) ((FragmentActivity) page).getSupportFragmentManager()
                    .getFragments().get(0);

            Looper main = Looper.getMainLooper();
            ChatListFragment chatFragment = null;
            ListView chat = null;
            // Up to 200 rounds of 50 ms: each round runs posted main-thread tasks, sleeps so the
            // Volley and socket threads can deliver, then looks the chat fragment up again because
            // it may be created late. It stops once the socket has opened and the chat list has at
            // least two rows.
            for (int i = 0; i < 200 && (room.get() == null || chat == null || chat.getChildCount() < 2); i++) {
                shadowOf(main).idle();
                Thread.sleep(50);
                chatFragment = child(matchFragment, ChatListFragment.class);
                chat = chatFragment == null ? null : chatFragment.getView().findViewById(com.lorlator.R.id.sssdk_pull_list);
            }
            // Separate assertions after the loop name which condition was not met.
            assertNotNull("the live room's socket did not connect", room.get());
            assertNotNull("no chat tab", chatFragment);
            // Positive heights show each view was laid out with real dimensions, not merely
            // inflated.
            View header = page.findViewById(com.lorlator.R.id.match_status);
            assertTrue("header " + header.getHeight(), header.getHeight() > 0);
            // The tab views are the children of the first child of pager_tabs.
            ViewGroup tabStrip = (ViewGroup) ((ViewGroup) page.findViewById(com.lorlator.R.id.pager_tabs)).getChildAt(0);
            assertEquals(2, tabStrip.getChildCount());
            assertTrue("tab strip " + tabStrip.getHeight(), tabStrip.getHeight() > 0);
            assertTrue("red cheer " + page.findViewById(com.lorlator.R.id.iv_red_support).getHeight(),
                    page.findViewById(com.lorlator.R.id.iv_red_support).getHeight() > 0);

            assertTrue("chat " + chat.getHeight(), chat.getHeight() > 0);
            assertEquals(2, chat.getAdapter().getCount());
            TextView comment = chat.getChildAt(0).findViewById(com.lorlator.R.id.tv_chat_comment);
            assertTrue(comment.getText().toString(), comment.getText().toString().contains("Come on"));
            // Walks the recorded requests in order, gathering those before the chat request into
            // all for the failure message; a null ends the walk.
            String asked = server.nextAsked(0);
            StringBuilder all = new StringBuilder();
            while (asked != null && !asked.contains("/sdk/api/match/chat?")) {
                all.append(asked).append(' ');
                asked = server.nextAsked(0);
            }
            assertNotNull("the chat tab asked for no thread; asked: " + all, asked);
            // The thread is asked for by cmntid (channel, comment id, 0) and matchid, taken from
            // the match info answer.
            assertTrue(asked, asked.startsWith("http://chat-api.example/sdk/api/match/chat?cmntid=ty:c1:0&matchid=9002&"));


            // The room's messages fill the live feed and, once a row shows its phase, let cheering open. Cheering
            // starts, once its props have been asked for, a loop of others' cheer bubbles that waits with
            // SystemClock.sleep, which Robolectric does not block: the page runs one main thread task at a time
            // until cheering has opened and its first bubble shows, then is paused (which stops that loop). Once
            // cheering has opened, the page's timers wait: its props are asked for, and the bubbles start, when the
            // answer has come.
            room.get().send(liveMessage("8", "Kick-off"));
            // Ids 8, 9 and 10 are sent in this order, so the last one sent is the one expected on
            // top.
            room.get().send(liveMessage("9", "Corner"));
            room.get().send(liveMessage("10", "Goal for Arsenal"));
            InteractLiveFragment liveFragment = child(matchFragment, InteractLiveFragment.class);
            assertNotNull("no live tab", liveFragment);
            RecyclerView feed = liveFragment.getView().findViewById(com.lorlator.R.id.recyclerview);
            // Cheer bubbles are added to ctl_rv, whose child count is the test's measure of them.
            ViewGroup bubbles = liveFragment.getView().findViewById(com.lorlator.R.id.ctl_rv);
            // Up to 5000 rounds: a round runs one main task if one is due now, or, before cheering
            // has opened and once the feed has rows, the next delayed task, which advances the
            // clock past its wait. Otherwise it sleeps 20 ms for background threads. After
            // cheering opens, delayed tasks are no longer forced.
            for (int i = 0; i < 5000 && (!liveFragment.isRefuelStarted() || bubbles.getChildCount() == 0); i++) {
                if (!shadowOf(main).isIdle() || !liveFragment.isRefuelStarted() && feed.getChildCount() > 0
                        && !shadowOf(main).getNextScheduledTaskTime().isZero()) {
                    shadowOf(main).runOneTask();
                } else {
                    Thread.sleep(20);
                }
            }
            assertTrue("cheering did not open", liveFragment.isRefuelStarted() && bubbles.getChildCount() > 0);
            // Pausing stops the bubble loop; the flag keeps finally from pausing a second time.
            controller.pause();
            paused = true;
            Dialog sidePicker = null;
            // Waits for the side picker dialog and for all three messages to reach the adapter,
            // reading the latest dialog again each round.
            for (int i = 0; i < 200 && (sidePicker == null || ((InteractLiveAdapter) feed.getAdapter()).getBeanCount() < 3); i++) {
                shadowOf(main).idle();
                Thread.sleep(50);
                sidePicker = ShadowDialog.getLatestDialog();
            }
            // The room's messages show in the order they came, the latest on top.
            assertEquals(3, ((InteractLiveAdapter) feed.getAdapter()).getBeanCount());
            // Child 0 is the top row, which with the latest on top holds the third message sent.
            View row = feed.getChildAt(0);
            assertNotNull("no live row laid out; feed " + feed.getHeight(), row);
            assertTrue("live row " + row.getHeight(), row.getHeight() > 0);
            assertEquals("Goal for Arsenal",
                    ((TextView) row.findViewById(com.lorlator.R.id.tv_interact_content)).getText().toString());

            assertNotNull("cheering offered no side picker", sidePicker);
            assertTrue(sidePicker.isShowing());
            // Picking the red side should close the picker and show the cheer view; idle lets the
            // dismissal run.
            sidePicker.findViewById(com.lorlator.R.id.red_ll).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(!sidePicker.isShowing());
            View cheer = liveFragment.getView().findViewById(com.lorlator.R.id.ll_refuel);
            View cheerButton = cheer.findViewById(com.lorlator.R.id.refuel_civ);
            assertEquals(View.VISIBLE, cheer.getVisibility());
            // Both dimensions are checked because a zero-size button could not be tapped by a
            // user.
            assertTrue("cheer button " + cheerButton.getWidth(), cheerButton.getWidth() > 0 && cheerButton.getHeight() > 0);
            // One click must add exactly one bubble at once, with no looper run between click and
            // check.
            int before = bubbles.getChildCount();
            cheerButton.performClick();
            assertEquals(before + 1, bubbles.getChildCount());
        } finally {
            // The dialog is dismissed before the activity is destroyed so it is not left showing.
            Dialog open = ShadowDialog.getLatestDialog();
            if (open != null && open.isShowing()) {
                open.dismiss();
            }
            if (controller != null) {
                // Pauses only if the test did not, so the lifecycle moves through each state once.
                if (!paused) {
                    controller.pause();
                }
                controller.stop().destroy();
                // Runs tasks posted during teardown before global state is restored.
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Restores the system proxy selector, after which the test's selector also defers to
            // it.
            ProxySelector.setDefault(system);
            StaticVariable.setRequestQueue(null);
            queue.stop();
            server.stop();
            socket.shutdown();
        }
    }

    @Test
    public void snookerDataTabShowsTheStatsOfTheFirstFrame() throws Exception {
        String chatRoom = RuntimeEnvironment.getApplication().getString(com.lorlator.R.string.sssdk_tab_chat_room);
        String data = RuntimeEnvironment.getApplication().getString(com.lorlator.R.string.sssdk_tab_data);
        // Chat tab active first; the data tab second, opened natively by its openType.
        String tabs = "[{\"name\":\"" + chatRoom + "\",\"code\":\"chat\",\"active\":true},"
                + "{\"name\":\"" + data + "\",\"code\":\"data\",\"openType\":\"native\"}]";
        // Snooker match in LiveMode 7 with no roomInfo; the same two tabs are used before, during
        // and after the match.
        String match = "{\"livecast_id\":\"9003\",\"status\":2,\"date\":\"2026-12-15\",\"time\":\"19:30\","
                + "\"Team1\":\"Ding Junhui\",\"Team2\":\"Mark Selby\",\"Team1Id\":\"p1\",\"Team2Id\":\"p2\","
                + "\"Score1\":\"1\",\"Score2\":\"0\",\"LeagueType\":\"snooker\",\"Discipline\":\"snooker\","
                + "\"LiveMode\":\"7\",\"CommentChannel\":\"ty\",\"comment_id\":\"c3\","
                + "\"roomTabs\":{\"before\":" + tabs + ",\"on\":" + tabs + ",\"after\":" + tabs + "}}";
        // The first frame of five has been played: Round 1, one entry in snooker_num.
        ContentServer server = new ContentServer()
                .answer("/sdk/api/match/info", ok(match))
                .answer("/sdk/api/match/realtime", ok("{\"status\":2,\"Team1\":\"Ding Junhui\",\"Team2\":\"Mark Selby\","
                        + "\"Team1Id\":\"p1\",\"Team2Id\":\"p2\",\"Score1\":\"1\",\"Score2\":\"0\"}"))
                .answer("/api/apitrans/transfer", ok("{\"Team1\":\"Ding Junhui\",\"Team2\":\"Mark Selby\","
                        + "\"extra\":{\"snooker\":{\"Round\":1,\"GameSet\":\"5\"},"
                        + "\"snooker_num\":[{\"GameSet\":\"1\",\"Score1\":\"72\",\"Score2\":\"15\"}]}}"));
        // Same proxy and URL rewriting as the first test, here aimed at this test's content
        // server.
        Proxy toServer = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort()));
        RequestQueue queue = new RequestQueue(new DiskBasedCache(RuntimeEnvironment.getApplication().getCacheDir()),
                new BasicNetwork(new HurlStack() {
                    @Override
                    protected URLConnection createConnection(URL url) throws IOException {
                        return new URL("http", url.getHost(), url.getFile()).openConnection(toServer);
                    }
                }));
        queue.start();
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        StaticVariable.setRequestQueue(queue);
        // The match module's shared HttpClient gets a default proxy at the content server, so the
        // data tab's requests reach it too; finally removes the parameter.
        HttpClientManager.getHttpClient().getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                new HttpHost("localhost", server.getPort()));
        ActivityController<? extends Activity> controller = null;
        try {
            Intent intent;
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                ARouter.jump(from.get(), "sinasports://match.detail?id=9003");
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            Activity page = controller.get();
            MatchFragment matchFragment = (MatchFragment) ((FragmentActivity) page).getSupportFragmentManager()
                    .getFragments().get(0);
            Looper main = Looper.getMainLooper();
            ViewGroup tabStrip = null;
            // Waits up to 200 rounds of 50 ms for the tab strip to show both tabs.
            for (int i = 0; i < 200 && (tabStrip == null || tabStrip.getChildCount() < 2); i++) {
                shadowOf(main).idle();
                Thread.sleep(50);
                tabStrip = (ViewGroup) ((ViewGroup) page.findViewById(com.lorlator.R.id.pager_tabs)).getChildAt(0);
            }
            assertEquals(2, tabStrip.getChildCount());
            // Clicking the second tab selects the data tab, whose fragment is created only then.
            tabStrip.getChildAt(1).performClick();
            MatchDataFragment dataFragment = null;
            ViewGroup tables = null;
            // Waits for the data fragment's table layout to hold at least two tables: the title
            // block and the stats table.
            for (int i = 0; i < 200 && (tables == null || tables.getChildCount() < 2); i++) {
                shadowOf(main).idle();
                Thread.sleep(50);
                dataFragment = child(matchFragment, MatchDataFragment.class);
                tables = dataFragment == null ? null : dataFragment.getView().findViewById(com.lorlator.R.id.layout_table);
            }
            assertNotNull("no data tab", dataFragment);
            assertTrue("the data tab showed no table", tables.getChildCount() >= 2);
            // The first table's title is compared to the expected text verbatim.
            assertEquals("\u6bd4\u8d5b\u7edf\u8ba1",
                    ((TextView) tables.getChildAt(0).findViewById(com.lorlator.R.id.tv_title)).getText().toString());
            // The second table holds two sub-tables: table1 for the players, table2 for the
            // frames.
            ViewGroup players = tables.getChildAt(1).findViewById(com.lorlator.R.id.table1);
            ViewGroup frames = tables.getChildAt(1).findViewById(com.lorlator.R.id.table2);
            // Three rows, the first player's name in the row at index 1 after the row at index 0.
            assertEquals(3, players.getChildCount());
            assertEquals("Ding Junhui", ((TextView) players.getChildAt(1).findViewById(com.lorlator.R.id.tv_cell_data))
                    .getText().toString());
            // Row 1 of the frame table shows 72, the first player's score in frame 1 from
            // snooker_num.
            assertEquals("72", ((TextView) frames.getChildAt(1).findViewById(com.lorlator.R.id.tv_cell_data))
                    .getText().toString());
            assertTrue("table " + tables.getHeight(), tables.getHeight() > 0);
            assertTrue("the match page closed", !page.isFinishing());
        } finally {
            if (controller != null) {
                // The chained calls move the page through pause, stop and destroy in order.
                controller.pause().stop().destroy();
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Removes the proxy so later users of the shared client connect directly again.
            HttpClientManager.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            StaticVariable.setRequestQueue(null);
            queue.stop();
            server.stop();
        }
    }

    /** The live room opened by a link that names only its id (no match JSON) starts and shows its feed. */
    @Test
    public void liveRoomOpenedByItsIdAloneStarts() throws Exception {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        // No content server or queue is installed here; the test checks only that the room starts
        // and keeps its feed view.
        Intent intent;
        try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
            ARouter.jump(from.get(), "sinasports://match.detail.new.liveroom?id=9004");
            intent = shadowOf(from.get()).getNextStartedActivity();
        }
        try (ActivityController<? extends Activity> opened = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup()) {
            // The live room's fragment must be the activity's first fragment, and must be the
            // new-style one.
            Fragment live = ((FragmentActivity) opened.get()).getSupportFragmentManager().getFragments().get(0);
            assertTrue(live instanceof InteractLiveFragment);
            assertNotNull(live.getView().findViewById(com.lorlator.R.id.recyclerview));
            // A page that closed itself on missing data would already be finishing here.
            assertTrue("the live room closed", !opened.get().isFinishing());
        }
    }

    @Test
    public void oldLiveRoomWithNoMessagesYetShowsItsEmptyPage() throws Exception {
        // A single active tab with code liveRoomOld, so the match page hosts the older live
        // fragment.
        String tabs = "[{\"name\":\"\u76f4\u64ad\",\"code\":\"liveRoomOld\",\"active\":true}]";
        String match = "{\"livecast_id\":\"9004\",\"status\":2,\"date\":\"2026-12-15\",\"time\":\"19:30\","
                + "\"Team1\":\"Arsenal\",\"Team2\":\"Chelsea\",\"Team1Id\":\"t1\",\"Team2Id\":\"t2\",\"Score1\":\"0\","
                + "\"Score2\":\"0\",\"LeagueType\":\"premier\",\"Discipline\":\"football\",\"CommentChannel\":\"ty\","
                + "\"comment_id\":\"c4\",\"roomTabs\":{\"before\":" + tabs + ",\"on\":" + tabs + ",\"after\":" + tabs + "}}";
        // The room's text feed has no message yet: its data comes as an empty object, and the older feed, asked
        // next, has none either.
        ContentServer server = new ContentServer()
                .answer("/sdk/api/match/info", ok(match))
                .answer("/startrek/api/wap/live", "{\"errno\":1,\"data\":{}}")
                .answer("/api/apitrans/transfer", ok("[]"));
        // Same proxy and URL rewriting as the other tests, aimed at this test's content server.
        Proxy toServer = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort()));
        RequestQueue queue = new RequestQueue(new DiskBasedCache(RuntimeEnvironment.getApplication().getCacheDir()),
                new BasicNetwork(new HurlStack() {
                    @Override
                    protected URLConnection createConnection(URL url) throws IOException {
                        return new URL("http", url.getHost(), url.getFile()).openConnection(toServer);
                    }
                }));
        queue.start();
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        StaticVariable.setRequestQueue(queue);
        ActivityController<? extends Activity> controller = null;
        try {
            Intent intent;
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                ARouter.jump(from.get(), "sinasports://match.detail?id=9004");
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            MatchFragment matchFragment = (MatchFragment) ((FragmentActivity) controller.get())
                    .getSupportFragmentManager().getFragments().get(0);
            TextView message = null;
            // Waits up to 200 rounds of 50 ms for the older live fragment's page_msg to become
            // visible, looking the fragment up again each round.
            for (int i = 0; i < 200 && (message == null || message.getVisibility() != View.VISIBLE); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                WordFragment live = child(matchFragment, WordFragment.class);
                message = live == null ? null : live.getView().findViewById(com.lorlator.R.id.page_msg);
            }
            assertNotNull("no live tab", message);
            // The empty page must show the app's own empty-content text, read from its resources.
            assertEquals(RuntimeEnvironment.getApplication().getString(com.lorlator.R.string.sssdk_empty_content_error),
                    message.getText().toString());
            assertTrue("the match page closed", !controller.get().isFinishing());
        } finally {
            if (controller != null) {
                controller.pause().stop().destroy();
                shadowOf(Looper.getMainLooper()).idle();
            }
            StaticVariable.setRequestQueue(null);
            queue.stop();
            server.stop();
        }
    }

    /**
     * Returns the first direct child fragment of parent that is an instance of type, or null if
     * there is none yet; fragments nested deeper are not searched.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
        }
        return null;
    }
}

/*
 * Tests the World Cup match page, SubActivityWorldCup, built from the intent that JumpUtil makes
 * for match wc42. The Apache client is proxied to a ContentServer that answers every livecast
 * request with one body. From that body the page gets two things. One is a lottery section, whose
 * row must start a bet screen of the lottery SDK carrying the home and guest teams from the bet
 * URL. The other is an audio stream, which the first header tab must pass to AudioPlayService. A
 * third test answers without a result and checks that the back button still closes the page.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ListView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.WorldCupMatchItem;
import cn.com.galvevio.sports.service.AudioPlayService;
import cn.com.galvevio.sports.utils.AudioUtil;
import cn.com.galvevio.sports.utils.JumpUtil;

import com.cysabex.sdk.data.CPMatchObject;
import com.cysabex.sdk.userinterface.Config;
import com.lorlator.http.HttpClientManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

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
import org.robolectric.android.controller.ServiceController;

import server.ContentServer;

/**
 * The lottery and the audio commentary from their caller, the World Cup match page (opened as the World Cup pages open it, in
 * SubActivityWorldCup): the match's livecast answers (through the content server stand-in) give it a
 * lottery section, whose title row opens the lottery's bet centre for the match, and an audio stream,
 * which the header's first tab hands to the audio player service.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldCupMatchPageTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    /**
     * The match as the caller passes it in the intent; the livecast answer repeats its id, status
     * and mode.
     */
    private static final String MATCH = "{\"livecast_id\":\"wc42\",\"status\":1,\"LiveMode\":\"6\","
            + "\"Discipline\":\"football\",\"Title\":\"开幕式\",\"date\":\"2014-06-12\",\"time\":\"20:00\"}";
    /** One body for the livecast API's answers (the match, its live sources, its lottery): they share a path. */
    private static final String LIVECAST = "{\"result\":{\"status\":{\"code\":0},\"data\":{"
            + "\"livecast_id\":\"wc42\",\"status\":1,\"LiveMode\":\"6\",\"Discipline\":\"football\",\"Title\":\"开幕式\","
            + "\"aicai_h5_url\":\"http://lottery.example/bet?homeTeam=Brazil&gustTeam=Croatia&matchDate=2014-06-12\","
            + "\"audio-m3u8\":\"http://audio.example/wc42.m3u8\",\"content-type\":\"101\"}}}";

    private ContentServer server;
    private ActivityController<SubActivityWorldCup> page;

    @Before
    public void startServer() throws Exception {
        // Every request under this path gets the same body, whatever its query.
        server = new ContentServer().answer("/sports_all/client_api", LIVECAST);
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        // Only the Apache client's default proxy is set here, and close removes it.
        HttpClientManager.getHttpClient().getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                new HttpHost("localhost", server.getPort()));
    }

    private void openMatchPage() {
        Intent intent;
        // The plain activity only supplies a context for building the intent and is closed once
        // the intent exists.
        try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
            intent = JumpUtil.getWCMatchDetail(from.get(), "wc42", MATCH);
        }
        page = Robolectric.buildActivity(SubActivityWorldCup.class, intent).setup();
    }

    @After
    public void close() throws Exception {
        if (page != null) {
            // Runs the page through the rest of its lifecycle before the static player and proxy
            // are reset.
            page.close();
        }
        // The audio player of the process (AudioUtil) keeps the stream's service: the next test starts with none.
        Field audio = AudioUtil.class.getDeclaredField("mAudioUtil");
        // The field is private and static, so null is written with a null target object.
        audio.setAccessible(true);
        audio.set(null, null);
        HttpClientManager.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
        server.stop();
    }

    private ListView rows() throws InterruptedException {
        return (ListView) page.get().findViewById(R.id.pull_list);
    }

    /** Idles until the match's rows hold a section titled so; its list position, header included. */
    private int waitForSection(String title) throws InterruptedException {
        // At most 200 rounds of 50 ms (about ten seconds), idling first so that answers already
        // back are applied.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = rows();
            // Starts after the header rows, so p is the list position the click needs. Items that
            // are not WorldCupMatchItem are skipped.
            for (int p = list.getHeaderViewsCount(); p < list.getCount(); p++) {
                Object item = list.getItemAtPosition(p);
                if (item instanceof WorldCupMatchItem && title.equals(((WorldCupMatchItem) item).getTitle())) {
                    return p;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the match page shows no section " + title);
    }

    @Test
    public void lotteryRowOpensTheBetCentreOfTheMatch() throws Exception {
        openMatchPage();
        int position = waitForSection("彩票");
        ListView list = rows();
        // performItemClick needs a row view, so one is made from the adapter at the same position.
        // The position is also passed as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);

        Intent bet = shadowOf(page.get()).getNextStartedActivity();
        assertNotNull("the lottery row opened nothing", bet);
        // The class name doubles as the failure message, so a failing run shows which screen was
        // opened.
        assertTrue(bet.getComponent().getClassName(), bet.getComponent().getClassName().startsWith("com.cysabex.sdk.ui.bet."));
        // The bet screen receives the match object under the SDK's key. Its teams must equal the
        // homeTeam and gustTeam values in the answer's bet URL.
        CPMatchObject match = (CPMatchObject) bet.getSerializableExtra(Config.CP_PARAM_MACTH);
        assertEquals("Brazil", match.homeTeam);
        assertEquals("Croatia", match.guestTeam);
    }

    @Test
    public void audioTabHandsTheStreamToThePlayer() throws Exception {
        openMatchPage();
        SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
        // The service is created but not started. Its binder is registered so that binding
        // AudioPlayService from the app returns this very instance.
        ServiceController<AudioPlayService> service = Robolectric.buildService(AudioPlayService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AudioPlayService.class), service.get().onBind(new Intent()));
        final List<Intent> states = new ArrayList<>();
        // Records every player state broadcast. The first one must be the loading state for the
        // stream URL.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent);
            }
        }, new IntentFilter(AudioPlayService.AUDIO_PLAYER_STATE_ACTION));
        try {
            // Waits for this section as the sign that the livecast answer has been applied before
            // the tab is tapped.
            waitForSection("老黄 Goal Party 视频回顾");

            page.get().findViewById(R.id.rb_tab1_layout).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue("the audio tab started no player", !states.isEmpty());
            assertEquals(AudioPlayService.ACTION_LOADING, states.get(0).getStringExtra("state"));
            assertEquals("http://audio.example/wc42.m3u8", states.get(0).getStringExtra("AudioUrl"));
        } finally {
            // Runs in finally, so a failed assertion does not leave the service running into the
            // next test.
            service.destroy();
        }
    }

    /** The match's answer holds no result (the livecast API knows no such match): the page stays open and working. */
    @Test
    public void answerWithoutResultLeavesThePageUsable() throws Exception {
        // Replaces the shared answer with one that has no result object.
        server.answer("/sports_all/client_api", "{\"error\":\"no such match\"}");
        openMatchPage();
        String asked;
        // Reads the server's recorded requests with nextAsked(10) until the single-match request
        // appears. A null means the page asked nothing within the wait.
        do {
            asked = server.nextAsked(10);
            assertNotNull("the page asked for no match", asked);
        } while (!asked.contains("singleMatchInfos"));
        // Then idles about two seconds so the page handles the answer before the back button is
        // tapped.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        page.get().findViewById(R.id.iv_title_left).performClick();
        assertTrue("the back button did not close the page", page.get().isFinishing());
    }
}

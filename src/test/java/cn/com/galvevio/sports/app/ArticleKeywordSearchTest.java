/*
 * Drives the search page from two entry points, with all app HTTP traffic routed to a local
 * server. @Before starts the server, which records every request URI in asked. It then installs a
 * proxy selector pointing at that server and only afterwards initialises the app. @After restores
 * the old selector and stops the server. One test follows an article's keyword tag into
 * SearchActivity and checks the result list, the team rows and what tapping them starts. The other
 * types words in turn and reopens the page to read its history tags. Both poll by advancing the
 * main looper and sleeping, because answers arrive on other threads.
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.newslist.NewsFeedAdapter;
import cn.com.galvevio.sports.search.ui.SearchDataListFragment;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.qualevex.JSActionProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A search keyword tag in an article opens the search page with that keyword, which searches it at
 * once and lists what the search answers: the teams and players found, which open their pages, over the news. The
 * app's hosts are fixed: its requests go through a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleKeywordSearchTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    /**
     * One feed item with id n1. It is served for any URI containing "/api/news/searchv2".
     */
    private static final String NEWS = "{\"result\":{\"status\":{\"code\":0},\"data\":{\"feed\":{\"data\":[{\"content_id\":\"n1\","
            + "\"title\":\"Kobe retires\",\"display_tpl\":\"tpl_201\",\"open_type\":\"text\",\"url\":\"https://news.example/n1.shtml\"}]}}}}";

    /**
     * Two team entries (tpl_1201) and one player entry (tpl_1202), each under the "potato" key.
     * The first team's id, 1610, is what the intent started by tapping its row must carry.
     */
    private static final String TEAMS = "{\"result\":{\"status\":{\"code\":0},\"data\":["
            + "{\"display_tpl\":\"tpl_1201\",\"potato\":{\"team_cn\":\"Lakers\",\"team\":\"LAL\",\"league\":\"NBA\",\"lid\":\"nba\",\"id\":\"1610\"}},"
            + "{\"display_tpl\":\"tpl_1201\",\"potato\":{\"team_cn\":\"Clippers\",\"team\":\"LAC\",\"league\":\"NBA\",\"lid\":\"nba\",\"id\":\"1612\"}},"
            + "{\"display_tpl\":\"tpl_1202\",\"potato\":{\"player_cn\":\"Kobe\",\"player\":\"Kobe Bryant\",\"team\":\"Lakers\",\"lid\":\"nba\",\"id\":\"24\"}}]}}";

    /**
     * A concurrent queue, because the server's handler thread adds to it while the test thread
     * reads it.
     */
    private final Queue<String> asked = new ConcurrentLinkedQueue<>();
    private HttpServer server;
    private ProxySelector old;

    @Before
    public void serveTheSearch() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            // Through an HTTP proxy the request line holds the absolute URI, host and query
            // included, which is why the handler matches by contains.
            String uri = ex.getRequestURI().toString();
            asked.add(uri);
            // searchv2 gets NEWS and search_team_and_player gets TEAMS. Any other request gets
            // "{}", so it is answered with status 200 rather than failing.
            byte[] body = (uri.contains("/api/news/searchv2") ? NEWS : uri.contains("/search_team_and_player") ? TEAMS : "{}").getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        });
        server.start();
        // The old selector is kept so that select can fall back to it and @After can restore it.
        old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            // Only while it is the default: a client built meanwhile (Glide's) goes direct again once the test ends.
            @Override public List<Proxy> select(URI uri) {
                // While this selector is the default, every URI is given one HTTP proxy at the
                // local server's address, whatever host it names.
                return this == ProxySelector.getDefault() ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, server.getAddress())) : old.select(uri);
            }
            // Failed connections are ignored, so no other route is tried.
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
    }

    @After
    public void stopServing() {
        // The selector is restored before the server stops, so nothing is pointed at a closed port
        // once this method returns.
        ProxySelector.setDefault(old);
        server.stop(0);
    }

    @Test
    public void keywordTagOfAnArticleSearchesIt() throws Exception {
        // The intent is kept outside the try, so the source activity is closed before
        // SearchActivity is built from it.
        Intent intent;
        try (ActivityController<Activity> article = Robolectric.buildActivity(Activity.class).setup()) {
            // The JS action carries method txt_keyword_click with tagsType "search". The activity
            // it starts is only recorded by the shadow and is not launched.
            JSActionProvider.INSTANCE.doAction(article.get(), "webview@1",
                    "{\"method\":\"txt_keyword_click\",\"data\":{\"key\":\"Kobe\",\"tagsType\":\"search\"}}");
            intent = shadowOf(article.get()).getNextStartedActivity();
        }

        try (ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, intent).setup()) {
            SearchActivity page = search.get();
            assertEquals("Kobe", ((EditText) page.findViewById(R.id.et_search_input)).getText().toString());
            Fragment shown = null;
            NewsFeedAdapter rows = null;
            // This loop runs at most 200 rounds, each advancing the looper clock by 50 ms and
            // sleeping 20 ms. rows is read only once the container holds a SearchDataListFragment
            // with a view, and the loop stops when its adapter has beans.
            for (int i = 0; i < 200 && (rows == null || rows.getBeanCount() == 0); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
                shown = page.getSupportFragmentManager().findFragmentById(R.id.fl_search_container);
                if (shown instanceof SearchDataListFragment && shown.getView() != null) {
                    rows = (NewsFeedAdapter) ((RecyclerView) shown.getView().findViewById(R.id.pull_list_for_news_feed)).getAdapter();
                }
            }
            // The failure message prints whatever fragment the container held instead.
            assertTrue(String.valueOf(shown), shown instanceof SearchDataListFragment);
            assertEquals("Kobe", shown.getArguments().getString("search_key"));
            // The news item must be the last bean, below the team and player entries.
            assertEquals("Kobe retires", rows.getItem(rows.getBeanCount() - 1).title);
            // The teams found show over the news, each row with its emblem beside its name; a team opens its page, and the row under
            // them opens the list of more teams and players for the keyword.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View team = Touch.withText(shown.getView(), "Lakers");
            assertTrue("the team row does not show", team != null && team.getHeight() > 0);
            // The emblem is looked up in the name's grandparent. The check requires it to be left
            // of the name, with the name's top above the emblem's bottom. For example, an emblem
            // at (20, 100) with height 40 and a name at (80, 110) passes, because 20 < 80 and 110
            // < 140.
            View icon = ((View) team.getParent().getParent()).findViewById(R.id.iv_icon);
            int[] emblem = new int[2], name = new int[2];
            icon.getLocationInWindow(emblem);
            team.getLocationInWindow(name);
            assertTrue("the emblem is not beside the name", emblem[0] < name[0] && name[1] < emblem[1] + icon.getHeight());
            Touch.tap(team);
            // The started intent's URI form must contain the first team's id from TEAMS.
            assertTrue(shadowOf(page).getNextStartedActivity().toUri(0).contains("1610"));
            Touch.tap(Touch.withText(shown.getView(), "查看更多 >"));
            // The more-results link hands the keyword on under "search_key".
            assertEquals("Kobe", shadowOf(page).getNextStartedActivity().getStringExtra("search_key"));
            // On failure the message lists every request made. The news search must carry the
            // keyword as q and ask for page 1.
            assertTrue(asked.toString(), asked.toString().contains("/api/news/searchv2?q=Kobe&page=1"));
            // The results show as rows under the search bar, whose cancel control carries its word.
            RecyclerView list = shown.getView().findViewById(R.id.pull_list_for_news_feed);
            // This gives the list up to 50 more rounds of 50 ms to lay out its rows.
            for (int i = 0; i < 50 && list.getChildCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertTrue("no result row shows", list.isShown() && list.getHeight() > 0 && list.getChildCount() > 0);
            assertNotNull(Touch.withText(page.getWindow().getDecorView(), "cancel"));
        }
    }

    @Test
    public void aWordSearchedAgainMovesToTheFrontOfTheHistoryAndKeepsTheOthers() throws Exception {
        Intent intent;
        try (ActivityController<Activity> newsTab = Robolectric.buildActivity(Activity.class).setup()) {
            // Empty arguments open the search page with no keyword, so nothing is searched until a
            // word is entered.
            AppNavigator.openSearch(newsTab.get(), "", "", "");
            intent = shadowOf(newsTab.get()).getNextStartedActivity();
        }
        try (ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, intent).setup()) {
            EditText input = search.get().findViewById(R.id.et_search_input);
            // "b" is searched twice. The expected history is b, c, ab: the repeat moves "b" to the
            // front and does not add it a second time. "ab" stays, even though it contains "b".
            String[] words = {"ab", "b", "c", "b"};
            for (int n = 0; n < words.length; n++) {
                input.setText(words[n]);
                // This acts as the keyboard's search key being pressed.
                input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                // Each search opens its results, asked of the server.
                for (int i = 0; i < 100 && asked.stream().filter(u -> u.contains("searchv2")).count() <= n; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    Thread.sleep(20);
                }
            }
        }
        // Opened again, the page shows the past searches, newest first.
        try (ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, intent).setup()) {
            ViewGroup history = search.get().findViewById(R.id.tag_group_history);
            List<String> shown = new ArrayList<>();
            // The history group's children are read in display order, one TextView per past word.
            for (int i = 0; i < history.getChildCount(); i++) {
                shown.add(((TextView) history.getChildAt(i)).getText().toString());
            }
            assertEquals(Arrays.asList("b", "c", "ab"), shown);
        }
    }
}

package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.search.widget.HotSearchManager;

import com.base.util.FileUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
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
 * The main screen's News tab, with the channels of the config a previous start kept, lists its first channel's
 * feed: a news row shows no edit check box, and tapped where its title shows it opens its article; the hot row's
 * header opens the hot tab; a card of the live card row shows its picture and opens its page; a post card's comment
 * count opens the post's comments; a special's top and closing rows, the match strip, the topic strip and the match
 * card show what they hold, and their cards open their pages; the match card's strip, pulled past its end, opens its
 * more page; the shortcut strip and the quick-access strip show their entries side by side, and the followed
 * super-topics card shows each topic's logo and name and opens it; the topic square shows the topics it fetches; the search box opens the search page, which lists the
 * hot searches, each rank beside its title.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    private static final String CONFIG = "{\"result\":{\"status\":{\"code\":0},\"data\":{\"channel_config\":{\"default_channels\":["
            + "{\"name\":\"Top\",\"order\":1,\"isforce\":1,\"api\":\"http://feed.localhost/news/top\"}],\"more_channels\":[]}}}}";
    private static final String FEED = "{\"result\":{\"status\":{\"code\":0},\"data\":{\"feed\":{\"data\":["
            + "{\"content_id\":\"n1\",\"title\":\"Kobe retires\",\"display_tpl\":\"tpl_201\",\"open_type\":\"text\","
            + "\"url\":\"https://news.localhost/n1.shtml\",\"media\":\"Desk\",\"comment_show\":\"12\"},"
            + "{\"content_id\":\"n2\",\"display_tpl\":\"tpl_703\",\"potato\":\"{\\\"slider\\\":[{\\\"title\\\":\\\"Hot today\\\",\\\"ot\\\":\\\"text\\\"}]}\"},"
            + "{\"content_id\":\"s1\",\"display_tpl\":\"tpl_701\",\"potato\":\"{\\\"title\\\":\\\"Live now\\\",\\\"slider\\\":["
            + "{\\\"title\\\":\\\"Card A\\\",\\\"link\\\":\\\"https://news.localhost/a.shtml\\\",\\\"ot\\\":\\\"text\\\"},"
            + "{\\\"title\\\":\\\"Card B\\\",\\\"link\\\":\\\"https://news.localhost/b.shtml\\\",\\\"ot\\\":\\\"text\\\"}]}\"},"
            + "{\"content_id\":\"w1\",\"display_tpl\":\"tpl_1500\",\"open_type\":\"weibo\",\"mid\":\"4888\",\"text\":\"Hello\",\"comments_count\":\"5\","
            + "\"created_at\":\"Tue Nov 14 22:13:20 +0800 2023\",\"user\":{\"id\":\"77\",\"screen_name\":\"Fan\"},"
            + "\"extendFields\":{\"pics_count\":0,\"sliceText\":{\"isSlice\":\"0\",\"text\":\"Hello\"}},\"share\":{\"text\":\"s\"}},"
            + "{\"content_id\":\"w2\",\"display_tpl\":\"tpl_1500\",\"open_type\":\"weibo\",\"mid\":\"4889\",\"text\":\"Quiet win\",\"comments_count\":\"2\","
            + "\"created_at\":\"Tue Nov 14 22:13:20 +0800 2023\",\"user\":{\"id\":\"78\",\"screen_name\":\"Fan2\"},\"extendFields\":{\"pics_count\":0}},"
            + "{\"content_id\":\"z1\",\"title\":\"Finals special\",\"display_tpl\":\"tpl_201\",\"show_top\":\"1\",\"top_type\":\"3\",\"tag\":\"Special\","
            + "\"show_bottom\":\"1\",\"bottom_type\":\"1\",\"enter_tag\":\"All of the finals\",\"url\":\"https://news.localhost/finals.shtml\",\"zt_news\":["
            + "{\"content_id\":\"z2\",\"title\":\"Game seven\",\"display_tpl\":\"tpl_201\",\"open_type\":\"text\",\"url\":\"https://news.localhost/z2.shtml\"}]},"
            + "{\"content_id\":\"m2\",\"display_tpl\":\"tpl_903\",\"body\":{\"matchs\":[{\"match_type\":\"2\",\"open_type\":\"match_page\",\"livecast_id\":\"L903\","
            + "\"live_type\":\"0\",\"status\":\"3\",\"title\":\"NBA\",\"team1\":\"Lakers\",\"team2\":\"Celtics\",\"score1\":\"99\",\"score2\":\"98\"}]}},"
            + "{\"content_id\":\"c5\",\"id\":\"9\",\"display_tpl\":\"tpl_705\",\"title\":\"Hot topics\",\"more\":\"https://news.localhost/topics.shtml\","
            + "\"body\":{\"data\":[{\"id\":\"5\",\"name\":\"Topic A\",\"scheme\":\"https://news.localhost/topic-a.shtml\"}]}},"
            + "{\"content_id\":\"sq\",\"display_tpl\":\"tpl_704\"},"
            + "{\"content_id\":\"mc\",\"display_tpl\":\"tpl_w1103\",\"body\":{\"matchs\":[{\"display_tpl\":\"tpl_904\",\"livecast_id\":\"L904\",\"status\":3,"
            + "\"Team1\":\"Arsenal\",\"Team2\":\"Chelsea\",\"Score1\":\"2\",\"Score2\":\"1\",\"LeagueType_cn\":\"EPL\",\"Round_cn\":\"R1\"}]}},"
            + "{\"content_id\":\"mh\",\"display_tpl\":\"tpl_w1102\",\"more\":\"https://news.localhost/schedule.shtml\",\"body\":{\"matchs\":["
            + "{\"display_tpl\":\"tpl_901\",\"livecast_id\":\"L901\",\"status\":3,\"Team1\":\"Milan\",\"Team2\":\"Inter\",\"Score1\":\"1\",\"Score2\":\"0\"},"
            + "{\"display_tpl\":\"tpl_901\",\"livecast_id\":\"L902\",\"status\":3,\"Team1\":\"Roma\",\"Team2\":\"Lazio\",\"Score1\":\"2\",\"Score2\":\"2\"}]}},"
            + "{\"content_id\":\"sc\",\"display_tpl\":\"tpl_1101\",\"body\":{\"navigation\":[{\"name\":\"Scores\"},{\"name\":\"Tables\"}]}},"
            + "{\"content_id\":\"qa\",\"display_tpl\":\"tpl_w4401\",\"potato\":\"{\\\"items\\\":[{\\\"text\\\":\\\"Live TV\\\","
            + "\\\"scheme\\\":\\\"https://news.localhost/tv.shtml\\\"},{\\\"text\\\":\\\"Ranks\\\",\\\"scheme\\\":\\\"https://news.localhost/ranks.shtml\\\"}]}\"},"
            + "{\"content_id\":\"ch\",\"display_tpl\":\"tpl_chaohua1\",\"other\":{\"title\":\"My super topics\",\"count\":3,"
            + "\"more\":\"https://news.localhost/my-topics.shtml\"},\"topic\":[{\"screen_name\":\"Lakers fans\",\"url\":\"https://news.localhost/lakers.shtml\"}]}]}}}}";

    private static final String SQUARE = "{\"result\":{\"status\":{\"code\":0},\"data\":{\"title\":\"Topic square\","
            + "\"data\":[{\"topic_name\":\"Topic B\",\"tags\":[{\"title\":\"Signed in\"}]}]}}}";

    private static final String TOP_SEARCH = "{\"result\":{\"status\":{\"code\":0},\"data\":{\"top\":{\"keyword\":\"Finals\"},"
            + "\"currentHot\":{\"data\":[{\"content_id\":\"h1\",\"short_title\":\"Trade news\",\"display_tpl\":\"tpl_201\",\"open_type\":\"text\","
            + "\"url\":\"https://news.localhost/h1.shtml\"},{\"content_id\":\"h2\",\"short_title\":\"Draft night\",\"display_tpl\":\"tpl_201\","
            + "\"open_type\":\"text\",\"url\":\"https://news.localhost/h2.shtml\"}]}}}}";

    @Test
    public void feedRowsOpenWhatTheyShow() throws Exception {
        // The hot-search answer is fetched once per process, when the News tab first asks for it: this start fetches it.
        resetHotSearch();
        ContentServer server = new ContentServer().answer("/news/top", FEED).answer("/api/news/topsearch", TOP_SEARCH)
                .answer("/api/chaohua/squareflr", SQUARE);
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            // Only while it is the default: a client built meanwhile (Glide's) goes direct again once the test ends.
            @Override public List<Proxy> select(URI uri) {
                return this == ProxySelector.getDefault()
                        ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort()))) : old.select(uri);
            }
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        try {
            SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
            FileUtil.saveFile(app, "sinasports_config_data", CONFIG.getBytes(StandardCharsets.UTF_8));
            app.initApp();
            SportsApp.initAppData();
            try (ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup()) {
                MainActivity main = mainScreen.get();
                Touch.tap(main.findViewById(R.id.rb_news));
                RecyclerView list = null;
                for (int i = 0; i < 200 && (list == null || list.getAdapter().getItemCount() < 3); i++) {
                    Thread.sleep(30);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    list = shownList(main.getWindow().getDecorView());
                }
                // The reader taps once the list's "new items" notice has gone from its top.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

                View news = row(list, "Kobe retires");
                assertFalse(news.findViewById(R.id.cb_check).isShown());
                Touch.tap(Touch.withText(news, "Kobe retires"));
                Intent article = shadowOf(main).getNextStartedActivity();
                assertNotNull("the news row opens nothing", article);
                assertTrue(article.toUri(0), article.toUri(0).contains("n1"));

                Touch.tap(row(list, "Hot today").findViewById(R.id.ll_hot));
                Intent hot = shadowOf(main).getNextStartedActivity();
                assertNotNull("the hot header opens nothing", hot);
                assertTrue(hot.toUri(0), hot.toUri(0).contains("HotTabFragment"));

                // The live card row shows its cards side by side, each picture over its title; a card opens its page.
                View cards = row(list, "Card A");
                View card = (View) Touch.withText(cards, "Card A").getParent();
                assertTrue(card.findViewById(R.id.iv_image).getHeight() > 0);
                TextView next = Touch.withText(cards, "Card B");
                assertTrue("the next card does not show", next != null && next.getGlobalVisibleRect(new Rect()));
                Touch.tap(card);
                Intent cardPage = shadowOf(main).getNextStartedActivity();
                assertNotNull("the card opens nothing", cardPage);
                assertTrue(cardPage.toUri(0), cardPage.toUri(0).contains("a.shtml"));

                Touch.tap(row(list, "Hello").findViewById(R.id.tv_comment));
                Intent comments = shadowOf(main).getNextStartedActivity();
                assertNotNull("the post's comment count opens nothing", comments);
                assertTrue(comments.toUri(0), comments.toUri(0).contains("4888"));
                // A post whose extra fields carry no sliced text still shows, with its own text.
                row(list, "Quiet win");

                // A special shows its top row (its tag beside its title) over its news, then its closing row: its words, which
                // open its page, over its picture across the row.
                assertNotNull("the special's tag does not show", Touch.withText(row(list, "Finals special"), "Special"));
                View closing = row(list, "All of the finals");
                assertTrue("the closing picture does not span the row", closing.findViewById(R.id.iv_bottom_image).getWidth() == closing.getWidth());
                Touch.tap(Touch.withText(closing, "All of the finals"));
                assertOpened(main, "finals.shtml");

                // The match strip's card shows each side beside its score, and opens its match.
                View strip = row(list, "Lakers");
                assertTrue("the score is not beside its side", sameLine(Touch.withText(strip, "Lakers"), Touch.withText(strip, "99")));
                Touch.tap(Touch.withText(strip, "Celtics"));
                assertOpened(main, "L903");

                // The topic strip shows its title, its more control and its topics; a topic opens its page.
                View topics = row(list, "Hot topics");
                assertNotNull("the more control does not show", Touch.withText(topics, "more"));
                Touch.tap(Touch.withText(topics, "Topic A"));
                assertOpened(main, "topic-a.shtml");

                // The match card lists its match, its sides and score between them; a tap opens the match.
                View match = row(list, "Arsenal");
                int[] home = new int[2], score = new int[2], away = new int[2];
                Touch.withText(match, "Arsenal").getLocationInWindow(home);
                Touch.withText(match, "2").getLocationInWindow(score);
                Touch.withText(match, "Chelsea").getLocationInWindow(away);
                assertTrue("the score is not between the sides", home[0] < score[0] && score[0] < away[0]);
                Touch.tap(Touch.withText(match, "Chelsea"));
                assertOpened(main, "L904");

                // The match card's sideways strip, dragged past its last match, opens the card's more page.
                View more = row(list, "Milan");
                drag(more.findViewById(R.id.rv_feed_matches), -600);
                assertOpened(main, "schedule.shtml");

                // The shortcut strip shows its entries side by side.
                View shortcuts = row(list, "Scores");
                TextView tables = Touch.withText(shortcuts, "Tables");
                assertTrue("the next entry does not show", tables != null && tables.getGlobalVisibleRect(new Rect()));

                // The quick-access strip shows its entries side by side, each under its icon; an entry opens its page.
                View quick = row(list, "Live TV");
                TextView ranks = Touch.withText(quick, "Ranks");
                assertTrue("the entries are not side by side", sameLine(Touch.withText(quick, "Live TV"), ranks));
                View icon = ((ViewGroup) ranks.getParent()).getChildAt(0);
                assertTrue("the entry's icon does not show", icon.isShown() && icon.getHeight() > 0 && icon.getBottom() <= ranks.getTop());
                Touch.tap(ranks);
                assertOpened(main, "ranks.shtml");

                // The followed super-topics card shows its title and count over each topic's logo and name.
                View topicsCard = row(list, "My super topics");
                View logo = topicsCard.findViewById(R.id.iv_supergroup_logo_1);
                assertTrue("the topic's logo does not show", logo.isShown() && logo.getWidth() > 0 && logo.getHeight() > 0);
                assertTrue(Touch.withText(topicsCard, "Lakers fans").isShown());
                Touch.tap(topicsCard.findViewById(R.id.ll_supergroup_1));
                assertOpened(main, "lakers.shtml");
                Touch.tap(Touch.withText(topicsCard, "3"));
                assertOpened(main, "my-topics.shtml");

                // The topic square fetches its own topics, and shows its title over them even when no "more" page comes.
                assertTrue(Touch.withText(row(list, "Topic square"), "Topic B").isShown());

                // The search box opens the search page, which lists the hot searches: each rank beside its title.
                Touch.tap(main.findViewById(R.id.fl_search));
                Intent search = shadowOf(main).getNextStartedActivity();
                assertNotNull("the search box opens nothing", search);
                try (ActivityController<? extends Activity> searchPage = Robolectric.buildActivity(
                        Class.forName(search.getComponent().getClassName()).asSubclass(Activity.class), search).setup()) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    RecyclerView hotSearches = searchPage.get().findViewById(R.id.rv_hot_search);
                    assertTrue("the hot searches do not show", hotSearches.isShown() && hotSearches.getChildCount() == 2);
                    View first = hotSearches.getChildAt(0);
                    TextView rank = first.findViewById(R.id.tv_index);
                    assertTrue("1".contentEquals(rank.getText()) && sameLine(rank, Touch.withText(first, "Trade news")));
                }
            }
        } finally {
            ProxySelector.setDefault(old);
            server.stop();
            resetHotSearch();
        }
    }

    private static void resetHotSearch() throws ReflectiveOperationException {
        Field instance = HotSearchManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static void assertOpened(MainActivity main, String what) {
        Intent page = shadowOf(main).getNextStartedActivity();
        assertNotNull("the tap opens nothing", page);
        assertTrue(page.toUri(0), page.toUri(0).contains(what));
    }

    /** A finger's drag across the view from its right part, sideways by dx pixels, in small steps. */
    private static void drag(View view, int dx) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * 0.9f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 30; step++) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + step * 16, MotionEvent.ACTION_MOVE, x + dx * step / 30f, y, 0));
        }
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, x + dx, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean sameLine(View one, View other) {
        int[] a = new int[2], b = new int[2];
        one.getLocationInWindow(a);
        other.getLocationInWindow(b);
        return a[1] < b[1] + other.getHeight() && b[1] < a[1] + one.getHeight() && a[0] < b[0];
    }

    private static RecyclerView shownList(View view) {
        if (view.getId() == R.id.pull_list_for_news_feed && view.isShown() && ((RecyclerView) view).getAdapter() != null) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row of the list that shows the text, scrolled to the top of the list as a reader would. */
    private static View row(RecyclerView list, String text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null && Touch.withText(holder.itemView, text) != null) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}

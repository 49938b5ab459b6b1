package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;

import com.base.util.FileUtil;

import java.io.IOException;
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
 * J02: the main screen's News tab, with the channels of the config a previous start kept, lists its first channel's
 * feed: a news row shows no edit check box, and tapped where its title shows it opens its article; the hot row's
 * header opens the hot tab; a card of the live card row shows its picture and opens its page; a post card's comment
 * count opens the post's comments.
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
            + "\"extendFields\":{\"pics_count\":0,\"sliceText\":{\"isSlice\":\"0\",\"text\":\"Hello\"}},\"share\":{\"text\":\"s\"}}]}}}}";

    @Test
    public void feedRowsOpenWhatTheyShow() throws Exception {
        ContentServer server = new ContentServer().answer("/news/top", FEED);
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
            }
        } finally {
            ProxySelector.setDefault(old);
            server.stop();
        }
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

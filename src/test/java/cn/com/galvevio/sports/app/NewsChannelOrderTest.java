/*
 * Checks the channel page for news. The remote config JSON is parsed into two default channels and
 * one extra channel. The channelPage helper opens ChannelActivity from the intent that ARouter
 * starts for the channel scheme. One test lays the page out and compares window boxes of titles,
 * lists and tag text, moves the extra channel into the reader's list, and leaves by the back
 * control, after which ChannelModel must list three news tabs. The other test lays out the
 * reader's list by hand, enters edit mode and drops a channel.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.config.ConfigParser;

import com.lorlator.R;
import com.lorlator.bean.NewsTab;
import com.lorlator.channel.ChannelActivity;
import com.lorlator.channel.ChannelModel;
import com.lorlator.channel.ChannelType;
import com.selvolia.ARouter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The News tab's channel button opens the channel page with the channels of the remote config, each list under
 * its title, its tags side by side; tapping a channel of the "more" list moves it to the reader's channels, and
 * leaving the page by its back control gives the News tab that tab.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsChannelOrderTest {

    /**
     * Sets up default channels "Top" (order 1, isforce 1) and "NBA" (order 2), and one more
     * channel, "Golf". Each channel carries its own feed api URL.
     */
    private static final String CONFIG = "{\"result\":{\"status\":{\"code\":0},\"data\":{\"channel_config\":{"
            + "\"default_channels\":[{\"name\":\"Top\",\"order\":1,\"isforce\":1,\"api\":\"http://feed.example/top\"},"
            + "{\"name\":\"NBA\",\"order\":2,\"api\":\"http://feed.example/nba\"}],"
            + "\"more_channels\":[{\"name\":\"Golf\",\"api\":\"http://feed.example/golf\"}]}}}}";

    /** The channel page, opened as a news tab's channel button opens it. */
    private static ActivityController<ChannelActivity> channelPage() {
        // A throwaway Activity is only the origin of the jump; try-with-resources closes it once
        // the intent has been taken.
        try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
            ARouter.jump(from.get(), "sinasports://channel?type=news&position=0");
            // The returned controller belongs to the caller, who must close it; each test does so
            // with try-with-resources.
            return Robolectric.buildActivity(ChannelActivity.class, shadowOf(from.get()).getNextStartedActivity()).setup();
        }
    }

    @Test
    public void tappedMoreChannelBecomesANewsTab() {
        SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
        app.initApp();
        new ConfigParser().parse(CONFIG);

        try (ActivityController<ChannelActivity> channels = channelPage()) {
            Activity page = channels.get();
            RecyclerView mine = page.findViewById(R.id.channel_my_rv);
            RecyclerView more = page.findViewById(R.id.channel_more_rv);
            // Runs pending main-looper work so both lists bind and lay out their rows before sizes
            // are read.
            ShadowLooper.idleMainLooper();
            // Laid out on the screen, both lists show their rows and the edit button shows.
            assertTrue(mine.getHeight() > 0 && mine.getChildCount() > 0 && mine.getChildAt(0).getHeight() > 0);
            assertTrue(more.getHeight() > 0 && more.getChildCount() > 0 && more.getChildAt(0).getHeight() > 0);
            assertTrue(page.findViewById(R.id.channel_edit).getHeight() > 0);
            // Two rows in the reader's list match the two default_channels in CONFIG.
            assertEquals(2, mine.getAdapter().getItemCount());
            // Each title sits above its own list; the tags stand side by side, the add mark off the tag's words.
            View myTitle = page.findViewById(R.id.channel_my_title_1);
            View moreTitle = page.findViewById(R.id.channel_more_title_1);
            // Checks the vertical order top to bottom: my title, my list, more title, more list.
            // Each box must end at or above the next one's top.
            assertTrue(box(myTitle).bottom <= box(mine).top && box(mine).bottom <= box(moreTitle).top
                    && box(moreTitle).bottom <= box(more).top);
            // Equal tops for the first two rows put the first two tags on one row.
            assertEquals(box(mine.getChildAt(0)).top, box(mine.getChildAt(1)).top);
            TextView tag = more.getChildAt(0).findViewById(R.id.tag_view);
            Rect words = box(tag);
            // Moves the tag's box inside its padding, where the text layout starts. For example, a
            // box at (100,200) with left padding 12 and top padding 6 starts at (112,206).
            words.offset(tag.getTotalPaddingLeft(), tag.getTotalPaddingTop());
            // Narrows the box to the first text line. With line left 0, right 40, top 0 and bottom
            // 20, the words occupy (112,206)-(152,226).
            words.set(words.left + (int) tag.getLayout().getLineLeft(0), words.top + tag.getLayout().getLineTop(0),
                    words.left + (int) tag.getLayout().getLineRight(0), words.top + tag.getLayout().getLineBottom(0));
            // The add mark's box must not overlap those words.
            assertFalse(Rect.intersects(words, box(more.getChildAt(0).findViewById(R.id.channel_tag))));

            // Tapping the first "more" row moves Golf into the reader's list: counts go from 2 and
            // 1 to 3 and 0.
            more.getChildAt(0).findViewById(R.id.tag_layout).performClick();
            assertEquals(3, mine.getAdapter().getItemCount());
            assertEquals(0, more.getAdapter().getItemCount());

            // The back control is found by its shown text, "back", anywhere in the window, and
            // tapped as a touch rather than by performClick.
            View back = Touch.withText(page.getWindow().getDecorView(), "back");
            assertNotNull(back);
            Touch.tap(back);
            assertTrue(page.isFinishing());
            // Reads the saved news tabs after leaving: Golf, tapped last, must come third and keep
            // its api.
            List<NewsTab> tabs = ChannelModel.getTabList(app, ChannelType.NEWS);
            assertEquals(3, tabs.size());
            assertEquals("Golf", tabs.get(2).getTitle());
            assertEquals("http://feed.example/golf", tabs.get(2).getApi());
        }
    }

    /** Where the view shows in its window. */
    private static Rect box(View view) {
        // Converts the view's window position and size into a Rect with the same coordinates.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void editButtonLetsTheReaderDropAChannel() {
        SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
        app.initApp();
        new ConfigParser().parse(CONFIG);

        try (ActivityController<ChannelActivity> channels = channelPage()) {
            Activity page = channels.get();
            RecyclerView mine = page.findViewById(R.id.channel_my_rv);
            RecyclerView more = page.findViewById(R.id.channel_more_rv);
            // Measures and lays out only the reader's list at exactly 1080x800, so its rows exist
            // without laying out the rest of the page.
            mine.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            mine.layout(0, 0, 1080, 800);

            // Edit mode comes first; the tap on the second row then drops that channel. The counts
            // move from 2 and 1 to 1 and 2.
            page.findViewById(R.id.channel_edit).performClick();
            mine.getChildAt(1).findViewById(R.id.tag_layout).performClick();
            assertEquals(1, mine.getAdapter().getItemCount());
            assertEquals(2, more.getAdapter().getItemCount());
        }
    }
}

package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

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
 * J21: the News tab's channel button opens the channel page with the channels of the remote config, its lists shown
 * as rows; tapping a
 * channel of the "more" list moves it to the reader's channels, and leaving the page gives the News tab that tab.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsChannelOrderTest {

    private static final String CONFIG = "{\"result\":{\"status\":{\"code\":0},\"data\":{\"channel_config\":{"
            + "\"default_channels\":[{\"name\":\"Top\",\"order\":1,\"isforce\":1,\"api\":\"http://feed.example/top\"},"
            + "{\"name\":\"NBA\",\"order\":2,\"api\":\"http://feed.example/nba\"}],"
            + "\"more_channels\":[{\"name\":\"Golf\",\"api\":\"http://feed.example/golf\"}]}}}}";

    /** The channel page, opened as a news tab's channel button opens it. */
    private static ActivityController<ChannelActivity> channelPage() {
        try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
            ARouter.jump(from.get(), "sinasports://channel?type=news&position=0");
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
            ShadowLooper.idleMainLooper();
            // Laid out on the screen, both lists show their rows and the edit button is below them.
            assertTrue(mine.getHeight() > 0 && mine.getChildCount() > 0 && mine.getChildAt(0).getHeight() > 0);
            assertTrue(more.getHeight() > 0 && more.getChildCount() > 0 && more.getChildAt(0).getHeight() > 0);
            assertTrue(page.findViewById(R.id.channel_edit).getHeight() > 0);
            assertEquals(2, mine.getAdapter().getItemCount());

            more.getChildAt(0).findViewById(R.id.tag_layout).performClick();
            assertEquals(3, mine.getAdapter().getItemCount());
            assertEquals(0, more.getAdapter().getItemCount());

            page.findViewById(R.id.channel_back).performClick();
            List<NewsTab> tabs = ChannelModel.getTabList(app, ChannelType.NEWS);
            assertEquals(3, tabs.size());
            assertEquals("Golf", tabs.get(2).getTitle());
            assertEquals("http://feed.example/golf", tabs.get(2).getApi());
        }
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
            mine.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            mine.layout(0, 0, 1080, 800);

            page.findViewById(R.id.channel_edit).performClick();
            mine.getChildAt(1).findViewById(R.id.tag_layout).performClick();
            assertEquals(1, mine.getAdapter().getItemCount());
            assertEquals(2, more.getAdapter().getItemCount());
        }
    }
}

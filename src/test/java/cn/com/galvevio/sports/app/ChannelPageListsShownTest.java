package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.config.ConfigParser;

import com.lorlator.R;
import com.selvolia.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * J21: the channel page, laid out on the screen, shows the reader's channels and the more channels as rows,
 * with the edit button below them (the back button above them no longer takes the whole page).
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelPageListsShownTest {

    private static final String CONFIG = "{\"result\":{\"status\":{\"code\":0},\"data\":{\"channel_config\":{"
            + "\"default_channels\":[{\"name\":\"Top\",\"order\":1,\"isforce\":1,\"api\":\"http://feed.example/top\"},"
            + "{\"name\":\"NBA\",\"order\":2,\"api\":\"http://feed.example/nba\"}],"
            + "\"more_channels\":[{\"name\":\"Golf\",\"api\":\"http://feed.example/golf\"}]}}}}";

    @Test
    public void channelRowsAndEditButtonAreShown() {
        SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
        app.initApp();
        new ConfigParser().parse(CONFIG);

        Activity from = Robolectric.setupActivity(Activity.class);
        ARouter.jump(from, "sinasports://channel?type=news&position=0");
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(com.lorlator.channel.ChannelActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        RecyclerView mine = page.findViewById(R.id.channel_my_rv);
        RecyclerView more = page.findViewById(R.id.channel_more_rv);
        View edit = page.findViewById(R.id.channel_edit);
        assertTrue(mine.getHeight() > 0 && mine.getChildCount() > 0 && mine.getChildAt(0).getHeight() > 0);
        assertTrue(more.getHeight() > 0 && more.getChildCount() > 0 && more.getChildAt(0).getHeight() > 0);
        assertTrue(edit.getHeight() > 0 && edit.isShown());
    }
}

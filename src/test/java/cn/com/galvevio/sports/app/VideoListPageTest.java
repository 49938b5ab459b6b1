package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.fragment.SmallVideoChannelFragment;
import cn.com.galvevio.sports.fragment.VideoTabFragment;
import cn.com.galvevio.sports.utils.JumpUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** J05: the Video tab on a first start, and the list modes of the older video page. */
@RunWith(RobolectricTestRunner.class)
public class VideoListPageTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    /** A first start has no config cached: the Video tab shows the channels of the bundled one, each on its page. */
    @Test
    public void videoTabShowsItsChannelsOnAFirstStart() {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        SportsApp.initAppData(); // as the launcher loads the app's data
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            main.get().findViewById(R.id.rb_video_list).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            VideoTabFragment tab = null;
            for (Fragment shown : main.get().getSupportFragmentManager().getFragments()) {
                if (shown instanceof VideoTabFragment) tab = (VideoTabFragment) shown;
            }
            assertTrue(tab.isVisible());
            ViewPager channels = tab.mViewPager;
            assertEquals(1, channels.getAdapter().getCount());
            assertEquals("\u5c0f\u89c6\u9891", channels.getAdapter().getPageTitle(0).toString()); // 小视频
            TextView shownTab = (TextView) ((ViewGroup) ((ViewGroup) tab.getView().findViewById(R.id.pager_tabs)).getChildAt(0)).getChildAt(0);
            assertTrue(shownTab.isShown());
            assertEquals("\u5c0f\u89c6\u9891", shownTab.getText().toString());
            assertTrue(tab.getChildFragmentManager().getFragments().get(0) instanceof SmallVideoChannelFragment);
        }
    }

    /** JumpUtil's miaopai list entry opens VideoDetailActvity, which sets up. */
    @Test
    public void miaopaiListOpensTheVideoPage() {
        SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
        app.initApp();

        Intent intent = JumpUtil.startMiaoPaiListPlay(app, 0, new ArrayList<>());
        assertEquals(VideoDetailActvity.class.getName(), intent.getComponent().getClassName());
        try (ActivityController<VideoDetailActvity> video = Robolectric.buildActivity(VideoDetailActvity.class, intent).setup()) {
            VideoDetailActvity page = video.get();
            assertFalse(page.isFinishing());
            assertNotNull(page.findViewById(R.id.page_load));
        }
    }
}

package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.JumpUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** J05, the list modes of the older video page: JumpUtil's miaopai list entry opens VideoDetailActvity, which sets up. */
@RunWith(RobolectricTestRunner.class)
public class VideoListPageTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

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

/*
 * Checks that the link a tpl_702 feed item decodes to opens the hot page on its second tab. The
 * item is decoded from JSON. Its link is routed through ARouter from a plain activity to capture
 * the intent, and the activity named by that intent is then built and set up. The pager position
 * is read from HotTabFragment's private field.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.galvevio.sports.fragment.HotTabFragment;

import com.lorlator.trends.bean.NewsDataItemBean;
import com.selvolia.ARouter;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The feed's tpl_702 live card links to the hot page's second tab, under the tab key the hot page reads. */
@RunWith(RobolectricTestRunner.class)
public class HotCardLinkTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    @Test
    public void liveCardLinkOpensTheHotPageOnItsSecondTab() throws Exception {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        NewsDataItemBean bean = new NewsDataItemBean();
        // The potato value is itself a JSON string, escaped once for the outer JSON and once for
        // Java. Decoding fills sliderGroupBean, whose link is followed below.
        bean.decodeJSON("{\"display_tpl\":\"tpl_702\",\"potato\":\"{\\\"title\\\":\\\"live\\\"}\"}");

        Intent intent;
        try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
            ARouter.jump(from.get(), bean.sliderGroupBean.getLink());
            intent = shadowOf(from.get()).getNextStartedActivity();
        }
        try (ActivityController<? extends Activity> hotPage = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup()) {
            Activity page = hotPage.get();
            // The hot page must be hosted in SubActivity, with HotTabFragment as its content
            // fragment.
            Fragment hot = ((SubActivity) page).contentFragment;
            assertTrue(hot instanceof HotTabFragment);
            // mViewPager is private, so it is read by reflection; index 1 is the second tab.
            Field pager = HotTabFragment.class.getDeclaredField("mViewPager");
            pager.setAccessible(true);
            assertEquals(1, ((ViewPager) pager.get(hot)).getCurrentItem());
        }
    }
}

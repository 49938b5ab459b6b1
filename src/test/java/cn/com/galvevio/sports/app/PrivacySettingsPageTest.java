/*
 * Opens the privacy settings route from a bare activity, builds the activity its intent names, and
 * checks that three rows are visible and laid out. It then taps the row whose words are "reset
 * privacy". It reads check_privacy from wherever the started intent carries it: the data URI's
 * query, or else a string extra.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

import com.selvolia.ARouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** sinasports://privacy/set as the settings page opens it: every row is on screen with its word, and the reset row opens its page. */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsPageTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    @Test
    public void rowsAreShownAndResetOpensItsPage() throws Exception {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        Intent intent;
        try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
            ARouter.jump(from.get(), "sinasports://privacy/set?title=Privacy");
            intent = shadowOf(from.get()).getNextStartedActivity();
        }
        // The unchecked cast takes the routed component to be an Activity; any other class would
        // fail only when built.
        try (ActivityController<? extends Activity> settings = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup()) {
            Activity page = settings.get();
            for (int id : new int[]{R.id.layout_personal_recommend, R.id.layout_app_permission_info, R.id.layout_reset_privacy}) {
                View row = page.findViewById(id);
                assertTrue(row.isShown());
                // A positive height shows the row was really laid out, not just marked visible.
                assertTrue(row.getHeight() > 0);
            }
            TextView resetRow = Touch.withText(page.getWindow().getDecorView(), "reset privacy");
            assertNotNull(resetRow);
            Touch.tap(resetRow);
            Intent reset = shadowOf(page).getNextStartedActivity();
            // Expects the value "false", whichever of the two ways the route passed it.
            assertEquals("false", reset.getData() != null ? reset.getData().getQueryParameter("check_privacy") : reset.getStringExtra("check_privacy"));
        }
    }
}

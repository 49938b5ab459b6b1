/*
 * Drives the main screen's personal tab with no user logged in and follows its rows to the pages
 * they start. Each row's tap must start an activity whose fragment_classname extra names that
 * row's fragment. The last intent, from the settings icon, is then built as an activity of its
 * own. There, the row found by the word privacy is tapped and must start either the privacy/set
 * route or the privacy settings fragment.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static cn.com.galvevio.sports.app.Touch.tap;
import static cn.com.galvevio.sports.app.Touch.withText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.fragment.CollectFragment;
import cn.com.galvevio.sports.fragment.HistoryFragment;
import cn.com.galvevio.sports.fragment.SettingFragment;
import cn.com.galvevio.sports.message.MessageMainFragment;
import cn.com.galvevio.sports.personal.suggestion.view.SuggestionFragment;
import cn.com.galvevio.sports.personal.tili.TiliFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen's personal tab, logged out. Its log-in button shows and no name does; each row, tapped where
 * it shows, opens its page; the settings page it opens shows its rows by their words, and its privacy row opens the
 * privacy page.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    @Test
    public void rowsOfThePersonalTabOpenTheirPages() {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        Intent next = null;
        try (ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity main = mainScreen.get();
            tap(main.findViewById(R.id.rb_personal));

            TextView login = main.findViewById(R.id.tv_login_action);
            assertTrue(login.isShown());
            assertTrue(login.getText().length() > 0);
            assertFalse(main.findViewById(R.id.tv_name).isShown());

            // Pairs of a view id and the fragment class its tap must open. The settings icon comes
            // last because the loop leaves its intent in next for the second part.
            Object[][] rows = {{R.id.cl_messages, MessageMainFragment.class}, {R.id.cl_history, HistoryFragment.class},
                    {R.id.cl_collect, CollectFragment.class}, {R.id.cl_feedback, SuggestionFragment.class},
                    {R.id.cl_tili, TiliFragment.class}, {R.id.iv_setting, SettingFragment.class}};
            for (Object[] row : rows) {
                tap(main.findViewById((Integer) row[0]));
                // getNextStartedActivity also removes the intent from the shadow's queue, so each
                // row is checked only against what its own tap started.
                next = shadowOf(main).getNextStartedActivity();
                assertNotNull("nothing opened from " + ((Class<?>) row[1]).getSimpleName(), next);
                assertEquals(((Class<?>) row[1]).getName(), next.getStringExtra("fragment_classname"));
            }
        }

        // next is not null here, because each pass of the loop asserted it.
        try (ActivityController<? extends Activity> settingsPage = Robolectric.buildActivity(loadActivity(next), next).setup()) {
            Activity settings = settingsPage.get();
            View privacyRow = withText(settings.getWindow().getDecorView(), "privacy");
            assertNotNull(privacyRow);
            tap(privacyRow);
            Intent privacy = shadowOf(settings).getNextStartedActivity();
            assertNotNull(privacy);
            // The failure message is the intent's URI form. Either a URI containing privacy/set or
            // a fragment extra naming PrivacySettingFragment passes.
            assertTrue(privacy.toUri(0), privacy.toUri(0).contains("privacy/set")
                    || "cn.com.galvevio.sports.fragment.PrivacySettingFragment".equals(privacy.getStringExtra("fragment_classname")));
        }
    }

    /**
     * Loads the activity class named by the intent's explicit component. A missing class fails the
     * test as an AssertionError instead of a checked exception.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> loadActivity(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}

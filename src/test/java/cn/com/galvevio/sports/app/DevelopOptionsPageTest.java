package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.preference.PreferenceFragmentCompat;

import cn.com.galvevio.sports.utils.AppNavigator;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/** The developer options screen, as the settings page opens it. */
@RunWith(RobolectricTestRunner.class)
public class DevelopOptionsPageTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    /**
     * Robolectric gives each test its own data folder, but FileProvider keeps the roots it read first in a
     * static cache: forget them, so that the page's html copy is found under this test's own cache folder.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void deepLinkTestOpensItsPageInTheBrowser() throws Exception {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        // A browser that shows html pages handed to it by a content address.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter html = new IntentFilter(Intent.ACTION_VIEW);
        html.addCategory(Intent.CATEGORY_DEFAULT);
        html.addCategory(Intent.CATEGORY_BROWSABLE);
        html.addDataScheme("content");
        html.addDataType("text/html");
        packages.addIntentFilterForActivity(browser, html);

        Intent intent;
        try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
            AppNavigator.openDevelopOptions(from.get());
            intent = shadowOf(from.get()).getNextStartedActivity();
        }
        try (ActivityController<SubActivityTitle> options = Robolectric.buildActivity(SubActivityTitle.class, intent).setup()) {
            SubActivityTitle page = options.get();
            ((PreferenceFragmentCompat) page.getSupportFragmentManager().getFragments().get(0)).scrollToPreference("deep_link");
            shadowOf(Looper.getMainLooper()).idle();
            Touch.tap(Touch.withText(page.getWindow().getDecorView(), "Deep Link 测试"));
            // The app's own start-up may also have opened its main screen from here; the browser is asked for the page.
            Intent shown = shadowOf(page).getNextStartedActivity();
            while (shown != null && !Intent.ACTION_VIEW.equals(shown.getAction())) {
                shown = shadowOf(page).getNextStartedActivity();
            }
            assertNotNull(shown);
            assertEquals("text/html", shown.getType());
            assertTrue(String.valueOf(shown.getData()), String.valueOf(shown.getData()).endsWith("/sina_sports_jump.html"));
        }
    }
}

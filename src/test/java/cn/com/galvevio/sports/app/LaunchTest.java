package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.com.galvevio.sports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J01: the start. The signature check refuses this build, so onCreate stops there; the test begins
 * behind it, with the rest of the start (initApp), as the app runs it once the check has passed.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherHandsOnToTheSplashAd() {
        SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
        app.initApp();

        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(SaxADActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loading.isFinishing());
    }

    @Test
    public void mainScreenShowsTheNewsTab() {
        SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
        app.initApp();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.rb_news).isShown());
        assertTrue(main.findViewById(R.id.rb_match).isShown());
        assertTrue(main.getSupportFragmentManager().getFragments().size() > 0);
    }
}

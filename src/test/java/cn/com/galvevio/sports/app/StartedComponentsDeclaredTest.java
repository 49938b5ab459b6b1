/*
 * Checks that two components the app starts resolve against the manifest: the login page that a
 * logged-out AccountUtils.login call opens, and the service the main page starts. Both tests work
 * on the Robolectric application, and the first runs initApp before it calls the login.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Components the app starts must be declared. The pages that need an account send a logged-out
 * user to the login page (AccountUtils.login); checkActivities makes startActivity resolve the
 * intent against the manifest, as a device does. MainActivity starts DownloadSinaNewsService.
 */
@RunWith(RobolectricTestRunner.class)
public class StartedComponentsDeclaredTest {

    @Test
    public void loggedOutUserIsSentToTheLoginPage() {
        SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
        app.initApp();
        // With activity checking on, startActivity throws when no declared activity matches the
        // intent. An undeclared login page therefore fails the test here instead of only being
        // recorded.
        shadowOf(app).checkActivities(true);

        AccountUtils.login(app, false, null);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void newsAppDownloadServiceThatMainActivityStartsIsDeclared() {
        SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
        // resolveService returns null when the manifest declares no matching service, so this
        // assertion fails for an undeclared service.
        assertNotNull(app.getPackageManager().resolveService(new Intent(app, DownloadSinaNewsService.class), 0));
    }
}

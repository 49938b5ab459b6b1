/*
 * Sets up the router with a config manager, the SINASPORT and chaohua names, the route table and
 * three global interceptors. It then opens links from a Robolectric activity and reads the intent
 * that activity started. The tests cover web links, table paths, the userinfo link rewritten to
 * the sports app's page, and an unknown page.
 */
package com.sina.wbsupergroup.foundation.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.sina.wbsupergroup.expose.api.ExternalConfigManager;
import com.sina.weibo.router.Config;
import com.sina.weibo.router.Configurations;
import com.sina.weibo.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import app.manager.ExternalManagerHub;

/** Super-topic links go through the router set up as SuperGroupSDK.initRouter does. */
@RunWith(RobolectricTestRunner.class)
public class SuperTopicRouteTest {
    private ActivityController<Activity> host;
    private Activity activity;

    @Before
    public void setUp() {
        // The config manager answers AN SINASPORT, agrees to the privacy policy and turns every AB
        // test off.
        ExternalManagerHub.getInstance().setConfigManager(new ExternalConfigManager() {
            public boolean getABTest(String key) { return false; }
            public String getAppKey() { return ""; }
            public String getAN() { return "SINASPORT"; }
            public void log(String tag, int level, String msg) { }
            public boolean agreePrivacyPolicy() { return true; }
        });
        // The links below use the scheme SINASPORTchaohua, the first two arguments joined.
        Config.init("SINASPORT", "chaohua", new String[]{"sinasports"});
        Router.getInstance().init(new Configurations.Builder()
                .addRoutes(ConfigRouteTable.getRoutes())
                .addGlobalInterceptors(Arrays.asList(new CopySupportInterceptor(),
                        new ExternalLoginInterceptor(), new ProfileInterceptor()))
                .build());
        host = Robolectric.buildActivity(Activity.class).setup();
        activity = host.get();
    }

    @After
    public void tearDown() {
        // Closing the controller tears the host activity down after each test.
        host.close();
    }

    /**
     * Navigates from the host activity and returns the next intent it started, or null when
     * nothing started.
     */
    private Intent open(String link) {
        Router.getInstance().build(Uri.parse(link)).navigationNormally(activity);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void webLinkOpensTheBrowserAndPathRoutesUseTheDefaultTable() {
        assertEquals("com.sina.wbsupergroup.browser.WeiboBrowser",
                open("https://m.weibo.example/p/1").getComponent().getClassName());
        // A bare path with no scheme is looked up in the route table added above.
        Router.getInstance().build("/composer/supertopic_search").navigationNormally(activity);
        assertEquals("com.sina.wbsupergroup.composer.page.supertopic.SuperTopicSearchActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userInfoLinkIsTurnedIntoTheSportsPersonalPage() {
        Intent intent = open("SINASPORTchaohua://userinfo?uid=57");
        assertEquals("sinasports", intent.getData().getScheme());
        assertEquals("supergroup", intent.getData().getHost());
        assertEquals("57", intent.getData().getQueryParameter("uid"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unknownPageInAKnownTableStartsNothing() {
        // Router.init is called with nulls before the link is opened; the link uses the known
        // scheme, yet no activity starts.
        Router.init(null, null);
        assertNull(open("SINASPORTchaohua://nosuchpage"));
    }
}

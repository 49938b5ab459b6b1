/*
 * Robolectric tests for JSBridgeManager and for the cookie headers of a page opened by its route.
 * A bridge message queue, given either as a bridge_invoke_message link with a Base64 payload or as
 * transfer-data JSON, is decoded into calls. Each call is answered by a script the manager
 * evaluates in the web view, and reply() unwraps that script back into JSON. The cookie test runs
 * initApp by reflection, gives the singleton SportsUserInfo a cookie keyed by domain, and opens
 * pages through the router to check which page loads send it as a header.
 */
package com.sina.wbsupergroup.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.PrivacyPrompt;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivityWeb;
import cn.com.galvevio.sports.login.SportsUserInfo;

import com.selvolia.ARouter;
import com.sina.wbsupergroup.browser.interfaces.BrowserBaseAction;
import com.sina.wbsupergroup.browser.interfaces.BrowserContext;
import com.sina.wbsupergroup.jsbridge.interfaces.BrowserEventListener;
import com.sina.wbsupergroup.jsbridge.security.SecurityManager;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

/**
 * A web page's bridge message queue (bridge_invoke_message link) and the reply the page gets; the user's cookies that
 * a page opened by its route gets.
 */
@RunWith(RobolectricTestRunner.class)
public class JSBridgeManagerTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    /**
     * Drains the main looper so the posted evaluation runs, then strips the fixed prefix and the
     * closing ')' from the last script: "prefix{...})" becomes "{...}".
     */
    private static JSONObject reply(WebView webView) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        String prefix = "javascript:WeiboJSBridge._handleMessage(";
        assertTrue(js, js.startsWith(prefix));
        return new JSONObject(js.substring(prefix.length(), js.length() - 1));
    }

    @Test
    public void queuedCallsAreAnsweredOnTheirCallbackIds() throws Exception {
        // Creates the security singleton with the application as its context before the manager is
        // built.
        SecurityManager.getInstance(RuntimeEnvironment.getApplication());
        // A minimal browser context: no activity, no action, and listener calls that do nothing.
        JSBridgeManager manager = new JSBridgeManager(new BrowserContext() {
            public AbstractActivity getActivity() { return null; }
            public void addBrowserEventListener(String id, BrowserEventListener l) { }
            public void removeBrowserEventListener(String id) { }
            public BrowserBaseAction getBrowserBaseAction() { return null; }
        });
        try (ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup()) {
            Activity activity = host.get();
            WebView webView = new WebView(activity);
            // Gives the web view a current page address before any bridge call.
            webView.loadUrl("https://m.weibo.example/p/1");

            // The link is the scheme and scene, then '&', then the Base64 of a JSON array of
            // messages; here it holds one call for an action that does not exist.
            String link = "sinaweibo://bridge_invoke_message/SCENE_MESSAGEQUEUE&" + Base64.getEncoder().encodeToString(
                    "[{\"action\":\"noSuchAction\",\"__msg_type\":\"call\",\"__callback_id\":\"cb1\",\"params\":\"{}\"}]"
                            .getBytes(StandardCharsets.UTF_8));
            assertTrue(JSBridgeManager.isJSBridgeInvoke(link));
            // An https address with the same path text is not treated as a bridge invoke.
            assertFalse(JSBridgeManager.isJSBridgeInvoke("https://m.weibo.example/bridge_invoke_message"));
            manager.invoke(activity, webView, Uri.parse(link));
            JSONObject answer = reply(webView);
            assertEquals("callback", answer.getString("__msg_type"));
            assertEquals("cb1", answer.getString("__callback_id"));
            // An unknown action is answered with the not-found status and failed set to true,
            // under the caller's callback id.
            assertEquals(JSBridgeStatusCode.STATUS_CODE_ACTION_NOT_FOUND.getCode(), answer.getInt("status"));
            assertTrue(answer.getBoolean("failed"));

            // The same queue arrives as JSON whose data field is the message array as a string; an
            // unregister message for an unknown action is also answered with not-found.
            manager.onJSBridgeTransferData(activity, webView, "{\"scene\":\"SCENE_MESSAGEQUEUE\",\"data\":"
                    + "\"[{\\\"action\\\":\\\"nope\\\",\\\"__msg_type\\\":\\\"unregister\\\",\\\"__callback_id\\\":\\\"cb2\\\"}]\"}");
            answer = reply(webView);
            assertEquals("cb2", answer.getString("__callback_id"));
            assertEquals(JSBridgeStatusCode.STATUS_CODE_ACTION_NOT_FOUND.getCode(), answer.getInt("status"));
        }
    }

    /** Opens the address through the web page route; gives the headers that the page's load sends. */
    private static Map<String, String> routedPageHeaders(String url) {
        Intent page;
        try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
            // The target address is encoded so its own '?' and '&' stay inside the url parameter.
            ARouter.jump(from.get(), "sinasports://web.page?url=" + Uri.encode(url));
            page = shadowOf(from.get()).getNextStartedActivity();
        }
        // Opens the web screen with the intent the router started; idling lets its first load run
        // before the headers are read.
        try (ActivityController<SubActivityWeb> web = Robolectric.buildActivity(SubActivityWeb.class, page).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            return shadowOf((WebView) web.get().findViewById(R.id.wb_content)).getLastAdditionalHttpHeaders();
        }
    }

    @Test
    public void aLoggedInUsersCookiesGoOnlyToTheirOwnDomain() throws Exception {
        // The rest of the start, as the app runs it once its signature check has passed (package-private).
        Method initApp = SportsApp.class.getDeclaredMethod("initApp");
        initApp.setAccessible(true);
        initApp.invoke(RuntimeEnvironment.getApplication());
        SportsUserInfo user = SportsUserInfo.getInstance();
        user.setUserSub("s1");
        // The key has a leading dot, so it covers the domain's subdomains.
        user.getCookies().put(".galvevio.com.cn", "SUB=s1");
        try {
            // A page on a subdomain gets a header under the domain key carrying the cookie.
            assertEquals("SUB=s1", routedPageHeaders("https://m.galvevio.com.cn/quiz").get(".galvevio.com.cn"));
            // A page on any other domain gets no header under that key.
            assertFalse(routedPageHeaders("https://quiz.elsewhere.org/").containsKey(".galvevio.com.cn"));
        } finally {
            // The user is a singleton, so it is cleared here so that neither the login nor the
            // cookie carries into other tests.
            user.clear();
        }
    }
}

/*
 * Opens the weibo detail page through the router and checks its web view and JavaScript bridge
 * against a local HttpServer. The server returns a status body for the status API, a comment body
 * for the comment call and {} for anything else. While the test runs, a default ProxySelector
 * sends the app's http clients to that server, and finally restores the old one. The test waits
 * for the asset page to load and calls onPageFinished so that the status is pushed in. It then
 * calls the bridge's process method for comments and for a reply, and finally opens and cancels
 * the title's menu sheet.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import cn.com.galvevio.sports.R;

import com.selvolia.ARouter;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * sinasports://weibo.detail: the status answer reaches the weibo page, the page's comment request reaches the
 * fragment and comes back, and the title's menu button opens the menu sheet with its actions.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboDetailPageTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    /**
     * OK opens the answer envelope; each body ends with three braces that close its data object,
     * result and root.
     */
    private static final String OK = "{\"result\":{\"status\":{\"code\":0,\"msg\":\"\"},\"data\":";
    private static final String STATUS = OK + "{\"id\":\"4888\",\"user\":{\"id\":\"77\",\"screen_name\":\"Fan\"},\"text\":{\"raw\":\"Hello weibo\"},"
            + "\"share\":{\"text\":\"s\"},\"interaction\":{\"favorited\":false,\"attitudes_count\":\"5\"},\"spam\":[]}}}";
    /**
     * COMMENTS must come back verbatim inside the comment callback, as the check after the bridge
     * call shows.
     */
    private static final String COMMENTS = OK + "{\"max_id\":\"0\",\"doc_info\":{\"mid\":\"4888\"},\"comments\":[{\"cid\":\"901\",\"text\":\"nice\"}]}}}";

    /**
     * Polls up to 160 rounds (about 8 seconds) until the last URL loaded into the web view
     * contains part. String.valueOf turns a null URL into "null" instead of throwing. On timeout
     * it returns quietly and leaves the next assertion to fail.
     */
    private static void waitFor(ShadowWebView web, String part) throws InterruptedException {
        for (int i = 0; i < 160 && !String.valueOf(web.getLastLoadedUrl()).contains(part); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void weiboPageGetsItsDataAndItsCommentCallsReachTheFragment() throws Exception {
        SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
        app.initApp();
        // The app's hosts are fixed: every http request goes through a local server standing in for them.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Every path reaches this one handler; the body is chosen by what the URI contains and is
        // always sent with status 200.
        server.createContext("/", ex -> {
            String uri = ex.getRequestURI().toString();
            byte[] body = (uri.contains("/api/weibo/sportsstatus") ? STATUS : uri.contains("weibo_play_page_cmnt") ? COMMENTS : "{}").getBytes("UTF-8");
            // The exact length is sent before the body is written, so the client reads a
            // fixed-length body; closing the stream ends the exchange.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        });
        server.start();
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            // Only while it is the default: a client built meanwhile (Glide's) goes direct again once the test ends.
            @Override public List<Proxy> select(URI uri) {
                return this == ProxySelector.getDefault() ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, server.getAddress())) : old.select(uri);
            }
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        try {
            // Fails early if the asset page the activity loads is missing or empty in the test
            // build.
            assertTrue(app.getAssets().open("weibodetail/index.html").available() > 0);
            Intent intent;
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                ARouter.jump(from.get(), "sinasports://weibo.detail?id=4888");
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            // The activity is built from the class the router's intent names, so the test follows
            // whichever page the URI maps to.
            try (ActivityController<? extends Activity> weiboPage = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup()) {
                FragmentActivity page = (FragmentActivity) weiboPage.get();
                WebView webView = page.findViewById(R.id.wv_content);
                ShadowWebView web = shadowOf(webView);
                waitFor(web, "weibodetail/index.html");
                assertEquals("file:///android_asset/weibodetail/index.html", web.getLastLoadedUrl());

                // The web page's scripts do not run here, so onPageFinished is called by hand; the
                // client then loads a javascript: URL holding the status answer, which the two
                // checks read.
                web.getWebViewClient().onPageFinished(webView, web.getLastLoadedUrl());
                assertTrue(web.getLastLoadedUrl().contains("PAGECTRL.event.trigger('weibo_content_loaded', d)"));
                assertTrue(web.getLastLoadedUrl().contains("\"raw\":\"Hello weibo\""));

                // The bridge's class is not referenced directly; process is looked up by
                // reflection with one String argument.
                Object bridge = web.getJavascriptInterface("jsBridge");
                // The callback is the JS expression to call back; its [data] is replaced by the
                // answer, so the loaded URL becomes javascript: followed by the callback with
                // COMMENTS in place of [data].
                bridge.getClass().getMethod("process", String.class).invoke(bridge, "{\"method\":\"requestCallback\",\"callback\":\"weiboPage.onComments([data])\","
                        + "\"data\":{\"action\":\"reserved\",\"__dataType\":\"load_comments_list\",\"max_id\":\"\",\"type\":\"hottest\"}}");
                waitFor(web, "onComments");
                assertEquals("javascript:weiboPage.onComments(" + COMMENTS + ")", web.getLastLoadedUrl());

                // A reply tap opens the reply page over the weibo page with the page's height; it fills that same page,
                // so the strip left above its panel is 0 high once it is laid out.
                bridge.getClass().getMethod("process", String.class).invoke(bridge, "{\"method\":\"requestCallback\",\"callback\":\"\","
                        + "\"data\":{\"action\":\"reserved\",\"__dataType\":\"comment_reply_click\",\"mid\":\"901\",\"nick\":\"Fan\"}}");
                // Idling runs the posted work that opens the reply page before its top strip is
                // looked at.
                shadowOf(Looper.getMainLooper()).idle();
                View seize = page.findViewById(R.id.view_top_seize);
                assertTrue(seize.isShown());
                assertEquals(0, seize.getLayoutParams().height);

                // The menu's actions are not on the page: the title's menu button opens them in their sheet.
                assertNull(Touch.withText(page.getWindow().getDecorView(), "spam"));
                // getRightView is the title's menu button; ShadowDialog then returns the dialog
                // that the tap opened.
                Touch.tap(((SubActivityTitle) page).getRightView());
                Dialog menu = ShadowDialog.getLatestDialog();
                assertTrue(menu.isShowing());
                assertTrue(Touch.withText(menu.getWindow().getDecorView(), "spam").getHeight() > 0);
                // Tapping cancel must close the sheet.
                Touch.tap(Touch.withText(menu.getWindow().getDecorView(), "cancel"));
                assertFalse(menu.isShowing());
            }
        } finally {
            // The old selector is restored before the server stops, so no client is still pointed
            // at a closed port.
            ProxySelector.setDefault(old);
            server.stop(0);
        }
    }
}

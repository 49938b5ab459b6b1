/*
 * Robolectric tests for how an article page's script messages are handled. setUp merges
 * MyJSActionProvider's action table into the shared JSActionProvider, and replaces the router's
 * listener with one that records each URI it is handed in jumps; tearDown clears both listeners
 * and closes the host activity. Some tests send JSON straight through page(). Others open a full
 * article screen with withArticle, which serves the page from a local HttpServer, sends all HTTP
 * traffic through it, and waits until the web view's bridge exists. The rest build BaseWebView or
 * MyBaseWebView and call their script interfaces directly, after running SportsApp's non-public
 * initApp by reflection.
 */
package com.sina.news.article.jsaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.PrivacyPrompt;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.helper.CommentClickLongHelper;
import cn.com.galvevio.sports.model.JumpModel;
import cn.com.galvevio.sports.share.ShareDialog;
import cn.com.galvevio.sports.utils.DeviceInfoUtils;

import com.lorlator.http.HttpClientManager;
import com.qualevex.JSActionProvider;
import com.selvolia.ARouter;
import com.selvolia.ARouterOverrideMethod;
import com.selvolia.OnARouterListener;
import com.sina.news.article.browser.BaseWebView;
import com.sina.news.article.browser.MyBaseWebView;
import com.sina.news.article.browser.MyJSActionProvider;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The article page's JS messages go through JSActionProvider with the table SportsApp adds. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJSActionTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    /**
     * The URIs the router handed to the listener, in the order they came.
     */
    private final List<String> jumps = new ArrayList<>();
    private ActivityController<Activity> host;
    private Activity activity;

    @Before
    public void setUp() {
        // JSActionProvider.INSTANCE is a singleton, so the table added here stays in it for every
        // later test in the JVM.
        JSActionProvider.INSTANCE.addAction(MyJSActionProvider.INSTANCE.actionMap);
        ARouter.setOnARouterListener(new OnARouterListener() {
            public String overrideUri(Context c, ARouterOverrideMethod m, String uri) { return null; }
            // Records every URI handed to special and returns true.
            public boolean special(Object source, String uri) { jumps.add(uri); return true; }
            public void insideSchemeWhiteList(Context c, List<String> l) { }
            public void outsideSchemeWhiteList(Context c, List<String> l) { }
            public void awakeApp(Activity a) { }
        });
        // A plain activity is enough as the context the actions receive.
        host = Robolectric.buildActivity(Activity.class).setup();
        activity = host.get();
    }

    @After
    public void tearDown() {
        // Both listeners live on static singletons and are cleared so one test's recorders do not
        // see another's messages.
        ARouter.setOnARouterListener(null);
        JSActionProvider.INSTANCE.setJSActionListener(null);
        host.close();
    }

    /**
     * "webview@1" is the page id; callback listeners are registered under this same id.
     */
    private void page(String json) {
        JSActionProvider.INSTANCE.doAction(activity, "webview@1", json);
    }

    @Test
    public void relatedNewsAndTopicClicksOpenTheirRoutes() {
        // Each of the three scheme messages is expected to give exactly one jump, so
        // jumps.get(0..2) match these three lines in order.
        page("{\"method\":\"requestCallback\",\"data\":{\"action\":\"scheme\",\"newsid\":\"kx123\"}}");
        page("{\"method\":\"requestCallback\",\"data\":{\"action\":\"scheme\",\"type\":\"chaohua_topic\",\"chaohua_id\":\"abc\"}}");
        page("{\"method\":\"requestCallback\",\"data\":{\"action\":\"scheme\",\"id\":\"12-34-hdpic\",\"url\":\"u\"}}");
        // A newsid alone becomes an article.detail route carrying that id.
        assertEquals("sinasports://article.detail?id=kx123", jumps.get(0));
        // md5("abc") = 900150983cd24fb0d6963f7d28e17f72
        assertEquals("SINASPORTchaohua://main?containerid=100808900150983cd24fb0d6963f7d28e17f72", jumps.get(1));
        // The two numbers in id "12-34-hdpic" become sid and aid, and url is passed through as
        // given.
        assertEquals("sinasports://ablum?title=\u9ad8\u6e05\u56fe\u96c6&cid=2&sid=12&aid=34&url=u", jumps.get(2));
    }

    @Test
    public void reservedLoginGoesToThePagesListenerAndUnknownToTheOutside() {
        final List<Bundle> callbacks = new ArrayList<>();
        final List<String> outside = new ArrayList<>();
        // Registered under the same id page() sends with, so reserved results for this page reach
        // the list.
        JSActionProvider.INSTANCE.addCallBackListener("webview@1", callbacks::add);
        // Receives the raw JSON of messages the action table does not handle.
        JSActionProvider.INSTANCE.setJSActionListener((context, sdkVer, json) -> outside.add(json));

        page("{\"method\":\"requestCallback\",\"callback\":\"cb7\",\"data\":{\"action\":\"reserved\",\"__dataType\":\"login\"}}");
        // The login request goes to the page's listener, with the message's callback id copied
        // into the bundle.
        assertEquals(1, callbacks.size());
        assertEquals("login", callbacks.get(0).getString("__dataType"));
        assertEquals("cb7", callbacks.get(0).getString("callback"));

        // An unknown __dataType is handed to the outside listener once.
        page("{\"method\":\"requestCallback\",\"data\":{\"action\":\"reserved\",\"__dataType\":\"no_such\"}}");
        assertEquals(1, outside.size());
        // A scheme message with no target neither goes outside nor jumps: outside stays at 1 and
        // jumps stays empty.
        page("{\"method\":\"requestCallback\",\"data\":{\"action\":\"scheme\"}}");
        assertEquals(1, outside.size());
        assertTrue(jumps.isEmpty());
    }

    /** What a case does on the article screen once the article has loaded, through the page's script bridge. */
    private interface OnArticle {
        /**
         * process is the bridge's process(String) method and bridge is the object to invoke it on.
         */
        void run(SubActivity screen, Fragment page, Method process, Object bridge) throws Exception;
    }

    /** Opens the article from its link, as the app does, with the stand-in server answering, and runs the case on it. */
    private void withArticle(String article, OnArticle then) throws Exception {
        // Port 0 lets the system pick a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // One context answers every path: the article path gets the article JSON, and any other
        // path gets the reply that expands the short link to the article's long link.
        server.createContext("/", ex -> {
            // The page first has its link expanded (a short link's long form), then asks for the article.
            byte[] body = (ex.getRequestURI().getPath().endsWith("/api/article/article") ? article
                    : "{\"result\":{\"data\":[{\"result\":true,\"url_long\":\"https://news.example/doc-fx1.shtml\"}]}}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        });
        server.start();
        // Kept so the finally block can put it back.
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override public List<Proxy> select(URI uri) {
                // Routes through the local server only while this selector is still the default;
                // after the old one is restored, anyone still holding this selector gets the old
                // selector's choice.
                return this == ProxySelector.getDefault() ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, server.getAddress())) : old.select(uri);
            }
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        try {
            // The rest of the start, as the app runs it once its signature check has passed (package-private).
            Method start = SportsApp.class.getDeclaredMethod("initApp");
            // setAccessible lets the test call initApp even though it is not public.
            start.setAccessible(true);
            start.invoke(RuntimeEnvironment.getApplication());
            // The Apache client takes its proxy from its own parameters, not from ProxySelector,
            // so it is pointed at the local server here as well.
            HttpClientManager.getHttpClient().getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                    new HttpHost("localhost", server.getAddress().getPort()));
            Intent intent = JumpModel.getIntent(activity, 2, "https://news.example/doc-fx1.shtml");
            try (ActivityController<SubActivity> screen = Robolectric.buildActivity(SubActivity.class, intent).setup()) {
                Fragment page = screen.get().contentFragment;
                View web = page.getView().findViewById(R.id.news_content);
                Object bridge = null;
                // Up to 200 rounds, each advancing the looper 50 ms and sleeping 20 ms of real
                // time; mNewsContent being set marks the parsed article, and only then is the
                // jsBridge interface read from the web view.
                for (int i = 0; i < 200 && bridge == null; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    Thread.sleep(20);
                    Field content = page.getClass().getDeclaredField("mNewsContent");
                    content.setAccessible(true);
                    if (content.get(page) != null) {
                        bridge = shadowOf((WebView) web).getJavascriptInterface("jsBridge");
                    }
                }
                assertTrue("the article did not load", bridge != null);
                // process is looked up by reflection because the bridge's class is known only at
                // runtime, and made accessible in case that class is not public.
                Method process = bridge.getClass().getMethod("process", String.class);
                process.setAccessible(true);
                // Runs inside the try, so the screen is still open while the case acts on it.
                then.run(screen.get(), page, process, bridge);
            }
        } finally {
            // The old selector goes back before the server stops, so no later connection is routed
            // to a closed port.
            ProxySelector.setDefault(old);
            server.stop(0);
        }
    }

    @Test
    public void aVideoTapWithoutItsPlaceInTheArticleOpensItsPlayer() throws Exception {
        // The content holds one VIDEO_0 placeholder, and videosModule holds the single matching
        // video.
        String article = "{\"status\":0,\"data\":{\"newsId\":\"fx1-comos-sports-cms\",\"title\":\"Finals\","
                + "\"content\":\"<p>Game 7</p><!--{VIDEO_0}-->\",\"videosModule\":[{\"type\":\"video\",\"data\":"
                + "[{\"title\":\"Highlights\",\"videoInfo\":{\"url\":\"https://video.example/v1.mp4\"}}]}]}}";
        withArticle(article, (screen, page, process, bridge) -> {
            View holder = page.getView().findViewById(R.id.frame_video_holder);
            // The page reports the tap on its only video with the video's box but not its group or place.
            process.invoke(bridge, "{\"method\":\"playVideo\",\"data\":{\"url\":\"https://video.example/v1.mp4\","
                    + "\"pos\":{\"width\":320,\"height\":180,\"left\":0,\"top\":120,\"right\":320,\"bottom\":300}}}");
            // Runs the work the bridge posted to the main thread before the holder is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, holder.getVisibility());
        });
    }

    @Test
    public void aSharedCommentCarriesTheArticlesOwnShareLink() throws Exception {
        // The shareInfo link is what the comment share is expected to carry.
        String article = "{\"status\":0,\"data\":{\"newsId\":\"fx1-comos-sports-cms\",\"title\":\"Finals\",\"content\":\"<p>Game 7</p>\","
                + "\"shareInfo\":{\"title\":\"Finals\",\"pic\":\"https://img.example/1.jpg\",\"link\":\"https://news.example/doc-fx1.shtml\"}}}";
        withArticle(article, (screen, page, process, bridge) -> {
            // The comment list's share button on a comment.
            process.invoke(bridge, "{\"method\":\"requestCallback\",\"callback\":\"cb1\",\"data\":{\"action\":\"reserved\","
                    + "\"__dataType\":\"do_comment_share\",\"comment_data\":{\"nick\":\"Ann\",\"content\":\"Great game\",\"newsid\":\"fx1-comos-sports-cms\"}}}");
            // Lets the posted handling run so the share page's start is recorded.
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(screen).getNextStartedActivity();
            assertNotNull("the comment share page did not open", opened);
            // The comment travels as a Serializable extra under "comment_click_long".
            CommentClickLongHelper.CommentClickBean shared = (CommentClickLongHelper.CommentClickBean) opened.getSerializableExtra("comment_click_long");
            assertEquals("https://news.example/doc-fx1.shtml", shared.shareLink);
        });
    }

    @Test
    public void aRelatedArticleWithAnEmptyCommentCountOpens() throws Exception {
        // The app as started (the tap's statistics read its context).
        Method initApp = SportsApp.class.getDeclaredMethod("initApp");
        initApp.setAccessible(true);
        initApp.invoke(RuntimeEnvironment.getApplication());
        // The empty commentCount must not stop the related article from opening.
        page("{\"method\":\"recommendClick\",\"data\":{\"category\":\"cms\",\"newsId\":\"kx88\",\"url\":\"http://sports.example/a.shtml\",\"commentCount\":\"\"}}");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the related article did not open", opened);
        assertEquals("kx88", opened.getStringExtra("id"));
        // The -1 default tells a missing extra apart from a count of 0.
        assertEquals(0, opened.getIntExtra("comment_count", -1));
    }

    @Test
    public void aPageThatALinkTookElsewhereGetsNoIdAndRunsNoActionThroughTheBridges() throws Exception {
        Method initApp = SportsApp.class.getDeclaredMethod("initApp");
        initApp.setAccessible(true);
        initApp.invoke(RuntimeEnvironment.getApplication());
        // Built directly; its constructor registers the SinaSportUtils and jsBridge interfaces
        // that the shadow hands back below.
        BaseWebView web = new BaseWebView(activity);
        ShadowWebView shadow = shadowOf(web);
        BaseWebView.SinaSportUtilsInterface utils = (BaseWebView.SinaSportUtilsInterface) shadow.getJavascriptInterface("SinaSportUtils");
        BaseWebView.JsBridge bridge = (BaseWebView.JsBridge) shadow.getJavascriptInterface("jsBridge");
        final List<Bundle> ready = new ArrayList<>();
        // Keyed by the web view and removed in the finally, so no later test receives this view's
        // callbacks.
        JSActionManager.INSTANCE.addJSActionCallbackListener(web, ready::add);
        try {
            // The article page bundled with the app.
            shadow.getWebViewClient().onPageStarted(web, "file:///android_asset/html/Article.html", null);
            // On the bundled article page, the interface returns the real device id.
            assertEquals(DeviceInfoUtils.getInstance().getDeviceId(), utils.getDeviceId());
            // The first htmlReady reaches the listener once the main looper is drained.
            bridge.process("{\"method\":\"htmlReady\"}");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, ready.size());

            // A link on it took the view to a page elsewhere.
            shadow.getWebViewClient().onPageStarted(web, "https://news.elsewhere.org/story.html", null);
            // After navigating away, the same interface returns an empty id.
            assertEquals("", utils.getDeviceId());
            bridge.process("{\"method\":\"htmlReady\"}");
            shadowOf(Looper.getMainLooper()).idle();
            // The second htmlReady is not passed on, so the count stays at 1.
            assertEquals(1, ready.size());
        } finally {
            JSActionManager.INSTANCE.removeJSActionCallbackListener(web);
        }
    }

    @Test
    public void theArticlePagesShareCallRaisesTheShareSheet() throws Exception {
        Method initApp = SportsApp.class.getDeclaredMethod("initApp");
        initApp.setAccessible(true);
        initApp.invoke(RuntimeEnvironment.getApplication());
        BaseWebView web = new BaseWebView(activity);
        ShadowWebView shadow = shadowOf(web);
        BaseWebView.SinaSportUtilsInterface utils = (BaseWebView.SinaSportUtilsInterface) shadow.getJavascriptInterface("SinaSportUtils");
        // The bundled page is started first, so the interface treats the view as showing the
        // article page.
        shadow.getWebViewClient().onPageStarted(web, "file:///android_asset/html/Article.html", null);
        assertScriptCallRaisesTheShareSheet(() -> utils.shareContent("Finals", "Game 7", "https://img.example/1.jpg"));
    }

    @Test
    public void theWebScreensShareCallRaisesTheShareSheet() throws Exception {
        Method initApp = SportsApp.class.getDeclaredMethod("initApp");
        initApp.setAccessible(true);
        initApp.invoke(RuntimeEnvironment.getApplication());
        MyBaseWebView web = new MyBaseWebView(activity);
        // MyBaseWebView registers its JsBridge under the name SinaSportUtils, and its shareContent
        // takes the image link first, unlike BaseWebView's.
        MyBaseWebView.JsBridge utils = (MyBaseWebView.JsBridge) shadowOf(web).getJavascriptInterface("SinaSportUtils");
        assertScriptCallRaisesTheShareSheet(() -> utils.shareContent("https://img.example/1.jpg", "Finals", "Game 7"));
    }

    /** The page's script calls the bridge on a thread of the web view's own, not on the main thread. */
    private static void assertScriptCallRaisesTheShareSheet(Runnable call) throws Exception {
        // join waits for the call to finish, so whatever it posts to the main thread is already
        // queued when the looper is idled.
        Thread script = new Thread(call);
        script.start();
        script.join();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog share = ShadowDialog.getLatestDialog();
        // The dialog itself is the failure message, so a wrong or missing dialog is shown in the
        // report.
        assertTrue(String.valueOf(share), share instanceof ShareDialog && share.isShowing());
    }
}

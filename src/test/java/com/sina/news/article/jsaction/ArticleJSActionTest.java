package com.sina.news.article.jsaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.qualevex.JSActionProvider;
import com.selvolia.ARouter;
import com.selvolia.ARouterOverrideMethod;
import com.selvolia.OnARouterListener;
import com.sina.news.article.browser.MyJSActionProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** J03: the article page's JS messages go through JSActionProvider with the table SportsApp adds. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJSActionTest {
    private final List<String> jumps = new ArrayList<>();
    private ActivityController<Activity> host;
    private Activity activity;

    @Before
    public void setUp() {
        JSActionProvider.INSTANCE.addAction(MyJSActionProvider.INSTANCE.actionMap);
        ARouter.setOnARouterListener(new OnARouterListener() {
            public String overrideUri(Context c, ARouterOverrideMethod m, String uri) { return null; }
            public boolean special(Object source, String uri) { jumps.add(uri); return true; }
            public void insideSchemeWhiteList(Context c, List<String> l) { }
            public void outsideSchemeWhiteList(Context c, List<String> l) { }
            public void awakeApp(Activity a) { }
        });
        host = Robolectric.buildActivity(Activity.class).setup();
        activity = host.get();
    }

    @After
    public void tearDown() {
        ARouter.setOnARouterListener(null);
        JSActionProvider.INSTANCE.setJSActionListener(null);
        host.close();
    }

    private void page(String json) {
        JSActionProvider.INSTANCE.doAction(activity, "webview@1", json);
    }

    @Test
    public void relatedNewsAndTopicClicksOpenTheirRoutes() {
        page("{\"method\":\"requestCallback\",\"data\":{\"action\":\"scheme\",\"newsid\":\"kx123\"}}");
        page("{\"method\":\"requestCallback\",\"data\":{\"action\":\"scheme\",\"type\":\"chaohua_topic\",\"chaohua_id\":\"abc\"}}");
        page("{\"method\":\"requestCallback\",\"data\":{\"action\":\"scheme\",\"id\":\"12-34-hdpic\",\"url\":\"u\"}}");
        assertEquals("sinasports://article.detail?id=kx123", jumps.get(0));
        // md5("abc") = 900150983cd24fb0d6963f7d28e17f72
        assertEquals("SINASPORTchaohua://main?containerid=100808900150983cd24fb0d6963f7d28e17f72", jumps.get(1));
        assertEquals("sinasports://ablum?title=\u9ad8\u6e05\u56fe\u96c6&cid=2&sid=12&aid=34&url=u", jumps.get(2));
    }

    @Test
    public void reservedLoginGoesToThePagesListenerAndUnknownToTheOutside() {
        final List<Bundle> callbacks = new ArrayList<>();
        final List<String> outside = new ArrayList<>();
        JSActionProvider.INSTANCE.addCallBackListener("webview@1", callbacks::add);
        JSActionProvider.INSTANCE.setJSActionListener((context, sdkVer, json) -> outside.add(json));

        page("{\"method\":\"requestCallback\",\"callback\":\"cb7\",\"data\":{\"action\":\"reserved\",\"__dataType\":\"login\"}}");
        assertEquals(1, callbacks.size());
        assertEquals("login", callbacks.get(0).getString("__dataType"));
        assertEquals("cb7", callbacks.get(0).getString("callback"));

        page("{\"method\":\"requestCallback\",\"data\":{\"action\":\"reserved\",\"__dataType\":\"no_such\"}}");
        assertEquals(1, outside.size());
        page("{\"method\":\"requestCallback\",\"data\":{\"action\":\"scheme\"}}");
        assertEquals(1, outside.size());
        assertTrue(jumps.isEmpty());
    }
}

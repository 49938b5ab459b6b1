/*
 * Checks how ARouter turns a link into arguments and into an intent. getArguments decodes the
 * query values and the anchor into a Bundle. jump asks the static listener first, which may
 * rewrite the link or claim it, and it opens a scheme only when that scheme is on the inside white
 * list, doing so with a VIEW intent. The listener is reset and the host activity closed after each
 * test.
 */
package com.selvolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** A link goes through ARouter.jump / getArguments as JumpActivity and SchemeRouteListener use them. */
@RunWith(RobolectricTestRunner.class)
public class ARouterTest {
    /**
     * Set only by the tests that need an activity, hence the null check in tearDown.
     */
    private ActivityController<Activity> host;

    @After
    public void tearDown() {
        ARouter.setOnARouterListener(null);
        if (host != null) host.close();
    }

    @Test
    public void linkQueryAndAnchorBecomeDecodedArguments() {
        // The url value keeps its own query after decoding, and the anchor is stored under
        // URI_FRAGMENT.
        Bundle args = ARouter.getArguments("sinasports://article.detail?url=https%3A%2F%2Fa.example%2Fn%3Fid%3D1&id=7#%E8%AF%84");
        assertEquals("https://a.example/n?id=1", args.getString("url"));
        assertEquals("7", args.getString("id"));
        assertEquals("\u8bc4", args.getString(ARouter.URI_FRAGMENT));
        // A link whose host part is itself key=value pairs is still split into arguments, and a
        // bare host gives an empty Bundle.
        assertEquals("v", ARouter.getArguments("sinasports://type=2&k=v").getString("k"));
        assertTrue(ARouter.getArguments("sinasports://feed").isEmpty());
    }

    @Test
    public void listenerRewritesLinkAndWhiteListedSchemeOpensAsView() {
        // overrideUri replaces the link before it opens, and putting the scheme on the inside
        // white list lets the rewritten link open.
        ARouter.setOnARouterListener(new Listener("sinasports://push2?id=9", false, "sinasports"));
        host = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = host.get();

        assertTrue(ARouter.jump(activity, "sinasports://type=2&id=9"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The started intent carries the rewritten link, not the one passed to jump.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("sinasports://push2?id=9", intent.getDataString());
    }

    @Test
    public void specialLinkStopsAndUnknownSchemeFails() {
        host = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = host.get();
        ARouter.setOnARouterListener(new Listener(null, true));
        // special returning true makes jump report success without starting anything.
        assertTrue(ARouter.jump(activity, "sinasports://share"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        ARouter.setOnARouterListener(new Listener(null, false));
        // With no white list entry, both an unknown scheme and an empty link return false and
        // start nothing.
        assertFalse(ARouter.jump(activity, "otherapp://open"));
        assertFalse(ARouter.jump(activity, ""));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * A listener with fixed answers: a rewrite, where null leaves the link as it is, the special
     * flag, and the schemes to add to the inside white list.
     */
    private static class Listener implements OnARouterListener {
        private final String override;
        private final boolean special;
        private final String[] inside;

        Listener(String override, boolean special, String... inside) {
            this.override = override;
            this.special = special;
            this.inside = inside;
        }

        public String overrideUri(Context context, ARouterOverrideMethod method, String uri) { return override; }
        public boolean special(Object source, String uri) { return special; }
        public void insideSchemeWhiteList(Context context, List<String> list) {
            for (String s : inside) list.add(s);
        }
        public void outsideSchemeWhiteList(Context context, List<String> list) { }
        public void awakeApp(Activity activity) { }
    }
}

/*
 * Loads the route table through ARouter.readConfigFile and follows a fragment link into
 * FragmentLoadActivity, a method link into its method, and a fetch into a tab fragment. The loader
 * activity is built from the very intent the jump started, so the arguments the fragment sees are
 * the ones that intent carried.
 */
package com.selvolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A link to a fragment page opens FragmentLoadActivity with it, a method route runs its method, fetch builds tab fragments. */
@RunWith(RobolectricTestRunner.class)
public class ARouterNativePageTest {

    @Test
    public void fragmentLinkOpensTheLoaderWhichShowsTheFragmentWithTheLinkArguments() {
        // Reads ARouterConfigFileLinks by its name suffix; the routes used below exist only after
        // this call.
        ARouter.readConfigFile("Links");
        try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
            Activity activity = from.get();
            // The percent-encoded title arrives decoded as a single character in the fragment's
            // arguments.
            assertTrue(ARouter.jump(activity, "sinasports://test.fragment?id=42&title=%E7%90%83"));

            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(FragmentLoadActivity.class.getName(), intent.getComponent().getClassName());
            // The fragment class travels as a string extra, and FragmentLoadActivity creates and
            // adds the fragment from that name.
            assertEquals(Fragment.class.getName(), intent.getStringExtra(ARouter.FRAGMENT_CLASSNAME_KEY));

            try (ActivityController<FragmentLoadActivity> loader = Robolectric.buildActivity(FragmentLoadActivity.class, intent).setup()) {
                FragmentLoadActivity page = loader.get();
                assertEquals("42", page.mFragment.getArguments().getString("id"));
                assertEquals("\u7403", page.mFragment.getArguments().getString("title"));
                assertTrue(page.mFragment.isAdded());
            }

            // A Context is supplied for the empty context parameter, and the id 5 reaches open, as
            // the value recorded in opened shows.
            assertTrue(ARouter.jump(activity, "sinasports://test.method?context=&id=5"));
            assertEquals(activity.getPackageName() + ":5", ARouterConfigFileLinks.opened);
        }

        // fetch is called after ARouter is initialised with the application, and it returns a
        // fragment that has the link's query as its arguments.
        ARouter.init(RuntimeEnvironment.getApplication());
        assertEquals("nba", ARouter.fetch("sinasports://test.fragment?tab=nba").getArguments().getString("tab"));
    }
}

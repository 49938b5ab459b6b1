/*
 * Follows the "subscribe more" route from a bare activity to the page it starts, and checks the
 * first author row's text and layout. A local ContentServer answers the media list request. The
 * default ProxySelector is swapped for one that routes every URI through an HTTP proxy on the
 * server's port. The finally block restores the saved selector and stops the server, so later
 * tests see the default again. Robolectric only records the route's startActivity, so the test
 * builds the started activity itself from the recorded intent.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

import com.selvolia.ARouter;

import java.io.IOException;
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

import server.ContentServer;

/**
 * The "subscribe more" entry (route sinasports://subscribe.more), logged out: the page lists the authors that the
 * content server stand-in answers for the media list (reached through the system proxy setting), each row with its
 * avatar and name, under a worded log-in row.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeMorePageTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    @Test
    public void loggedOutUserSeesTheAuthorsUnderTheLogInRow() throws Exception {
        // The answer holds one author with an empty pic field and status code 0. The row check
        // below compares against this same name string.
        ContentServer server = new ContentServer().answer("/api/mp/medialist", "{\"result\":{\"status\":{\"code\":0},"
                + "\"data\":[{\"uid\":\"7\",\"name\":\"\u7bee\u7403\u8bc4\u8bba\",\"intro\":\"NBA\",\"pic\":\"\",\"status\":\"1\"}]}}");
        // The page's requests go out through the system proxy setting, pointed at the stand-in.
        ProxySelector system = ProxySelector.getDefault();
        // The selector ignores the URI and returns the same proxy for every request, so whatever
        // host the page builds its request on, the request reaches the server. connectFailed does
        // nothing.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort())));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        try {
            Intent intent;
            // Any Activity serves as the starting point. Its controller closes as soon as the
            // recorded intent is taken, because only the intent is needed afterwards.
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                assertTrue(ARouter.jump(from.get(), "sinasports://subscribe.more"));
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            // The class named in the recorded intent is loaded by reflection, so the test follows
            // whichever activity the route resolves to.
            try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup()) {
                ListView list = controller.get().findViewById(R.id.pull_list);
                View row = null;
                // Waits up to 50 rounds of 100 ms, about five seconds, for the answer to arrive.
                // Each round idles the main looper so the posted results reach the adapter and its
                // rows get laid out. A child counts as an author row only if it holds
                // item_title_tv, so other list children, such as the log-in header, are passed
                // over.
                for (int i = 0; i < 50 && row == null; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idle();
                    for (int c = 0; c < list.getChildCount(); c++) {
                        if (list.getChildAt(c).findViewById(R.id.item_title_tv) != null) {
                            row = list.getChildAt(c);
                        }
                    }
                }
                assertNotNull("no author row came", row);
                assertEquals("\u7bee\u7403\u8bc4\u8bba", ((TextView) row.findViewById(R.id.item_title_tv)).getText().toString());
                // The avatar has a size and sits left of the name; the subscribe button shows.
                View avatar = row.findViewById(R.id.item_author_civ);
                assertTrue(avatar.getHeight() > 0);
                int[] avatarAt = new int[2];
                int[] nameAt = new int[2];
                avatar.getLocationInWindow(avatarAt);
                row.findViewById(R.id.item_title_tv).getLocationInWindow(nameAt);
                // In window coordinates, the avatar's right edge (its x plus its width) must not
                // pass the name's left edge.
                assertTrue(avatarAt[0] + avatar.getWidth() <= nameAt[0]);
                assertTrue(row.findViewById(R.id.item_subscribe_btn_iv).getHeight() > 0);
                // The search starts from the list, so the log-in row is found among the list's
                // header views. It must have text and a laid-out height.
                TextView logIn = list.findViewById(R.id.header_login_rl);
                assertTrue(logIn.getText().length() > 0);
                assertTrue(logIn.getHeight() > 0);
            }
        } finally {
            ProxySelector.setDefault(system);
            server.stop();
        }
    }
}

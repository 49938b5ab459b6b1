/*
 * An end-to-end Robolectric test. It builds a standings table row, clicks see more, starts the
 * activity that the click asked for, and checks the fragment that page shows, the bracket request
 * it makes and the title it sets. The shared HTTP client's calls go to a local ContentServer
 * through a proxy setting, and the finally block undoes both so later tests are not affected.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.model.table.TableRowBuilder;

import com.lorlator.http.HttpClientManager;
import com.lorlator.teamplayer.old.OUAgainstFragment;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ContentServer;

/**
 * A standings table's "see more" row of type 18 opens the European cup against page in the match
 * module's title host, which asks for the bracket of the row's league. The match module's shared client
 * goes through the content server stand-in (its proxy setting), which answers an empty bracket.
 */
@RunWith(RobolectricTestRunner.class)
public class AgainstMoreRowTest {

    @Test
    public void seeMoreRowOpensTheAgainstPageOfItsLeague() throws Exception {
        // Only this path gets an answer: status code 0 with empty data.
        ContentServer server = new ContentServer()
                .answer("/api/against/figure", "{\"result\":{\"status\":{\"code\":0},\"data\":{}}}");
        try {
            ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
            // Through a default proxy, the client keeps each request's full URL, host included,
            // and sends it to the local server; that is why the check below can match the real
            // host.
            HttpClientManager.getHttpClient().getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                    new HttpHost("localhost", server.getPort()));
            Intent intent;
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                // A plain started activity serves only as the context of the table; the row is
                // what is under test.
                LinearLayout table = new LinearLayout(from.get());
                TableRowBuilder.addMoreButtonRow(table, 18, "ucl2024");
                table.findViewById(R.id.tv_see_more).performClick();
                // Robolectric records the intent instead of launching it; closing the controller
                // then tears the first activity down.
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            // The class comes from the intent's component, so the test follows whichever page the
            // row chose.
            try (ActivityController<? extends Activity> opened = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup()) {
                Activity page = opened.get();
                assertTrue(((androidx.fragment.app.FragmentActivity) page).getSupportFragmentManager().getFragments().get(0)
                        instanceof OUAgainstFragment);
                String url;
                // The page may ask for other paths first, so asked URLs are read until the bracket
                // one turns up; null means nothing was asked within the wait.
                do {
                    url = server.nextAsked(10);
                    assertNotNull("the page asked nothing for its bracket", url);
                } while (!url.contains("/api/against/figure"));
                // The league given to the row must be the first query parameter; more parameters
                // may follow.
                assertTrue(url, url.startsWith("http://client.mix.galvevio.com.cn/api/against/figure?league_type=ucl2024&"));
                // Runs the work queued on the main looper, so the answer's delivery and the title
                // update happen before the check.
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals("\u6b27\u51a0", ((TextView) page.findViewById(com.lorlator.R.id.tv_title)).getText().toString());
            }
        } finally {
            // Runs whether the test passed or failed, so the shared client is left without the
            // proxy and the server's port is freed.
            HttpClientManager.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            server.stop();
        }
    }
}

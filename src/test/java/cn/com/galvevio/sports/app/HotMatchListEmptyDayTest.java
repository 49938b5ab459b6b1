/*
 * Checks that a day with no hot matches leaves the list holding a single item. A HurlStack
 * subclass answers hot-match requests with an empty page and returns 404 for everything else. The
 * queue built on it is installed in StaticVariable before the hot list is routed to and opened.
 * The test then waits for the answer and for the list adapter to fill.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.lorlator.MatchListHotFragment;
import com.lorlator.util.StaticVariable;
import com.selvolia.ARouter;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The hot match list of a day without matches. The match module's request queue (its setting in
 * StaticVariable) answers locally: a successful page with no matches.
 */
@RunWith(RobolectricTestRunner.class)
public class HotMatchListEmptyDayTest {

    @Test
    public void aDayWithoutMatchesShowsOnlyTheFooter() throws Exception {
        // Holds hot-match addresses only; the test reads just the first one.
        BlockingQueue<String> asked = new ArrayBlockingQueue<>(8);
        HurlStack local = new HurlStack() {
            @Override
            public <T> NetworkResponse<T> executeRequest(Request<T> request) {
                // Anything but the hot-match endpoint gets an unrecorded 404, so the first address
                // in asked is the list's own load.
                if (!request.getUrl().contains("/sdk/api/match/hot?")) {
                    return new NetworkResponse<>(404, new byte[0], new HashMap<>());
                }
                asked.add(request.getUrl());
                // Success code 0 with an empty matchs array and empty cursors in both directions,
                // the shape of a day without matches.
                return new NetworkResponse<>(200, ("{\"result\":{\"status\":{\"code\":0},\"data\":"
                        + "{\"matchs\":[],\"prev_cursor\":\"\",\"next_cursor\":\"\"}}}").getBytes(StandardCharsets.UTF_8),
                        new HashMap<>());
            }
        };
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        RequestQueue queue = new RequestQueue(new DiskBasedCache(RuntimeEnvironment.getApplication().getCacheDir()),
                new BasicNetwork(local));
        queue.start();
        StaticVariable.setRequestQueue(queue);
        try {
            Intent intent;
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                ARouter.jump(from.get(), "sinasports://match.list.hot");
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup()) {
                FragmentActivity page = (FragmentActivity) controller.get();
                // The hot list is taken to be the activity's first fragment.
                MatchListHotFragment list = (MatchListHotFragment) page.getSupportFragmentManager().getFragments().get(0);

                String url = asked.poll(10, TimeUnit.SECONDS);
                assertTrue(url, url.startsWith("http://saga.sports.galvevio.com.cn/sdk/api/match/hot?"));
                RecyclerView rows = list.getView().findViewById(com.lorlator.R.id.sssdk_pull_list);
                // Waits up to 50 rounds of 100 ms, about 5 s, for the adapter to hold anything,
                // idling the main looper so the delivered answer is applied.
                for (int i = 0; i < 50 && rows.getAdapter().getItemCount() == 0; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // One more idle, so work posted while the last answer was applied has run before
                // counting.
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(0, list.getBeanList().size());
                // No match beans but one adapter item: that item is the footer, and nothing else
                // is added beside it.
                assertEquals(1, rows.getAdapter().getItemCount());
            }
        } finally {
            // Cleared before stopping, as the queue is shared through a static field.
            StaticVariable.setRequestQueue(null);
            queue.stop();
        }
    }
}

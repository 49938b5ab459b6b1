/*
 * Follows the badge route into its activity and checks both the grade request and the page it
 * fills. A Volley queue whose HurlStack sends every request to ContentServer's port, keeping only
 * the path and query, replaces the app's queue through StaticVariable. The test then stores a
 * session token, loads the integration config, jumps to the route, builds the activity the router
 * started and waits for the grade text. The finally block logs out, removes and stops the queue,
 * then stops the server, so later tests find neither this session nor this queue.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.fragment.BadgeFragment;
import cn.com.galvevio.sports.login.weibo.SerializeTool;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.login.weibo.WeiboToken;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.lorlator.util.StaticVariable;
import com.selvolia.ARouter;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ContentServer;

/**
 * The personal centre's badge entry (route sinasports://badge) opens the badge page, which asks the points
 * service for the user's grade; the content server stand-in answers it (the test's queue sends the points
 * service's https addresses to it as plain HTTP).
 */
@RunWith(RobolectricTestRunner.class)
public class BadgePageTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    @Test
    public void badgeRouteOpensThePageWithTheGradeReached() throws Exception {
        // answer ties the badge path for uid 1001 to this body. The "code" value 3 is the count
        // the page later shows.
        ContentServer server = new ContentServer().answer("/v1/scopes/sports/badges/1001",
                "{\"result\":{\"status\":{\"code\":0},\"data\":{\"code\":3,\"grade_name\":\"\u8d85\u7ea7\u66ff\u8865\"}}}");
        HurlStack toServer = new HurlStack() {
            @Override
            public <T> NetworkResponse<T> executeRequest(Request<T> request) throws IOException {
                HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + server.getPort()
                        + new URL(request.getUrl()).getFile()).openConnection();
                Map<String, String> headers = new HashMap<>();
                // Content-Type is the only header passed back to Volley.
                headers.put("Content-Type", connection.getContentType());
                int status = connection.getResponseCode();
                // getInputStream throws on error statuses, so non-200 answers are read from the
                // error stream. That stream can be null, which gives an empty body.
                try (InputStream in = status == 200 ? connection.getInputStream() : connection.getErrorStream()) {
                    return new NetworkResponse<>(status, in == null ? new byte[0] : in.readAllBytes(), headers);
                }
            }
        };
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        // The disk cache lives in this test application's cache directory. The queue is built
        // after initApp.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(RuntimeEnvironment.getApplication().getCacheDir()),
                new BasicNetwork(toServer));
        queue.start();
        StaticVariable.setRequestQueue(queue);
        try {
            // The uid becomes the badge path segment and the access token a query parameter.
            // expires_in is in seconds.
            Bundle sso = new Bundle();
            sso.putString("access_token", "2.00abc");
            sso.putString("expires_in", "3600");
            sso.putString("uid", "1001");
            SerializeTool.keepWeiBoToken(RuntimeEnvironment.getApplication(), new WeiboToken().setValues(sso));
            // The session is checked here, so a token that does not take fails before any routing
            // starts.
            assertTrue(WeiboModel.getInstance().isSessionValid(RuntimeEnvironment.getApplication(), false, false));
            // This config supplies the "sports" scope in the path and kn=2 in the query.
            ConfigModel.getInstance().getConfigInfo().parserIntegration(new JSONObject(
                    "{\"scope\":\"sports\",\"secret\":\"s\",\"kn\":2,\"key\":{\"share\":{\"ek\":\"e\",\"msg\":\"m\"}}}"));

            Intent intent;
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                // jump must report the route as handled. The activity it starts is only recorded,
                // then built separately from its intent.
                assertTrue(ARouter.jump(from.get(), "sinasports://badge"));
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup()) {
                FragmentActivity page = (FragmentActivity) controller.get();
                BadgeFragment badges = (BadgeFragment) page.getSupportFragmentManager().getFragments().get(0);

                String url;
                // Requests made before the grade request are skipped. A null from nextAsked fails
                // the test.
                do {
                    url = server.nextAsked(10);
                    assertNotNull("the page asked nothing for its grade", url);
                } while (!url.contains("/badges/"));
                // The timestamp changes on every run, so only the part before its value is
                // compared.
                assertTrue(url, url.contains("/v1/scopes/sports/badges/1001?access_token=2.00abc&kn=2&timestamp="));
                TextView grade = badges.getView().findViewById(R.id.tv_garde);
                // This waits at most 50 rounds of 100 ms for the answer to be bound into the text
                // view.
                for (int i = 0; i < 50 && grade.getText().length() == 0; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // The expected text contains the 3 taken from the answer's code.
                assertEquals("\u52cb\u7ae0\u6570\uff1a3\u679a", grade.getText().toString());
                // Each badge of the grid shows its icon at a size.
                shadowOf(Looper.getMainLooper()).idle();
                ViewGroup grid = badges.getView().findViewById(R.id.gv_gradview);
                assertTrue(grid.getChildCount() > 0);
                // A height above zero shows that the first badge's icon was laid out at a size.
                assertTrue(grid.getChildAt(0).findViewById(R.id.iv_icon).getHeight() > 0);
            }
        } finally {
            // Logging out removes the token stored above.
            WeiboModel.getInstance().logout(RuntimeEnvironment.getApplication());
            StaticVariable.setRequestQueue(null);
            queue.stop();
            server.stop();
        }
    }
}

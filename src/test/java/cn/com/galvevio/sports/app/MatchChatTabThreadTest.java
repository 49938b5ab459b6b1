package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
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
 * J07: on the match page (sinasports://match.detail), a chat room tab the match info names without a code is built by
 * the tab adapter itself; the chat list then asks for the match's comment thread (channel:comment id:0) and match id.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchChatTabThreadTest {

    @Test
    public void chatTabAsksForTheMatchThread() throws Exception {
        BlockingQueue<String> chat = new ArrayBlockingQueue<>(16);
        java.util.List<String> all = new java.util.concurrent.CopyOnWriteArrayList<>();
        String chatRoom = RuntimeEnvironment.getApplication().getString(com.lorlator.R.string.sssdk_tab_chat_room);
        String tabs = "[{\"name\":\"" + chatRoom + "\",\"code\":\"\",\"active\":true}]";
        HurlStack local = new HurlStack() {
            @Override
            public <T> NetworkResponse<T> executeRequest(Request<T> request) {
                String url = request.getUrl();
                all.add(url);
                String data;
                if (url.contains("/sdk/api/match/info")) {
                    data = "{\"livecast_id\":\"5\",\"status\":2,\"date\":\"2026-12-15\",\"time\":\"19:30\",\"Team1\":\"A\","
                            + "\"Team2\":\"B\",\"CommentChannel\":\"ty\",\"comment_id\":\"c1\",\"roomTabs\":{\"before\":" + tabs
                            + ",\"on\":" + tabs + ",\"after\":" + tabs + "}}";
                } else if (url.contains("/sdk/api/match/chat?")) {
                    chat.add(url);
                    data = "{\"since\":\"s1\",\"comments\":[]}";
                } else {
                    return new NetworkResponse<>(404, new byte[0], new HashMap<>());
                }
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return new NetworkResponse<>(200, ("{\"result\":{\"status\":{\"code\":0},\"data\":" + data + "}}")
                        .getBytes(StandardCharsets.UTF_8), headers);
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
                ARouter.jump(from.get(), "sinasports://match.detail?id=5");
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup()) {
                String asked = null;
                for (int i = 0; i < 100 && asked == null; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    asked = chat.poll(100, TimeUnit.MILLISECONDS);
                }
                assertNotNull("the chat tab asked for no thread; asked: " + all, asked);
                assertTrue(asked, asked.contains("/sdk/api/match/chat?cmntid=ty:c1:0&matchid=5&"));
            }
        } finally {
            StaticVariable.setRequestQueue(null);
            queue.stop();
        }
    }
}

package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.message.weibo.MessageFeedForWeiBoFragment;
import cn.com.galvevio.sports.utils.JumpUtil;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J20, sinasports://message, tab "赞我": the like answer is read, handed to the list and shown as rows, each with its time. */
@RunWith(RobolectricTestRunner.class)
public class MessageLikeListTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    private static final String LIKES = "{\"result\":{\"status\":{\"code\":0,\"msg\":\"\"},\"data\":{\"next_cursor\":\"0\",\"attitudes\":["
            + "{\"created_at\":\"Tue May 31 17:46:55 +0800 2011\",\"user\":{\"id\":\"78\",\"screen_name\":\"Liker\"},"
            + "\"status\":{\"id\":\"4889\",\"text\":\"Liked one\",\"user\":{\"screen_name\":\"Me\"}}}]}}}";

    @Test
    public void likesAnswerIsShownAsRows() throws Exception {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = (ex.getRequestURI().getPath().endsWith("/wblike") ? LIKES : "{}").getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        });
        server.start();
        try {
            // As MessageMainFragment hands the tab its URL and name.
            Intent intent = JumpUtil.getIntentSub(RuntimeEnvironment.getApplication(), MessageFeedForWeiBoFragment.class);
            intent.putExtra("URL", "http://localhost:" + server.getAddress().getPort() + "/user/api/message/wblike");
            intent.putExtra("tab_name", "赞我");
            try (ActivityController<SubActivity> likes = Robolectric.buildActivity(SubActivity.class, intent).setup()) {
                SubActivity page = likes.get();
                RecyclerView list = page.findViewById(R.id.pull_list_for_news_feed);
                for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    Thread.sleep(20);
                }
                assertTrue(list.getHeight() > 0);
                assertTrue(list.getChildCount() > 0);
                TextView nick = list.getChildAt(0).findViewById(R.id.nick_name_tv);
                assertEquals("Liker", nick.getText().toString());
                TextView time = list.getChildAt(0).findViewById(R.id.area_time_tv);
                // 2011 is not this year: the row shows M/d HH:mm.
                assertTrue("time shown: '" + time.getText() + "'", time.getText().toString().matches("\\d{1,2}/\\d{1,2} \\d{2}:\\d{2}"));
            }
        } finally {
            server.stop(0);
        }
    }
}

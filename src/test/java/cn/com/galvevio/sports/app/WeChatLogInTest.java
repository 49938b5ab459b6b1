/*
 * Drives the log-in screen end to end under Robolectric against a local ContentServer that answers
 * by URL part. queueThrough builds a Volley request queue whose HurlStack rewrites https to http,
 * sends every connection through that server as an HTTP proxy, and installs the queue as the app's
 * shared one. Each test must clear that shared queue and stop both the queue and the server in its
 * finally block. The first test reaches the log-in screen through the router, taps the WeChat
 * button and answers the captured SendAuth request through the entry activity. It then waits until
 * the account holds the uid from the registration answer. The second test asks for a phone code,
 * submits a wrong one and waits for a fixed text to show.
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
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.LoginActivity;
import cn.com.galvevio.sports.login.SportsUserInfo;
import cn.com.galvevio.sports.wxapi.WXEntryActivity;
import cn.com.galvevio.sports.wxapi.WeChatApp;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.lorlator.util.StaticVariable;
import com.selvolia.ARouter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ContentServer;

/**
 * A WeChat log-in from the log-in page (sinasports://login). The page asks WeChat, WeChat answers through
 * its entry screen; WeChat's token service (its own flat answer) and the log-in service answer from the content
 * server, the https hosts over plain http through it as a proxy. A phone log-in with a wrong code shows the
 * log-in service's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLogInTest {

    /**
     * The token answer carries the openid and unionid, querybyoid gives a sub, and regv3's uid 77
     * is what AccountUtils must report at the end.
     */
    @Test
    public void weChatAnswerLogsTheUserIn() throws Exception {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        // Only the token answer's key names a host, because that request goes to WeChat's own
        // host; the other two are keyed by a path only.
        ContentServer server = new ContentServer()
                .answer("api.weixin.qq.com/sns/oauth2/access_token", "{\"access_token\":\"AT1\",\"expires_in\":7200,"
                        + "\"refresh_token\":\"RT1\",\"openid\":\"OID1\",\"scope\":\"snsapi_userinfo\",\"unionid\":\"UN1\"}")
                .answer("/entry/querybyoid", "{\"result\":{\"status\":{\"code\":0},\"retcode\":\"20000000\","
                        + "\"data\":{\"sub\":{\".sports.sina.cn\":\"SUB1\"}}}}")
                .answer("/api/entry/regv3", "{\"result\":{\"status\":{\"code\":0},\"data\":{\"uid\":\"77\",\"sid\":\"S77\"}}}");
        // queueThrough also makes this the app's shared queue, so the page's Volley requests reach
        // the server; finally undoes it.
        RequestQueue queue = queueThrough(server);
        // install collects the WeChat requests the page sends in sent, where the test reads them;
        // uninstall in finally removes it.
        WeChatApp weChat = WeChatApp.install();
        try {
            Intent intent;
            // The plain activity only gives the router somewhere to start from: the intent it
            // started is kept, the activity is closed, and LoginActivity is built from exactly
            // that intent.
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                assertTrue(ARouter.jump(from.get(), "sinasports://login"));
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, intent).setup()) {
                ((CheckBox) login.get().findViewById(R.id.checkbox_agree)).setChecked(true);
                // The agreement box is ticked first, as a user would, before the WeChat button is
                // tapped.
                login.get().findViewById(R.id.iv_wx_login).performClick();
                // The request may be sent off the main thread, so the loop drains the main looper
                // and sleeps, up to 100 rounds of 50 ms (about 5 seconds), until one request
                // arrives.
                for (int i = 0; i < 100 && weChat.sent.isEmpty(); i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // If nothing arrived, poll returns null and reading asked.state below throws a
                // NullPointerException.
                SendAuth.Req asked = (SendAuth.Req) weChat.sent.poll();

                SendAuth.Resp answer = new SendAuth.Resp();
                answer.code = "WXCODE";
                // The answer echoes the request's state, so a page that compares states accepts
                // it.
                answer.state = asked.state;
                try (ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class).setup()) {
                    // onResp is called directly on a freshly built entry activity; the assertion
                    // then requires the activity to finish itself after handling the answer.
                    entry.get().onResp(answer);
                    assertTrue(entry.get().isFinishing());
                }
                // The code is exchanged for a token and the log-in services are then asked in
                // turn, so the uid shows up only after several round trips; the same 5-second poll
                // waits for it.
                for (int i = 0; i < 100 && !"77".equals(AccountUtils.getUid()); i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertEquals("77", AccountUtils.getUid());
                // WECHATV2 shows that the account was recorded as a WeChat log-in.
                assertEquals(SportsUserInfo.From.WECHATV2, AccountUtils.getFrom());
            }
        } finally {
            // The signed-in user is the process's one: this test's does not stay for the next screens.
            AccountUtils.logout();
            // Teardown order: the shared queue is cleared before it is stopped, so no later caller
            // is handed a stopped queue, and the server stops last.
            weChat.uninstall();
            StaticVariable.setRequestQueue(null);
            queue.stop();
            server.stop();
        }
    }
    /** The app's request queue, its https hosts asked over plain http through the content server as a proxy. */
    static RequestQueue queueThrough(ContentServer server) {
        RequestQueue queue = new RequestQueue(new DiskBasedCache(RuntimeEnvironment.getApplication().getCacheDir()),
                new BasicNetwork(new HurlStack() {
                    @Override
                    public <T> NetworkResponse<T> executeRequest(Request<T> request) throws IOException, AuthFailureError {
                        // replaceFirst changes only a leading https: scheme; through an HTTP proxy
                        // the request line carries the absolute URL, host included, which is what
                        // host-keyed answers match on.
                        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl().replaceFirst("^https:", "http:"))
                                .openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort())));
                        // Only POST requests write a body; a null body from getBody skips the
                        // output stream.
                        byte[] body = request.getMethod() == Request.Method.POST ? request.getBody() : null;
                        if (body != null) {
                            connection.setDoOutput(true);
                            connection.getOutputStream().write(body);
                        }
                        // getResponseCode sends the request. For codes of 400 and up, the body is
                        // read from getErrorStream, which can be null; that case gives an empty
                        // body instead of an exception.
                        int code = connection.getResponseCode();
                        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                        // Every response is labelled JSON in UTF-8 whatever the server sent, so
                        // Volley decodes each body as UTF-8.
                        return new NetworkResponse<>(code, in == null ? new byte[0] : in.readAllBytes(),
                                Collections.singletonMap("Content-Type", "application/json; charset=utf-8"));
                    }
                }));
        queue.start();
        // From here on, the app's requests use this queue until the test sets it back to null.
        StaticVariable.setRequestQueue(queue);
        return queue;
    }

    /** A phone log-in with a wrong code: the log-in service's one-pair answer ends the wait with its message. */
    @Test
    public void wrongPhoneCodeIsShown() throws Exception {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        // send2 answers with a scene, which the page stores for the phone number; chksso answers
        // with a single errno pair instead of JSON.
        ContentServer server = new ContentServer()
                .answer("/mobile/send2", "{\"result\":{\"status\":{\"code\":0},\"data\":{\"scene\":\"116\"}}}")
                .answer("/mobile/chksso", "errno=102");
        RequestQueue queue = queueThrough(server);
        try {
            Intent intent;
            try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
                assertTrue(ARouter.jump(from.get(), "sinasports://login"));
                intent = shadowOf(from.get()).getNextStartedActivity();
            }
            try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, intent).setup()) {
                ((CheckBox) login.get().findViewById(R.id.checkbox_agree)).setChecked(true);
                ((TextView) login.get().findViewById(R.id.et_phone)).setText("13812345678");
                login.get().findViewById(R.id.tv_auth).performClick();
                // The wait ends once AccountUtils holds a scene for this number, that is, once
                // send2's answer has been handled.
                for (int i = 0; i < 100 && AccountUtils.getLastLoginUserPhoneScene("13812345678").isEmpty(); i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                ((TextView) login.get().findViewById(R.id.et_auth)).setText("123456");
                // Log-in is tapped only after the code field is filled with a code that chksso
                // rejects.
                login.get().findViewById(R.id.btn_login).performClick();
                View root = login.get().getWindow().getDecorView();
                // Touch.withText searches the window's views for the text; the loop stops when it
                // appears or after about 5 seconds.
                for (int i = 0; i < 100 && Touch.withText(root, "\u9a8c\u8bc1\u7801\u9519\u8bef") == null; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                String asked;
                // The server's request log is drained up to the chksso request; a null from
                // nextAsked means the page never asked to log in, and the assertion fails.
                do {
                    asked = server.nextAsked(0);
                    assertNotNull("the page asked nothing to log in", asked);
                } while (!asked.contains("/mobile/chksso"));
                // Checked again once the chksso request is confirmed, so the text must still be on
                // screen after the answer was handled.
                assertNotNull("the page still waits", Touch.withText(root, "\u9a8c\u8bc1\u7801\u9519\u8bef"));
            }
        } finally {
            // Nothing logged in here, so only the queue and the server need undoing.
            StaticVariable.setRequestQueue(null);
            queue.stop();
            server.stop();
        }
    }
}

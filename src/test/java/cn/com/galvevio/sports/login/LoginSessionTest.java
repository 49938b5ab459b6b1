/*
 * Drives LoginStringRequest by hand, as Volley's dispatcher would, so that both a server answer
 * and a connection failure reach one listener as a key/value map. It also keeps a Weibo SSO token
 * through TokenKeeper, makes it expire and then clears it.
 */
package cn.com.galvevio.sports.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import cn.com.galvevio.sports.login.weibo.TokenKeeper;
import cn.com.galvevio.sports.login.weibo.WeiboToken;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The phone log-in answer as LoginModel's LoginStringRequest reads it, and the kept SSO session. */
@RunWith(RobolectricTestRunner.class)
public class LoginSessionTest {

    @Test
    public void loginAnswerReachesTheViewAndNoConnectionIsReported() {
        List<Map<String, String>> got = new ArrayList<>();
        // The request takes the URL, a form-encoded body and a listener that receives a Map for
        // both success and error.
        LoginStringRequest request = new LoginStringRequest("https://login.example/sso/login", "phone=1&code=2", got::add);
        // getBody returns the form string unchanged, encoded as UTF-8.
        assertEquals("phone=1&code=2", new String(request.getBody(), StandardCharsets.UTF_8));

        // The answer body is key=value pairs joined by '&', which the request splits into the map
        // the listener gets.
        byte[] body = "result=succ&errno=0&uid=77&msg=ok".getBytes(StandardCharsets.UTF_8);
        // parseNetworkResponse and then deliverResponse are the two steps Volley runs, called here
        // in order without any network.
        request.deliverResponse(request.parseNetworkResponse(
                new NetworkResponse(200, body, Collections.<String, String>emptyMap())).result);
        // A map carrying result=succ and errno=0 counts as success, and the other keys such as uid
        // come through as strings.
        assertTrue(LoginRequestConstant.isSuccess(got.get(0)));
        assertEquals("77", got.get(0).get("uid"));

        // deliverError does not throw: it adds a second map whose ERROR_CODE is
        // NO_CONNECTION_ERROR, so the view handles failures through the same callback.
        request.deliverError(new NoConnectionError(new java.net.UnknownHostException("login.example")));
        assertEquals(LoginRequestConstant.NO_CONNECTION_ERROR, got.get(1).get(LoginRequestConstant.ERROR_CODE));
        assertFalse(LoginRequestConstant.isSuccess(got.get(1)));
    }

    @Test
    public void ssoTokenIsKeptValidUntilItExpiresOrIsCleared() {
        Application app = RuntimeEnvironment.getApplication();
        // The keys and string values are set up the way the SSO callback Bundle carries them;
        // expires_in is 3600 seconds.
        Bundle sso = new Bundle();
        sso.putString("access_token", "2.00abc");
        sso.putString("expires_in", "3600");
        sso.putString("uid", "1001");
        TokenKeeper.keepToken(app, new WeiboToken().setValues(sso));

        // readToken builds a new WeiboToken from what keepToken stored under the application
        // context.
        WeiboToken kept = TokenKeeper.readToken(app);
        assertEquals("2.00abc", kept.getAccessToken());
        assertTrue(kept.isSessionValid());

        // Moving the stored time back by 3601 s, one second past the 3600 s lifetime, makes
        // isSessionValid return false.
        kept.set_weibo_transaction(String.valueOf(System.currentTimeMillis() - 3601_000L));
        assertFalse(kept.isSessionValid());
        // clear reports success, and afterwards readToken returns null instead of an empty token.
        assertTrue(TokenKeeper.clear(app));
        assertNull(TokenKeeper.readToken(app));
    }
}

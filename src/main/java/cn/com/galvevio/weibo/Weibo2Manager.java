/*
 * Exchanges a Weibo account name and password for an access token by posting a form to the OAuth2
 * token endpoint. The answer becomes an Oauth2AccessToken, and the user's row is saved through
 * WeiboOAuthLoginModel.usersValues and UsersInfoTable. The HTTP request runs on the calling
 * thread, which therefore must not be the Android main thread. Sign-up only opens a web page.
 */
package cn.com.galvevio.weibo;

import android.content.Context;
import android.os.Bundle;

import cn.com.galvevio.sports.db.UsersInfoTable;
import cn.com.galvevio.sports.share.SinaHttpResponse;
import cn.com.galvevio.sports.utils.UrlRouter;

import com.weibo.sdk.android.Oauth2AccessToken;

import custom.android.net.HttpClientManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Weibo accounts of the older screens: signing in with an account name and password (OAuth2 password grant),
 * which keeps the user as the app's Weibo user (UsersInfoTable), and the Weibo sign-up page.
 */
public class Weibo2Manager {

    private static final String ACCESS_TOKEN_URL = "https://api.weibo.com/oauth2/access_token";
    private static final String REGISTER_URL = "https://m.weibo.cn/reg/index";

    /**
     * Created on the first getInstance call; the class holds no other state.
     */
    private static Weibo2Manager sInstance;

    /**
     * Synchronized so two threads calling at the same time still share one instance.
     */
    public static synchronized Weibo2Manager getInstance() {
        if (sInstance == null) {
            sInstance = new Weibo2Manager();
        }
        return sInstance;
    }

    /** Success with the answer once the user is kept, Failed with the answer when Weibo refuses, NetError offline. */
    public SinaHttpResponse loginWeiboAccount(Context context, String username, String password) {
        // Form fields of the password grant, posted together as the request body.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("client_id", "YOUR_WEIBO_APP_KEY"));
        params.add(new BasicNameValuePair("client_secret", "YOUR_WEIBO_APP_SECRET"));
        params.add(new BasicNameValuePair("grant_type", "password"));
        params.add(new BasicNameValuePair("username", username));
        params.add(new BasicNameValuePair("password", password));
        try {
            HttpResponse response = HttpClientManager.getHttpClient().execute(
                    HttpClientManager.getHttpPost(ACCESS_TOKEN_URL, params));
            String json = HttpClientManager.getStringContent(response);
            // The body is parsed before the status is checked. A body that isn't JSON goes to the
            // JSONException branch and returns Failed without the text.
            JSONObject obj = new JSONObject(json);
            // Both an HTTP failure and an OK answer without access_token count as refused; the raw
            // body is handed back with Failed.
            if (!HttpClientManager.isOK(response) || !obj.has("access_token")) {
                return new SinaHttpResponse(SinaHttpResponse.Failed, json);
            }
            // The three fields are copied into a Bundle, the same form doLogin hands to
            // Oauth2AccessToken, so both sign-ins save the user the same way.
            Bundle values = new Bundle();
            values.putString("access_token", obj.optString("access_token"));
            values.putString("uid", obj.optString("uid"));
            // optString gives "" for a missing uid or expires_in rather than failing.
            values.putString("expires_in", obj.optString("expires_in"));
            UsersInfoTable.updateUsersInfo(WeiboOAuthLoginModel.usersValues(new Oauth2AccessToken(values)));
            return new SinaHttpResponse(SinaHttpResponse.Success, json);
        } catch (IOException e) {
            e.printStackTrace();
            return new SinaHttpResponse(SinaHttpResponse.NetError);
        } catch (JSONException e) {
            return new SinaHttpResponse(SinaHttpResponse.Failed);
        }
    }

    /** Opens the Weibo sign-up page. */
    public void registerWeibo(Context context) {
        UrlRouter.openUrl(context, REGISTER_URL, "");
    }
}

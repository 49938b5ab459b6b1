/*
 * Holds the Weibo session for the whole process as a singleton: the current token and a cached
 * user profile, loaded from TokenKeeper storage by init and replaced when SSO completes. It starts
 * SSO for WeiboLogin, stores the resulting token, fetches the profile over HTTP, and builds or
 * sends API requests that expand short links and post statuses with text, a picture URL or an
 * uploaded file. Session checks go through isSessionValid, which reads storage when no token is
 * cached. The posting methods get their token from getAccess_token, which shows a tip when there
 * is no valid session.
 */
package cn.com.galvevio.sports.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.parser.WbShareParser;
import cn.com.galvevio.sports.request.RequestUrl;
import cn.com.galvevio.sports.share.SinaHttpResponse;
import cn.com.galvevio.sports.share.SinaHttpsUtils;
import cn.com.galvevio.sports.utils.Variable;
import cn.com.galvevio.weibo.ShareData;

import com.sina.analysis.LogManager;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import custom.android.net.HttpClientManager;
import custom.android.util.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboModel {

    private static WeiboModel mInstance;



    private WeiboToken mToken;


    /**
     * Creation is synchronized on the class, so concurrent first calls share one instance.
     */
    public static WeiboModel getInstance() {
        synchronized (WeiboModel.class) {
            if (mInstance == null) {
                mInstance = new WeiboModel();
            }
        }
        return mInstance;
    }

    private WeiboModel() {
        super();
    }

    /**
     * Loads the stored token and profile. Until this or isSessionValid/getWeiboUser(Context) runs,
     * getWeiboToken and getWeiboUser() hand back empty objects.
     */
    public void init(Context context) {
        mToken = TokenKeeper.readToken(context);
        mWeiboUser = (WeiboUser) TokenKeeper.readSerializable(context, WeiboUser.class);
    }

    private AuthInfo mWeibo;

    private SsoHandler mSsoHandler;


    /**
     * Each call builds a new AuthInfo and SsoHandler. The handler is returned so the calling
     * activity can forward its onActivityResult to it. The scope string names the permissions
     * requested.
     */
    protected SsoHandler loginWithSSO(Activity acitivity, WeiboAuthListener listener) {
        String scope = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
        mWeibo = new AuthInfo(acitivity, "YOUR_APP_KEY", "http://sports.example", scope);
        mSsoHandler = new SsoHandler(acitivity, mWeibo);
        mSsoHandler.authorize(listener);
        return mSsoHandler;
    }

    /**
     * Forwards a single result, then drops the handler, so later results are ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            mSsoHandler = null;
        }
    }

    /**
     * The new token replaces the cached one even when invalid, but is saved only when valid. For
     * example, a bundle without uid leaves an invalid mToken in memory and storage untouched;
     * isSessionValid(context) then reports false without rereading storage, because mToken is not
     * null.
     */
    protected WeiboModel onComplete(Context context, Bundle values) {
        mToken = new WeiboToken().setValues(values);
        if (mToken.isSessionValid()) {
            TokenKeeper.keepToken(context, mToken);
            if (LogManager.getInstance().getHeader() != null)
                LogManager.getInstance().getHeader().setSsouid(mToken.getUid());
        }
        return this;
    }

    /**
     * Looks up the Weibo client package. GET_UNINSTALLED_PACKAGES also matches a package
     * uninstalled with its data kept; a missing package raises NameNotFoundException, giving
     * false.
     */
    public static boolean isInstall(Context mContext) {
        PackageManager pm = mContext.getPackageManager();
        boolean install = false;
        try {
            pm.getApplicationInfo("com.sina.weibo", PackageManager.GET_UNINSTALLED_PACKAGES);
            install = true;
        } catch (PackageManager.NameNotFoundException e) {
            install = false;
        }
        return install;
    }

    /**
     * Clears the form hash, the cached user and token, the log header uid and the stored profile.
     * The result is whatever clearing the stored token reports.
     */
    public boolean logout(Context context) {
        Variable.saveFormHash("");
        mWeiboUser = null;
        mToken = null;
        new WeiboToken().setValues(new Bundle());
        if (LogManager.getInstance().getHeader() != null)
            LogManager.getInstance().getHeader().setSsouid("");

        TokenKeeper.clear(context, WeiboUser.class);
        return TokenKeeper.clear(context);
    }

    /**
     * Uses only the cached token and never reads storage. With no token, getWeiboToken yields an
     * empty one, which is invalid, so this returns false.
     */
    public boolean isLogin() {
        return getWeiboToken().isSessionValid();
    }

    public boolean isSessionValid(Context context) {
        return isSessionValid(context, true);
    }

    /**
     * With tryCache false, storage is always reread. With true, it is read only when nothing is
     * cached.
     */
    public boolean isSessionValid(Context context, boolean tryCache) {
        if (!tryCache || mToken == null) {
            mToken = TokenKeeper.readToken(context);
        }
        return mToken == null ? false : mToken.isSessionValid();
    }

    /**
     * Never null; the empty token returned here fails isSessionValid.
     */
    public WeiboToken getWeiboToken() {
        return mToken == null ? new WeiboToken() : mToken;
    }

    private WeiboUser mWeiboUser;

    /**
     * Cached profile only, never null; no storage or network access.
     */
    public WeiboUser getWeiboUser() {
        return (mWeiboUser == null ? new WeiboUser() : mWeiboUser);
    }

    /**
     * Returns the stored profile if there is one, otherwise makes a blocking request with mToken,
     * or returns null when no token is held.
     */
    public WeiboUser getWeiboUser(Context context) {
        // The stored profile overwrites the cached field first, so the network is used only when
        // storage has none. On an empty body or any caught exception the field stays null and null
        // is returned.
        mWeiboUser = (WeiboUser) TokenKeeper.readSerializable(context, WeiboUser.class);
        if (mWeiboUser != null) {
            return mWeiboUser;
        } else {
            if (mToken == null) {
                return null;
            }
            HttpClient mHttpClient = HttpClientManager.getHttpClient();
            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            // The profile request is a GET with the token and uid in the query string.
            parameters.add(new BasicNameValuePair("access_token", mToken.getAccess_token()));
            parameters.add(new BasicNameValuePair("uid", mToken.getUid()));
            String url = HttpClientManager.format("https://api.weibo.com/2/users/show.json?", parameters, false);
            HttpUriRequest mRequest = new HttpGet(url);
            try {
                HttpResponse response = mHttpClient.execute(mRequest);
                String content = HttpClientManager.getStringContent(response);
                if (!TextUtils.isEmpty(content)) {
                    JSONObject jsonObj = new JSONObject(content);
                    mWeiboUser = new WeiboUser().setValue(jsonObj);
                    TokenKeeper.keepSerializable(context, mWeiboUser);
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return mWeiboUser;
        }
    }

    // 短连接转换
    public static HttpUriRequest getShortUrl_Expand(String... url_short) {
        // One url_short parameter per argument, so several links expand in one request; with no
        // arguments only source is sent. The request is built here, not executed.
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("source", "YOUR_APP_KEY"));
        for (String url : url_short) {
            parameters.add(new BasicNameValuePair("url_short", url));
        }
        String url = RequestUrl.format("https://api.weibo.com/2/short_url/expand.json", parameters);
        Config.e(url);
        return new HttpGet(url);
    }

    /**
     * The token is null when there is no session (and a tip is shown). The share methods below
     * check the session before calling this.
     */
    public WbShareParser shareTextAndUploadPic(String text, String picPath,Context activity) {
        String acc_token = verficatToken(activity);
        WbShareParser parser = SinaHttpsUtils.INSTANCE.httpsPostWithPic("https://api.weibo.com/2/statuses/upload.json",text,picPath,acc_token);
        return parser;
    }

    /**
     * 分享文本微博
     *
     * @param content
     * @return
     */
    public HttpUriRequest shareText(String content,Context activity) {
        String acc_token = verficatToken(activity);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("access_token", acc_token));
        params.add(new BasicNameValuePair("status", content));
        // The status goes as a POST form parameter; addHeader adds the client's standard headers
        // before the request is returned unsent.
        HttpUriRequest request = HttpClientManager.getHttpPost("https://api.weibo.com/2/statuses/update.json", params);
        return HttpClientManager.addHeader(request);
    }

    // 分享文本及图片链接微博
    public HttpUriRequest shareTextAndPicUrl(String content, String picUrl,Context activity) {
        String acc_token = verficatToken(activity);
        HttpUriRequest request;
        // With no picture URL this falls back to a text-only status, which looks the token up
        // again. With a picture but empty content, a fixed default status text is used. For
        // example, content "" and a picture URL produce an upload_url_text request carrying that
        // default text.
        if (TextUtils.isEmpty(picUrl)) {
            request = shareText(content,activity);
        } else {
            if (TextUtils.isEmpty(content)) {
                content = "#分享图片#";
            }
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("source", "YOUR_APP_KEY"));
            params.add(new BasicNameValuePair("access_token", acc_token));
            params.add(new BasicNameValuePair("status", content));
            params.add(new BasicNameValuePair("url", picUrl));

            request = HttpClientManager.getHttpPost("https://api.weibo.com/2/statuses/upload_url_text.json", params);
            request = HttpClientManager.addHeader(request);
        }
        return request;
    }

    /**
     * Posts the share text, with the content picture when there is one. Without a valid session
     * nothing is sent and the answer is NoLoginSina.
     */
    public SinaHttpResponse shareNewsWithPicToWeibo(ShareData shareData) {
        Context context = SportsApp.getContext();
        // Without a session, no request is built and no tip is shown from here, since
        // getAccess_token is never reached.
        if (!isSessionValid(context)) {
            return new SinaHttpResponse(SinaHttpResponse.NoLoginSina);
        }
        HttpUriRequest request = shareTextAndPicUrl(shareData.content, shareData.imageContentUrl, context);
        try {
            HttpResponse response = HttpClientManager.getHttpClient().execute(request);
            String json = HttpClientManager.getStringContent(response);
            // The server names its refusals (token, repeat, length) by error_code.
            if (!TextUtils.isEmpty(json)) {
                JSONObject obj = new JSONObject(json);
                // A body carrying error_code wins over the HTTP status: that code and the raw JSON
                // are returned. If error_code is not an integer, optInt falls back to Failed.
                if (obj.has("error_code")) {
                    return new SinaHttpResponse(obj.optInt("error_code", SinaHttpResponse.Failed), json);
                }
            }
            // Without error_code the HTTP status decides. ClientProtocolException is an
            // IOException, so protocol errors also map to NetError.
            return new SinaHttpResponse(HttpClientManager.isOK(response) ? SinaHttpResponse.Success : SinaHttpResponse.Failed, json);
        } catch (IOException e) {
            e.printStackTrace();
            return new SinaHttpResponse(SinaHttpResponse.NetError);
        } catch (JSONException e) {
            e.printStackTrace();
            return new SinaHttpResponse(SinaHttpResponse.Failed);
        }
    }

    /**
     * Uploads the screenshot file (screenShotUrl) with the share text.
     */
    public SinaHttpResponse shareNewsOrMatchWithScreenShot(ShareData shareData) {
        Context context = SportsApp.getContext();
        if (!isSessionValid(context)) {
            return new SinaHttpResponse(SinaHttpResponse.NoLoginSina);
        }
        WbShareParser parser = shareTextAndUploadPic(shareData.content, shareData.screenShotUrl, context);
        // A parser code of 0 counts as success; any other code gives Failed, with the parser
        // message passed along.
        return new SinaHttpResponse(parser.getCode() == 0 ? SinaHttpResponse.Success : SinaHttpResponse.Failed, parser.getMsg());
    }

    /**
     * @return return null if not logined
     */
    public String getAccess_token( Context mContext) {
        String access_token = null;
        // Goes through the singleton's isSessionValid, so a missing cached token is reloaded from
        // storage before deciding.
        if (WeiboModel.getInstance().isSessionValid(mContext)) {
            access_token = getWeiboToken().getAccess_token();
        } else {
            Config.showTip(mContext, R.string.public_weibo_token_failed);
        }
        return access_token == null ? null : access_token;
    }

    private String verficatToken(Context mContext) {
        String acc_token = getAccess_token(mContext);
        if (acc_token == null)
            return null;

        return acc_token;
    }

}

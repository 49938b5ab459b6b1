/*
 * A process-wide singleton that owns the Weibo session. It runs SSO authorization through the
 * Weibo SDK, keeps the token and user profile in memory, persists them with SerializeTool, and
 * builds requests that share text and pictures. The flow is: loginWithSSO, then onActivityResult
 * forwarding the activity result to the SsoHandler, then onComplete turning the returned Bundle
 * into a WeiboToken and saving it if valid. isSessionValid reloads the token from disk when needed
 * and can show a WeiboDialog. The sharing methods take the access token from it, and that token is
 * null without a valid session. logout clears memory, disk and related app state.
 */
package cn.com.galvevio.sports.login.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.galvevio.sports.parser.WbShareParser;
import cn.com.galvevio.sports.request.RequestUrl;
import cn.com.galvevio.sports.share.SinaHttpsUtils;
import cn.com.galvevio.sports.utils.Variable;

import com.sina.analysis.LogManager;
import com.sina.sinavideo.sdk.utils.VDApplication;
import com.sina.sports.community.utlis.CommunityPostModel;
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

    /**
     * AuthInfo and SsoHandler are created anew for each login; mSsoHandler is non-null only
     * between loginWithSSO and the next onActivityResult.
     */
    private AuthInfo mWeibo;
    private SsoHandler mSsoHandler;
    private static WeiboModel mInstance;
    /**
     * A public field written by onComplete, isSessionValid and logout, and read directly by
     * SinaLoginDataUtil; null means not loaded or logged out.
     */
    public WeiboToken mToken;
    private WeiboUser mWeiboUser;

    public static WeiboModel getInstance() {
        // Creation happens under the class lock, so concurrent first calls share one instance.
        synchronized (WeiboModel.class) {
            if (mInstance == null) {
                mInstance = new WeiboModel();
            }
        }

        return mInstance;
    }

    private WeiboModel() {
    }

    /**
     * 新浪微博SSO登陆入口
     *
     * @param activity
     * @return
     */
    protected SsoHandler loginWithSSO(Activity activity, WeiboAuthListener mWeiboAuthListener) {
        mWeibo = new AuthInfo(activity, ConstantS.APP_KEY, ConstantS.REDIRECT_URL, ConstantS.SCOPE);
        mSsoHandler = new SsoHandler(activity, mWeibo);
        // authorize starts the SSO flow; its result comes back through the hosting activity, which
        // must forward it to onActivityResult below.
        mSsoHandler.authorize(mWeiboAuthListener);

        return mSsoHandler;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            // Clearing the handler makes the forwarding one-shot, so a later unrelated activity
            // result is not passed to the SDK.
            mSsoHandler = null;
        }
    }

    protected WeiboModel onComplete(Context context, Bundle values) {
        // The in-memory token is replaced even when it is invalid, but only a valid token is
        // written to disk and sent to the log header as ssouid. An invalid login therefore leaves
        // the stored token file unchanged.
        mToken = new WeiboToken().setValues(values);
        if (mToken.isSessionValid()) {
            SerializeTool.keepWeiBoToken(context, mToken);
            if (LogManager.getInstance().getHeader() != null) {
                LogManager.getInstance().getHeader().setSsouid(mToken.getUid());
            }
        }

        return this;
    }

    /**
     * 清除用户登录信息
     *
     * @return
     */
    public boolean logout(Context context) {
        Variable.saveFormHash("");
        mWeiboUser = null;
        mToken = null;
        new WeiboToken().setValues(new Bundle());
        if (LogManager.getInstance().getHeader() != null) {
            LogManager.getInstance().getHeader().setSsouid("");
        }
        VDApplication.getInstance().setWeiboId("");
        SerializeTool.clear(context, WeiboUser.class);
        WeiboLogin.clearLoginListener();
        CommunityPostModel.clearCommunityUserPrefer();
        // The returned value only reports whether the token file was deleted; the result of
        // deleting the WeiboUser file is ignored.
        return SerializeTool.clearWeiBoToken(context);
    }

    /**
     * 是否已登录
     *
     * @return
     */
    public boolean isLogin() {
        // Never reads the stored file: with no token in memory, it checks a freshly created
        // WeiboToken instead.
        return getWeiboToken().isSessionValid();
    }

    /**
     * 是否已登录
     *
     * @return
     */
    public boolean isSessionValid(Context mContext) {
        // Uses the in-memory token when present and never shows the login dialog.
        return isSessionValid(mContext, true, false);
    }

    /**
     * 是否已登录
     *
     * @param isNeedLoginDialog 是否需要登录对话框
     * @return
     */
    public boolean isSessionValid(Activity mContext, boolean isNeedLoginDialog) {
        return isSessionValid(mContext, true, isNeedLoginDialog);
    }

    /**
     * 是否已登录
     *
     * @param isCache           是否使用已缓存对象
     * @param isNeedLoginDialog 是否需要登录对话框
     * @return
     */
    public boolean isSessionValid(Context mContext, boolean isCache, boolean isNeedLoginDialog) {
        // With isCache true and a token in memory, that token is used as is. With isCache false,
        // or with no token in memory, mToken is reloaded from disk and becomes null if no file
        // exists, and the method then returns false without a dialog. The dialog appears only when
        // a token exists but is invalid, the caller asked for it, and mContext is an Activity.
        if (!isCache || mToken == null)
            mToken = SerializeTool.readWeiBoToken(mContext);
        if (mToken == null)
            return false;
        boolean isLogin = mToken.isSessionValid();
        if (!isLogin && isNeedLoginDialog && mContext instanceof Activity) {
            WeiboDialog mWeiboDialog = new WeiboDialog((Activity) mContext);
            mWeiboDialog.show();
        }
        return isLogin;
    }

    /**
     * 获取用户Token
     *
     * @return
     */
    public WeiboToken getWeiboToken() {
        // Returns a new empty token rather than null so callers can chain calls on it; that token
        // is not stored, so each call without a token creates another.
        if (mToken == null) {
            return new WeiboToken();
        }
        return mToken;
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public WeiboUser getWeiboUser() {
        if (mWeiboUser == null)
            return new WeiboUser();
        return mWeiboUser;
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public WeiboUser getWeiboUser(Context mContext) {
        // The cached profile file comes first and overwrites mWeiboUser; the blocking HTTP request
        // runs only when that read yields null, and it needs mToken to hold the access_token and
        // uid. A successful fetch is saved so later calls skip the network. An empty body or any
        // caught exception returns null, because the failed read already set mWeiboUser to null.
        mWeiboUser = (WeiboUser) SerializeTool.read(mContext, WeiboUser.class);
        if (mWeiboUser != null) {
            return mWeiboUser;

        } else {
            HttpClient mHttpClient = HttpClientManager.getHttpClient();
            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            parameters.add(new BasicNameValuePair("access_token", mToken.getAccessToken()));
            parameters.add(new BasicNameValuePair("uid", mToken.getUid()));
            String url = HttpClientManager.format(ConstantS.USERS_SHOW, parameters, false);
            // 只记录接口地址，不记录包含 access_token 的完整 URL
            Config.e(ConstantS.USERS_SHOW);
            HttpUriRequest req = new HttpGet(url);

            try {
                HttpResponse response;
                response = mHttpClient.execute(req);
                String jsoStr = HttpClientManager.getStringContent(response);
                if (!TextUtils.isEmpty(jsoStr)) {
                    JSONObject json = new JSONObject(jsoStr);

                    mWeiboUser = new WeiboUser().setValue(json);
                    SerializeTool.keep(mContext, mWeiboUser);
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

    /**
     * 短连接解析
     */
    public static HttpUriRequest getShortUrl_Expand(String... url_short) {
        // Each short URL becomes its own url_short parameter after source: three arguments give
        // one source plus three url_short entries, and no arguments gives only source.
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("source", ConstantS.APP_KEY));
        for (String string : url_short) {
            parameters.add(new BasicNameValuePair("url_short", string));
        }
        String url = RequestUrl.format(ConstantS.SHORT_URL_EXPAND, parameters);
        Config.e(url);
        return new HttpGet(url);
    }

    /**
     * 分享文件
     * @param status=分享的文本内容
     * @param filePath =文件地址
     * @param context
     * @return
     */
    public WbShareParser shareTextAndUploadPic(String status, String filePath,Context context){
        // The token is null when there is no valid session, and it is passed on as is.
        String token = verficatToken(context);
        return SinaHttpsUtils.INSTANCE.httpsPostWithPic(ConstantS.STATUSES_UPLOAD,status,filePath,token);
    }


    /**
     * 分享文本
     *
     * @param status  分享的文本内容
     * @param context
     * @return
     */
    public HttpUriRequest shareText(String status,Context context) {
        // getAccess_token may reload the token from disk through isSessionValid, but it never
        // shows the login dialog.
        String TOKEN = verficatToken(context);

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("access_token", TOKEN));
        params.add(new BasicNameValuePair("status", status));

        HttpUriRequest req = HttpClientManager.getHttpPost(ConstantS.STATUSES_UPDATE, params);

        return HttpClientManager.addHeader(req);
    }

    /**
     * 发布一条带图片URL的微博(图片不材上传)
     *
     * @param status   分享的文本内容
     * @param URL      分享图片的路径,URL必须为可以访问的图片路径(可以是新浪微盘或者其他图床地址)
     * @param context
     * @return
     */
    public HttpUriRequest shareTextAndPicUrl(String status, String URL,Context context) {

        String TOKEN = verficatToken(context);

        // An empty or null picture URL falls back to plain text sharing through statuses/update;
        // an empty status with a URL is replaced by a fixed default text.
        if (TextUtils.isEmpty(URL)) {
            return shareText(status,context);
        }

        if (TextUtils.isEmpty(status)) {
            status = "#分享图片#";
        }

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Unlike shareText, this request also sends the app key as source.
        params.add(new BasicNameValuePair("source", ConstantS.APP_KEY));
        params.add(new BasicNameValuePair("access_token", TOKEN));
        params.add(new BasicNameValuePair("status", status));
        params.add(new BasicNameValuePair("url", URL));

        HttpUriRequest req = HttpClientManager.getHttpPost(ConstantS.STATUSES_UPLOAD_URL_TEXT, params);

        return HttpClientManager.addHeader(req);

    }

    /**
     * 获取微博的Access_Token
     *
     * @param context
     * @return
     */
    public String getAccess_token(Context context) {
        String Access_token = null;
        // Returns null unless the session check passes; the singleton is the same object as this.
        if (WeiboModel.getInstance().isSessionValid(context)) {
            Access_token = WeiboModel.getInstance().getWeiboToken().getAccessToken();
        }
        return Access_token;
    }

    /**
     * 验证用户Token
     *
     * @param mContext
     * @return
     */
    private String verficatToken(Context mContext) {
        // The result is exactly that of getAccess_token, so it is null whenever there is no valid
        // session.
        String access_token = getAccess_token(mContext);
        if (access_token == null) {

            access_token = null;
        }

        return access_token;
    }
}

/*
 * A web page fragment with DOM storage and an 8 MB app cache enabled. When a Weibo session is
 * valid, `loadUrl` posts the access token to the Weibo login page, with the target page as the
 * back URL. Otherwise it loads the page directly. The web client catches that login address when
 * there is no session, runs the native Weibo login, and on success calls `loadUrl(null)` so the
 * stored `mUrl` loads with the token.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.login.weibo.WeiboLogin;
import cn.com.galvevio.sports.login.weibo.WeiboLoginListener;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.share.SinaHttpUtils;

import custom.android.util.Config;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EncodingUtils;

public class GuessingWebFragment extends BasicWebFragment {

    private WeiboModel mWeiboModel = WeiboModel.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mWebSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 gives an 8,388,608-byte limit; the cache lives in the activity's cache
        // directory.
        mWebSettings.setAppCacheMaxSize(1024 * 1024 * 8);

        String appCachePath = getActivity().getCacheDir().getAbsolutePath();
        Config.e("appCachePath:" + appCachePath);
        mWebSettings.setAppCachePath(appCachePath);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAppCacheEnabled(true);
        // Keeps the keyboard hidden at start and resizes the window when it opens, so page inputs
        // stay visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    public void loadUrl(String url) {
        // A null or empty URL falls back to `mUrl`, which lets the login callback reload the
        // stored page.
        if (TextUtils.isEmpty(url)) {
            url = mUrl;
        }

        if (mWeiboModel.isSessionValid(getActivity())) {

            String token = mWeiboModel.getWeiboToken().getAccessToken();
            // A valid session with an empty token loads nothing at all.
            if (token != null && !TextUtils.isEmpty(token)) {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("ns", "1"));
                // The requested page goes in as `backURL`, with the access token added last;
                // `SinaHttpUtils.getParams` turns the list into the posted body.
                params.add(new BasicNameValuePair("backURL", url));
                params.add(new BasicNameValuePair("backTitle", ""));
                params.add(new BasicNameValuePair("vt", "4"));
                params.add(new BasicNameValuePair("from", ""));
                params.add(new BasicNameValuePair("access_token", token));
                byte[] postData = EncodingUtils.getBytes(SinaHttpUtils.getParams(params), "base64");
                mWebView.postUrl("https://m.weibo.cn/login", postData);
            }
        } else {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void setWebViewClient() {
        mWebView.setWebViewClient(mBasicWebViewClient);

    }

    BasicWebViewClient mBasicWebViewClient = new BasicWebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean isDealed;
            // Only the login address carrying a `backURL` is intercepted. With no session, native
            // login starts and true is returned so the WebView does not load that address itself;
            // cancelling the login does nothing.
            if (url.startsWith("https://m.weibo.cn/login?backURL=")) {
                if (!mWeiboModel.isSessionValid(getActivity())) {
                    WeiboLogin.login(getActivity(), new LoginListener() {
                        @Override
                        public void onComplete() {
                            loadUrl(null);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    isDealed = true;
                } else {
                    isDealed = super.shouldOverrideUrlLoading(view, url);
                }
            } else {
                isDealed = super.shouldOverrideUrlLoading(view, url);
            }
            return isDealed;
        }
    };
}

/*
 * Runs Weibo authorization inside a short-lived activity and reports the outcome to callers that
 * queued listeners. login or bind starts the activity and adds a listener to one of two static
 * lists. onCreate starts authorization, onActivityResult hands the result back to the SDK, and the
 * SDK then calls onComplete, onError or onCancel here. Each of those empties both lists and
 * finishes the activity, so a queued listener fires at most once per attempt.
 */
package cn.com.galvevio.sports.login.weibo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.com.galvevio.sports.app.BaseSportActivity;
import cn.com.galvevio.sports.login.AccountUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.lorlator.toast.SportsToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 微博登陆渠道
 */
public class WeiboLogin extends BaseSportActivity implements WbAuthListener {

    /**
     * Static so that the activity started by login or bind, a separate instance, can reach the
     * listeners its callers registered; entries stay until a result clears them.
     */
    private static final List<LoginListener> mLoginListenerList = new ArrayList<>();
    private static final List<WeiBoBindListener> mWeiBoBindListenerList = new ArrayList<>();

    private IWBAPI iwbapi;

    /**
     * A null context does nothing and registers no listener. When called on the main thread,
     * startActivity returns before the new activity is created, so the listener is queued before
     * any callback.
     */
    public static void login(Context c, LoginListener listener) {
        if (c == null) {
            return;
        }
        AccountUtils.canKickOffUserInfo = true;
        Intent i = new Intent(c, WeiboLogin.class);
        c.startActivity(i);
        if (listener != null) {
            mLoginListenerList.add(listener);
        }
    }

    public static void bind(Context c, WeiBoBindListener listener) {
        Intent i = new Intent(c, WeiboLogin.class);
        c.startActivity(i);
        if (listener != null) {
            mWeiBoBindListenerList.add(listener);
        }
    }

    private static void onLoginCanceled() {
        for (LoginListener listener : mLoginListenerList) {
            listener.onCancel();
        }
        clearLoginListener();
    }

    private static void onLoginComplete() {
        for (LoginListener listener : mLoginListenerList) {
            listener.onComplete();
        }
        clearLoginListener();
    }

    private static void onBindCanceled() {
        for (WeiBoBindListener listener : mWeiBoBindListenerList) {
            listener.onCancel();
        }
        clearBindListener();
    }

    private static void onBindComplete() {
        for (WeiBoBindListener listener : mWeiBoBindListenerList) {
            listener.onComplete();
        }
        clearBindListener();
    }

    /**
     * Package-private, so other code in this package can drop queued login listeners without
     * notifying them.
     */
    static void clearLoginListener() {
        if (mLoginListenerList != null && mLoginListenerList.size() > 0) {
            mLoginListenerList.clear();
        }
    }

    private static void clearBindListener() {
        if (mWeiBoBindListenerList != null && mWeiBoBindListenerList.size() > 0) {
            mWeiBoBindListenerList.clear();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Authorization begins as soon as the activity exists, with this activity receiving the
        // callbacks as the WbAuthListener.
        iwbapi = WeiboHelper.getInstance().getIWBAPI(this);
        iwbapi.authorize(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the SDK turn the returned activity result into a call to onComplete, onError or
        // onCancel.
        iwbapi.authorizeCallback(requestCode, resultCode, data);
    }

    @Override
    public void onComplete(Oauth2AccessToken oauth2AccessToken) {
        WeiboToken weiboToken = new WeiboToken();
        long now = System.currentTimeMillis();
        String tranaction = String.valueOf(now);
        weiboToken.set_weibo_transaction(tranaction);
        weiboToken.setAccess_token(oauth2AccessToken.getAccessToken());
        // Stored as remaining seconds. An absolute expiry 7,200,000 ms after now gives (expiry -
        // now) / 1000 = "7200". With the transaction set from the same now,
        // WeiboToken.isSessionValid rebuilds the expiry as transaction + expires_in * 1000.
        weiboToken.setExpires_in(String.valueOf((oauth2AccessToken.getExpiresTime() - now) / 1000));
        weiboToken.setRefresh_token(oauth2AccessToken.getRefreshToken());
        weiboToken.setUid(oauth2AccessToken.getUid());
        weiboToken.setNickName(oauth2AccessToken.getScreenName());
        WeiboHelper.getInstance().onComplete(weiboToken);
        // Both lists are notified because this activity serves login and bind alike and does not
        // record which of them started it.
        onLoginComplete();
        onBindComplete();
        finish();
    }

    @Override
    public void onError(UiError uiError) {
        // Only codes 8000 and 8001 get a toast; any other error closes silently. On any error the
        // listeners are cleared without being called.
        switch (uiError.errorCode) {
            case 8000: {
                SportsToast.showToast("没有安装微博客户端");
                break;
            }
            case 8001: {
                SportsToast.showToast("安装的微博客户端为非官⽅方客户端");
                break;
            }
        }
        clearLoginListener();
        clearBindListener();
        finish();
    }

    @Override
    public void onCancel() {
        onLoginCanceled();
        onBindCanceled();
        finish();
    }
}

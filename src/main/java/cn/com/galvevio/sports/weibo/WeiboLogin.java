/*
 * Runs Weibo sign-in as a short-lived activity. On creation it reports success at once if a stored
 * session is still valid; otherwise it starts single sign-on through WeiboModel and waits for the
 * result, which comes back through onActivityResult. Callers start it with the static Login
 * method. Their listeners sit in a static list that is emptied when they are notified on success,
 * or dropped on failure or cancel. Each outcome is announced by a local broadcast and then
 * finishes the activity.
 */
package cn.com.galvevio.sports.weibo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.widget.Toast;

import cn.com.galvevio.sports.app.BaseSportActivity;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.model.MobSplashAdModle;
import cn.com.galvevio.sports.parser.AttentionParser;
import cn.com.galvevio.sports.utils.CookiesUtil;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import custom.android.threadpool.CommonThreadPoolFactory;

import java.util.ArrayList;
import java.util.List;

public class WeiboLogin extends BaseSportActivity {

    private SsoHandler mSsoHandler;

    private WeiboModel mModle;

    private int TYPE_APP = 0;

    private int loginType = TYPE_APP;

    /**
     * Static, so listeners registered by Login outlive any one activity instance until an outcome
     * empties the list; it is shared by every instance.
     */
    private static List<WeiboLoginListener> mListListener = new ArrayList<WeiboLoginListener>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String action = intent.getAction();
        if ("COM.ACP.SDK.ACTION.LOGIN".equals(action)) {
        }


        mModle = WeiboModel.getInstance();
        // The check uses the cached token, or reads the stored one when none is cached. Only when
        // it fails is SSO started and its handler kept for onActivityResult.
        if (!mModle.isSessionValid(this)) {
            mSsoHandler = mModle.loginWithSSO(this, mWeiboAuthListener);
        } else {
            // Already signed in: pending listeners are called before the success broadcast, and
            // the activity closes without showing any screen of its own.
            WeiboLogin.onComplete();
            sendLoginSucBroadCast();
            finish();
        }
    }

    @Override
    protected void onResume() {
        MobSplashAdModle.getInstance(this).onResume(this);
        MobSplashAdModle.getInstance(this).setIsApplication(true);

        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobSplashAdModle.getInstance(this).onStop(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SSO 授权回调
        // 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
        if (mSsoHandler != null) {
            // The handler turns this result into a call on mWeiboAuthListener; when it is null
            // (session was already valid) nothing is forwarded.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Each callback ends in finish(). The failure and cancel paths also clear cookies and discard
     * pending listeners through sendLoginEndBroadCast.
     */
    private WeiboAuthListener mWeiboAuthListener = new WeiboAuthListener() {

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(getApplicationContext(),
                    "登录异常 : " + e.getMessage(), Toast.LENGTH_LONG).show();
            sendLoginEndBroadCast();
            finish();
        }

        @Override
        public void onComplete(Bundle values) {
            // The model stores the token first. Validity is then checked again, so a completion
            // whose bundle lacks a uid or expiry takes the failure branch.
            mModle.onComplete(WeiboLogin.this, values);
            if (mModle.isSessionValid(WeiboLogin.this)) {
                if (TYPE_APP == loginType) {
                    // The profile fetch runs on a pool thread while team data is requested here.
                    // Listeners are notified before the success broadcast.
                    requestWeiboUser();
                    requestMyTeamData();
                    WeiboLogin.onComplete();
                }
                CookiesUtil.httpReqCookie(null, mModle.getWeiboToken(), null);
                sendLoginSucBroadCast();
                finish();
            } else {
                sendLoginEndBroadCast();
                finish();
            }
        }

        @Override
        public void onCancel() {
            sendLoginEndBroadCast();
            finish();
        }
    };

    private void requestWeiboUser() {
        // getWeiboUser(Context) can block on an HTTP request, so it runs on the shared executor
        // rather than the calling thread.
        CommonThreadPoolFactory.getDefaultExecutor().execute(new Runnable() {
            @Override
            public void run() {
                WeiboModel.getInstance().getWeiboUser(WeiboLogin.this);
            }
        });
    }

    private void requestMyTeamData() {
        AttentionParser parser = new AttentionParser();
        parser.getHostTeam();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 登录请求！
     *
     * @param context
     * @param listener
     */
    public static void Login(Context context, WeiboLoginListener listener) {
        // startActivity only queues the launch, so a listener added from the main thread is in the
        // list before onCreate can notify it. A null listener is not added.
        Intent intent = new Intent(context, WeiboLogin.class);
        context.startActivity(intent);
        if (listener != null) {
            mListListener.add(listener);
        }
    }

    private static void onComplete() {
        // The list is copied and cleared before iterating. Each listener therefore fires once, and
        // any that call Login again while being notified register for the next outcome.
        List<WeiboLoginListener> listeners = new ArrayList<WeiboLoginListener>(mListListener);
        mListListener.clear();
        for (WeiboLoginListener l : listeners) {
            l.onComplete();
        }
    }

    /**
     * 登录成功的广播
     */
    private void sendLoginSucBroadCast() {
        Intent intent = new Intent("cn.com.galvevio.sports.loginsuc");
        LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(intent);
    }

    /**
     * Pending listeners are dropped without being called, so on failure or cancel callers learn
     * the outcome only from this broadcast.
     */
    private void sendLoginEndBroadCast() {
        Intent intent = new Intent("cn.com.galvevio.sports.loginfaild");
        LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(intent);
        CookiesUtil.removeCookie();
        mListListener.clear();
    }


}

/*
 * Wraps one lazily created Tencent SDK object behind a process-wide singleton to run QQ login.
 * qqAuth creates the object and starts login. The SDK's result comes back as an activity result,
 * which the caller forwards through qqLoginCallback to an IUiListener, usually a BaseUiListener
 * subclass that posts failures to the main thread and passes a non-empty JSON reply to doComplete.
 * initOpenidAndToken then stores the token and openid on that same object and hands them back, so
 * qqAuth must have run first.
 */
package cn.com.galvevio.sports.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.res.log.Logger;

import cn.com.galvevio.sports.app.SportsApp;

import com.base.util.AppUtils3;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class QQHelper {
    private Tencent mTencent;
    /**
     * Volatile, so the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    private volatile static QQHelper sInstance;

    private QQHelper() {
    }

    /**
     * The Tencent object held by the returned instance is shared by every caller in the process.
     */
    public static QQHelper getInstance() {
        if (sInstance == null) {
            synchronized (QQHelper.class) {
                if (sInstance == null) {
                    sInstance = new QQHelper();
                }
            }
        }
        return sInstance;
    }

    public boolean isQQAppInstalled() {
        SportsApp app = SportsApp.getInstance();
        PackageManager manager = app.getPackageManager();
        // Scans every installed package for the QQ package name; flag 0 asks for no extra package
        // details.
        List<PackageInfo> installedPackages = manager.getInstalledPackages(0);

        if (installedPackages != null) {
            for (PackageInfo info : installedPackages) {
                if (info.packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    public void qqAuth(Activity activity, IUiListener mIUiListener) {
        // qqLogout drops the old object only when AppUtils3.isAppInForeground reports false;
        // otherwise the existing Tencent object and its session are reused below.
        qqLogout(activity);
        if (mTencent == null) {
            mTencent = Tencent.createInstance("", activity);
        }
        // When the session is still valid, no login runs and the listener gets no callback, so the
        // caller must not wait for one.
        if (!mTencent.isSessionValid()) {
            mTencent.login(activity, "all", mIUiListener);
        } else {
            Logger.log("");
        }
    }

    /**
     * Subclasses supply doComplete and tipQQError. tipQQError always runs on the main handler,
     * while doComplete runs on whatever thread the SDK calls onComplete from.
     */
    public static abstract class BaseUiListener implements IUiListener {

        @Override
        public void onCancel() {
            SportsApp.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    tipQQError(AuthStrategy.USER_CANCEL);
                }
            });
        }

        @Override
        public void onComplete(Object object) {
            if (object == null) {
                SportsApp.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.log("");
                        tipQQError(AuthStrategy.QQ_ERROR);
                    }
                });
                return;
            }
            // A non-null reply is cast to JSONObject, and an empty object is handled the same way
            // as a null reply.
            JSONObject obj = (JSONObject) object;
            if (obj.length() == 0) {
                SportsApp.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.log("");
                        tipQQError(AuthStrategy.QQ_ERROR);
                    }
                });
                return;
            }
            doComplete(obj);
        }

        @Override
        public void onError(final UiError uiError) {
            SportsApp.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Logger.log("" + uiError.errorDetail);
                    tipQQError(AuthStrategy.QQ_ERROR);
                }
            });
        }

        abstract void doComplete(JSONObject obj);

        abstract void tipQQError(AuthStrategy error);
    }

    public void qqLoginCallback(int requestCode, int resultCode, Intent intent, IUiListener loginListener) {
        // Must be called from the activity's onActivityResult so the SDK can decode the login
        // result and call loginListener.
        Tencent.onActivityResultData(requestCode, resultCode, intent, loginListener);
    }

    public void qqLogout(Context context) {
        if (mTencent != null && !AppUtils3.isAppInForeground(context)) {
            mTencent.logout(context);
            mTencent = null;
        }
    }

    public void initOpenidAndToken(JSONObject jsonObject, Handler.Callback callback) {
        // Without a Tencent object the callback receives a null message, so callers must check for
        // null before reading obj.
        if (mTencent == null) {
            if (callback != null) {
                callback.handleMessage(null);
            }
            return;
        }
        if (null != jsonObject) {
            try {
                // getString throws when a key is missing, and that exception is swallowed below,
                // so the callback is not called. It is also not called when any of the three
                // values is empty.
                String token = jsonObject.getString("access_token");
                String expires = jsonObject.getString("expires_in");
                String openId = jsonObject.getString("openid");
                if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                        && !TextUtils.isEmpty(openId)) {
                    mTencent.setAccessToken(token, expires);
                    mTencent.setOpenId(openId);
                    if (callback != null) {
                        // On success, message.obj is a map with the keys openId and token.
                        Message message = Message.obtain();
                        Map<String, String> map = new HashMap<>(2);
                        map.put("openId", openId);
                        map.put("token", token);
                        message.obj = map;
                        callback.handleMessage(message);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}

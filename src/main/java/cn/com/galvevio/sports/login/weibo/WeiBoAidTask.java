/*
 * Process-wide singleton around the SSO aid: getAidAsync passes SsoAidManager's answer on to an
 * AidResultCallBack, and getAidSync reads the stored value from shared preferences. Both wrap the
 * aid in an AidInfo and treat an empty aid as none.
 */
package cn.com.galvevio.sports.login.weibo;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.utils.SsoAidManager;

import com.base.util.SharedPreferencesUtil;

/**
 * The device aid that the login and share requests send. It is the one the app's SSO service
 * issues (SsoAidManager, stored under "sso_aid"): the async form fetches it when none is stored,
 * the sync form answers only from the store.
 */
public class WeiBoAidTask {

    private static WeiBoAidTask sInstance;
    private final Context mContext;

    private WeiBoAidTask(Context context) {
        // Keeps the application context; the first caller's context decides it, and later ones are
        // ignored.
        mContext = context.getApplicationContext();
    }

    public static synchronized WeiBoAidTask getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WeiBoAidTask(context);
        }
        return sInstance;
    }

    public void getAidAsync(String appKey, final AidResultCallBack callBack) {
        SsoAidManager.fetchAid(mContext, new SsoAidManager.SsoAidCallback() {
            @Override
            public void onAidResult(String aid, String sub) {
                // Without a callback the fetched aid is dropped.
                if (callBack == null) {
                    return;
                }
                // Null and empty aids both count as failure, reported as an Exception with the
                // message "no aid".
                if (TextUtils.isEmpty(aid)) {
                    callBack.onAidGenFailed(new Exception("no aid"));
                } else {
                    callBack.onAidGenSuccessed(new AidInfo(aid));
                }
            }
        });
    }

    /**
     * Null when no aid has been issued yet.
     */
    public AidInfo getAidSync(String appKey) {
        String aid = SharedPreferencesUtil.getStringValue(mContext, "sso_aid");
        // A missing key and an empty stored value both give null.
        return TextUtils.isEmpty(aid) ? null : new AidInfo(aid);
    }

    public static class AidInfo {
        private final String aid;

        AidInfo(String aid) {
            this.aid = aid;
        }

        public String getAid() {
            return aid;
        }
    }

    public interface AidResultCallBack {
        void onAidGenSuccessed(AidInfo info);

        void onAidGenFailed(Exception ex);
    }
}

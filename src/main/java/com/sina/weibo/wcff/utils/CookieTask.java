/*
 * Keeps the web view's cookie store in step with the active account. loadCookieFromNet() picks the
 * path: accounts of user type 1 get a SUB cookie built locally from their gsid, while other
 * accounts fetch cookie data through LoadCookieTask in the background. The task saves the data
 * under the user's uid and then tells registered listeners. setCookie(User) later reads that saved
 * data back and writes it into CookieManager after blanking the listed domains. Two preference
 * stores are shared: one records the uid whose cookies were last applied, and one per uid holds
 * URL-encoded cookie strings plus an expiry in seconds.
 */
package com.sina.weibo.wcff.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.core.util.Pair;

import com.sina.weibo.wcfc.common.exttask.AsyncUtils;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.InternalWeiboContext;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.account.AccountManager;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.model.CookieData;
import com.sina.weibo.wcff.network.IResponse;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.impl.RequestParam;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class CookieTask {

    /**
     * Domains whose cookies removeWeiboCookie() blanks before any new set is written;
     * setVidCookie() writes its SUB cookie to the first four of them.
     */
    private static final String[] COOKIE_DOMAINS = {".sina.cn", ".galvevio.com.cn", ".weibo.com", ".weibo.cn", ".duiba.com.cn"};
    /**
     * Prefix of the per-uid preference store name; the uid is appended, so each account keeps its
     * own cookie data.
     */
    private static final String COOKIE_SP = "sp_cookiedata_";
    /**
     * Reserved key in the per-uid store that holds the expiry in seconds; loadCookieFromCache()
     * reads it apart from the cookie entries.
     */
    private static final String COOKIE_EXPIRE = "cookie_expire";
    /**
     * Separate store whose one key records which uid's cookies were last applied; an empty string
     * means no owner.
     */
    private static final String CURRENT_COOKIE_OWNER_SP = "sp_current_owner";
    private static final String COOKIE_OWNER_UID = "cookie_owner_uid";

    private static CookieTask sInstance;
    /**
     * A copy-on-write list lets listeners be added or removed while a notify loop is iterating.
     * Adding the same listener twice means it is called twice.
     */
    private List<LoadCookieListener> mListeners = new CopyOnWriteArrayList<>();
    private Context mApplicationContext;

    /**
     * CookieSyncManager.createInstance must run before the CookieSyncManager.getInstance() calls
     * in setAndSyncCookie() and removeCookies().
     */
    private CookieTask(WeiboContext context) {
        mApplicationContext = context.getSysApplicationContext();

        CookieSyncManager.createInstance(mApplicationContext);
    }

    /**
     * Double-checked creation. The context is read only on the first call; later callers get the
     * instance built from that first context.
     */
    public static CookieTask getInstance(WeiboContext context) {
        if (sInstance == null) {
            synchronized (CookieTask.class) {
                if (sInstance == null) {
                    sInstance = new CookieTask(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns true only when a background fetch was started. Example: the active user already owns
     * the applied cookies and the stored expiry is in the past, so a fetch runs and true is
     * returned; if the expiry is still ahead, nothing happens and false is returned.
     */
    public boolean loadCookieFromNet() {
        LogUtils.e("cookie_log", "load cookie");

        AccountManager accountManager = AppCore.getInstance().getAppManager(AccountManager.class);
        if (accountManager == null) {
            return false;
        }
        User activeUser = accountManager.getActiveUser();
        if (activeUser == null || TextUtils.isEmpty(activeUser.getUid())) {
            return false;
        }

        // user type 1: visitor, only gets the SUB cookie from its gsid
        if (activeUser.getUserType() == 1) {
            setVidCookie(activeUser);
            return false;
        }

        // A missing or unparseable expiry reads as 0, which isExpire() treats as past, so an owner
        // with no stored expiry fetches again.
        if (getCurrentCookieOwner().equals(activeUser.getUid())) {
            long mills = getExpireFromCache(activeUser);
            if (isExpire(mills)) {
                LogUtils.e("cookie_log", "cookie expire" + mills);
                loadCookieFromNet(activeUser);
                return true;
            }
            return false;
        }

        // The active user differs from the recorded owner, so the previous account's cookies are
        // blanked and the owner cleared before anything else. Only user type 0 then fetches; any
        // other type is left with no cookies.
        removeCookies();
        if (activeUser.getUserType() == 0) {
            loadCookieFromNet(activeUser);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs LoadCookieTask on the shared executor. The result reaches callers only through the
     * listeners; this path does not apply the cookies to the web view.
     */
    public void loadCookieFromNet(User user) {
        LogUtils.e("cookie_log", "real loadCookieFromNet");

        LoadCookieTask loadCookiesTask = new LoadCookieTask(user);
        ConcurrentManager.getInsance().execute(loadCookiesTask, AsyncUtils.Business.LOW_IO, "loadCookie");
    }

    public boolean isCookieExpired(User user) {
        return isExpire(getExpireFromCache(user));
    }

    /**
     * Returns the stored expiry in seconds, or 0 for a null user, an empty uid, a missing key or
     * an unparseable value.
     */
    public long getExpireFromCache(User user) {
        if (null == user || TextUtils.isEmpty(user.getUid())) {
            return 0;
        }
        return parseLongSafely(getCookieSharePrefManager(user.getUid()).getString(COOKIE_EXPIRE, null));
    }

    /**
     * The argument is in seconds and is scaled to milliseconds before the comparison. Example: 100
     * becomes 100000 ms, which is long past, so the result is true.
     */
    private boolean isExpire(long seconds) {
        return System.currentTimeMillis() > seconds * 1000L;
    }

    /**
     * Bad input gives 0: empty text or non-numeric text such as "abc" yields 0.
     */
    private long parseLongSafely(String source) {
        if (TextUtils.isEmpty(source)) {
            return 0;
        }
        long ret = 0;
        try {
            ret = Long.parseLong(source);
        } catch (NumberFormatException e) {
        }

        return ret;
    }

    private void saveCurrentCookieOwner(String uid) {
        SharePrefManager sm = SharePrefManager.getInstance(mApplicationContext, CURRENT_COOKIE_OWNER_SP, 2);
        sm.putString(COOKIE_OWNER_UID, uid);
    }

    private String getCurrentCookieOwner() {
        SharePrefManager sm = SharePrefManager.getInstance(mApplicationContext, CURRENT_COOKIE_OWNER_SP, 2);
        return sm.getString(COOKIE_OWNER_UID, "");
    }


    /**
     * Uses the value with the added expiry when appendExpire() built one, and the raw line
     * otherwise.
     */
    private void setCookie(CookieManager cm, String url, String value, long expireTime) {
        String cookieValue = appendExpire(value, expireTime);
        if (TextUtils.isEmpty(cookieValue)) {
            cm.setCookie(url, value);
        } else {
            cm.setCookie(url, cookieValue);
        }
    }

    /**
     * Returns null rather than the input when no expiry should be added: an empty value, an expiry
     * of zero or less, or a value that already has its own expires= attribute. Example: "a=1" with
     * expiry 100 becomes "a=1; expires=" followed by the GMT date for second 100.
     */
    private String appendExpire(String value, long expireTime) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        if (expireTime <= 0) {
            return null;
        }

        if (value.contains("expires=")) {
            return null;
        }

        return value + "; expires=" + covertCookieExpire(expireTime);
    }

    /**
     * Locale.US and the GMT zone keep the day and month names in English and the time in UTC
     * whatever the device settings, as the cookie expires date form needs.
     */
    private String covertCookieExpire(long seconds) {
        Date aimDate = new Date(seconds * 1000L);
        SimpleDateFormat dateFormater = new SimpleDateFormat(
                "E, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.US);
        dateFormater.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormater.format(aimDate);
    }


    private SharePrefManager getCookieSharePrefManager(String uid) {
        return SharePrefManager.getInstance(mApplicationContext, COOKIE_SP + uid, 2);
    }

    @SuppressWarnings("unchecked")
    public synchronized void saveStringInSharePreferences(String owner, String key, String value) {
        SharePrefManager sm = getCookieSharePrefManager(owner);
        sm.putString(key, value);
    }


    /**
     * Applies only cached data. When the store holds no cookie entries, the web view and the
     * recorded owner are left as they were. The owner is recorded after the write, so
     * loadCookieFromNet() then treats this uid as current.
     */
    public void setCookie(User user) {
        if (user == null) {
            return;
        }

        CookieData cookieData = loadCookieFromCache(user);
        if (cookieData == null) {
            return;
        }

        if (cookieData.getCookieList().isEmpty()) {
            return;
        }

        setCookie(cookieData);
        saveCurrentCookieOwner(user.getUid());
    }

    /**
     * Like setCookie(User), but also flushes the cookie store; a failing sync is ignored.
     */
    public void setAndSyncCookie(User user) {
        setCookie(user);

        try {
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {

        }
    }

    /**
     * Needs user type 1 and a non-empty gsid. The gsid itself becomes the SUB value, and the uid
     * is then recorded as owner, as with a fetched set.
     */
    public void setVidCookie(User user) {
        if (user == null) {
            return;
        }

        if (user.getUserType() != 1) {
            return;
        }

        String gsid = user.getGsid();
        if (TextUtils.isEmpty(gsid)) {
            return;
        }

        CookieManager cookieManager;
        try {
            cookieManager = CookieManager.getInstance();
        } catch (Exception e) {
            return;
        }

        // visitor cookie stays valid for ten years
        String expire = covertCookieExpire(System.currentTimeMillis() / 1000L + 10 * 365 * 24 * 60 * 60);
        // Blanks every listed domain before the new SUB cookies are written, so cookies of a
        // previous account do not remain alongside them.
        removeWeiboCookie();
        cookieManager.setCookie(".sina.cn", String.format("SUB=%s; expires=%s; path=/; domain=%s; httponly; secure", user.getGsid(), expire, ".sina.cn"));
        cookieManager.setCookie(".galvevio.com.cn", String.format("SUB=%s; expires=%s; path=/; domain=%s; httponly; secure", user.getGsid(), expire, ".galvevio.com.cn"));
        cookieManager.setCookie(".weibo.com", String.format("SUB=%s; expires=%s; path=/; domain=%s; httponly; secure", user.getGsid(), expire, ".weibo.com"));
        cookieManager.setCookie(".weibo.cn", String.format("SUB=%s; expires=%s; path=/; domain=%s; httponly; secure", user.getGsid(), expire, ".weibo.cn"));
        saveCurrentCookieOwner(user.getUid());
    }

    /**
     * Each entry pairs a URL with a newline-separated block of cookie strings. Each line is set on
     * its own with the shared expiry, after all listed domains are blanked. Example: ("u",
     * "a=1\nb=2") sets "a=1" and then "b=2" on u. Entries with an empty URL or value are skipped.
     */
    public void setCookie(CookieData cookieData) {
        CookieManager cookieManager;
        try {
            cookieManager = CookieManager.getInstance();
        } catch (Exception e) {
            return;
        }
        removeWeiboCookie();
        List<Pair<String, String>> cookies = cookieData.getCookieList();
        for (Pair<String, String> notification : cookies) {
            String url = notification.first;
            String values = notification.second;
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(values)) {
                continue;
            }
            String[] values_array = values.split("\n");
            if (values_array != null && values_array.length > 0) {
                for (String value : values_array) {
                    setCookie(cookieManager, url, value, cookieData.getExpire());
                }
            } else {
                setCookie(cookieManager, url, values, cookieData.getExpire());
            }
        }
    }


    /**
     * Replaces the uid's whole store: every existing key, including the old expiry, is removed
     * before the new pairs are written. A null or empty list or a missing uid returns before
     * anything is removed, so the previous data stays. Values are URL-encoded so that newlines and
     * separators survive storage; loadCookieFromCache() decodes them.
     */
    public synchronized void saveCookieData(CookieData data) {
        if (data == null || data.getCookieList() == null || data.getCookieList().isEmpty() || TextUtils.isEmpty(data.getUid())) {
            return;
        }

        Map<String, ?> map = getSharePreferencesAll(data.getUid());
        Iterator<String> value_iterator = map.keySet().iterator();
        while (value_iterator != null && value_iterator.hasNext()) {
            String key = value_iterator.next();
            removeSharePreferences(data.getUid(), key);
        }

        for (Pair<String, String> p : data.getCookieList()) {
            String key = p.first;
            String value = p.second;
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            try {
                String encode_value = URLEncoder.encode(value, "UTF-8");
                if (!TextUtils.isEmpty(encode_value)) {
                    saveStringInSharePreferences(data.getUid(), key, encode_value);
                }
            } catch (UnsupportedEncodingException e) {

            }
        }

        long expire = data.getExpire();
        // The expiry is written even when it is 0, and getExpireFromCache() then reports it as
        // already expired.
        saveStringInSharePreferences(data.getUid(), COOKIE_EXPIRE, String.valueOf(expire));
    }

    /**
     * Returns null only for a null user or an empty uid. An empty store yields a CookieData with
     * an empty list and no expiry set. Non-string or empty values are skipped, and a decode
     * failure drops only that entry.
     */
    public synchronized CookieData loadCookieFromCache(User user) {
        if (user == null || TextUtils.isEmpty(user.getUid())) {
            return null;
        }
        CookieData data = new CookieData();
        List<Pair<String, String>> cookieList = new ArrayList<>();
        Map<String, ?> map = getSharePreferencesAll(user.getUid());
        if (map == null || map.isEmpty()) {
        } else {
            Set<String> value_all = map.keySet();
            if (value_all == null || value_all.isEmpty()) {
            } else {
                for (String url : value_all) {
                    Object value_object = map.get(url);
                    if (value_object == null || !(value_object instanceof String)) {
                        continue;
                    }
                    String value = (String) value_object;
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }

                    if (COOKIE_EXPIRE.equals(url)) {
                        data.setExpire(parseLongSafely(value));
                    } else {
                        try {
                            String decode_value = URLDecoder.decode(value, "UTF-8");
                            if (!TextUtils.isEmpty(decode_value)) {
                                cookieList.add(new Pair<>(url, decode_value));
                            }
                        } catch (UnsupportedEncodingException e) {
                        }
                    }
                }
            }
        }

        data.setUid(user.getUid());
        data.setCookieList(cookieList);
        return data;
    }

    /**
     * These store helpers share the instance lock with saveCookieData(); that lock is reentrant,
     * so calls made from inside it do not block.
     */
    @SuppressWarnings("unchecked")
    public synchronized Map<String, ?> getSharePreferencesAll(String owner) {
        SharePrefManager sm = getCookieSharePrefManager(owner);
        return sm.getAll();
    }

    public synchronized void removeSharePreferences(String owner, String key) {
        SharePrefManager sm = getCookieSharePrefManager(owner);
        sm.remove(key);
    }

    /**
     * Static, so it runs without the singleton. If getting CookieManager throws, it does nothing.
     */
    public static void removeWeiboCookie() {
        CookieManager cookieManager;
        try {
            cookieManager = CookieManager.getInstance();
        } catch (Exception e) {
            return;
        }

        for (String domain : COOKIE_DOMAINS) {
            resetCookieDomain(cookieManager, domain, "0");
        }
    }

    // Overwrites every cookie of the domain with an empty value and the given expiry.
    private static void resetCookieDomain(CookieManager cookieManager, String domain, String day) {
        // Example: a cookie string "a=1; b=2" splits into "a" and "b", and each is rewritten as
        // "a=; Expires=0" when day is "0", which drops its value.
        String cookies = cookieManager.getCookie(domain);
        if (!TextUtils.isEmpty(cookies)) {
            String[] arrayCookies = cookies.split(";");
            for (int i = 0; i < arrayCookies.length; i++) {
                String[] cookie = arrayCookies[i].split("=");
                StringBuilder sbCookie = new StringBuilder();
                sbCookie.append(cookie[0].trim());
                sbCookie.append("=");
                sbCookie.append("; Expires=" + day);
                cookieManager.setCookie(domain, sbCookie.toString());
            }
        }
    }

    /**
     * Clearing the recorded owner sends the next loadCookieFromNet() down the account-switch path.
     * The per-uid stores are not touched, so setCookie(User) can still apply them again.
     */
    public void removeCookies() {
        saveCurrentCookieOwner("");
        removeWeiboCookie();
        CookieSyncManager.getInstance().sync();
    }


    /**
     * Listeners run on the thread that calls these methods; LoadCookieTask calls them from
     * onCancelled and onPostExecute.
     */
    private void notifyLoadCancelled() {
        for (LoadCookieListener listener : mListeners) {
            listener.onLoadCancelled();
        }
    }

    public void notifyLoadError() {
        for (LoadCookieListener listener : mListeners) {
            listener.onLoadError();
        }
    }

    public void notifyLoadSuccess(CookieData cookieData) {
        for (LoadCookieListener listener : mListeners) {
            listener.onLoadSuccess(cookieData);
        }
    }

    /**
     * Adds to the list; listeners already registered stay registered.
     */
    public void setLoadCookieListener(LoadCookieListener listeners) {
        mListeners.add(listeners);
    }

    public void removeLoadCookieListener(LoadCookieListener listeners) {
        mListeners.remove(listeners);
    }

    public interface LoadCookieListener {
        void onLoadCancelled();

        void onLoadError();

        void onLoadSuccess(CookieData data);
    }

    /**
     * Fetches, parses and saves off the caller's thread, then reports when it finishes. Parameters
     * passed to execute are ignored.
     */
    private class LoadCookieTask extends ExtendedAsyncTask<String, Void, CookieData> {

        private User mUser;

        public LoadCookieTask(User user) {
            this.mUser = user;
        }

        @Override
        protected void onCancelled() {
            notifyLoadCancelled();
        }

        @Override
        protected CookieData doInBackground(String... params) {
            // A missing network manager, a null response or a parse failure leaves null as the
            // result, which onPostExecute reports as an error. saveCookieData() ignores null, so
            // in those cases nothing is written.
            CookieData cookieData = null;
            try {
                NetWorkManager manager = AppCore.getInstance().getAppManager(NetWorkManager.class);
                if (manager == null) {
                    return null;
                }

                IResponse response = manager.post(new RequestParam.Builder(new InternalWeiboContext(AppCore.getInstance().getAppContext()))
                        .setHostCode(1007)
                        .setUrl("https://api.chaohua.weibo.cn/auth/getcookie")
                        .build());
                if (response != null) {
                    String jsonString = response.getString();
                    JSONObject jsn = new JSONObject(jsonString);
                    cookieData = new CookieData(jsn);
                }

                saveCookieData(cookieData);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return cookieData;
        }

        @Override
        protected void onPostExecute(CookieData result) {
            // A CookieData with an empty list still counts as success here, even though
            // saveCookieData() stored nothing for it.
            if (result != null) {
                notifyLoadSuccess(result);
            } else {
                notifyLoadError();
            }
        }
    }
}

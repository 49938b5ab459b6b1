/*
 * Keeps, for a logged-in user, a map from each key of a response's data object to that key's terms
 * joined with "/". The map is fetched in one request for every league registered through
 * addLeague. A single lazily built instance holds the league list, the latest map and the handle
 * of the request in flight. requestMatchInfo sends the comma-joined ids with the SUB cookie and
 * replaces the map only when the parse is non-null. MyMatchInfoHelper turns the body into that
 * map, and MatchInfoCallback tells the caller an attempt has ended.
 */
package cn.com.galvevio.sports.match;

import android.text.TextUtils;

import cn.com.galvevio.sports.api.ApiUrls;

import cn.com.galvevio.sports.login.AccountUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.ObnerenClient;
import com.obneren.RequestBuilder;
import com.obneren.RequestHandle;
import com.obneren.ResponseParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyMatchInfoManager {

    private static MyMatchInfoManager instance;
    /**
     * Null until a successful parse, and null again after clearMatchInfo or after a call made
     * while logged out or with no leagues.
     */
    private Map<String, String> matchInfoMap;
    /**
     * Entries are only ever added; addLeague skips empty and duplicate ids.
     */
    private List<String> leagueIds;
    /**
     * Handle of the last executed request, used to drop new calls while that request is
     * unfinished.
     */
    private RequestHandle pendingRequest;

    private MyMatchInfoManager() {

        leagueIds = new ArrayList<>();
    }

    /**
     * The second null check, made inside the class lock, stops two threads that both saw null from
     * each building an instance.
     */
    public static MyMatchInfoManager getInstance() {
        if (instance == null) {
            synchronized (MyMatchInfoManager.class) {
                if (instance == null) {
                    instance = new MyMatchInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the field itself, which may be null.
     */
    public Map<String, String> getMatchInfoMap() {
        return matchInfoMap;
    }

    public void addLeague(String leagueId) {
        if (TextUtils.isEmpty(leagueId)) {
            return;
        }
        if (leagueIds.contains(leagueId)) {
            return;
        }
        leagueIds.add(leagueId);
    }

    public void clearMatchInfo() {
        matchInfoMap = null;
    }

    public void requestMatchInfo(final MatchInfoCallback callback) {
        // A call made while a request is unfinished returns at once, and its callback is never
        // invoked.
        if (pendingRequest != null && !pendingRequest.isFinished()) {
            return;
        }
        if (!AccountUtils.isLogin() || leagueIds.isEmpty()) {
            // Clears stale data and calls back synchronously, with no network call.
            matchInfoMap = null;
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        StringBuilder sb = new StringBuilder();
        int size = leagueIds.size();
        // Joins the non-empty ids with commas, so ["a", "b"] becomes "a,b".
        for (int i = 0; i < size; i++) {
            String leagueId = leagueIds.get(i);
            if (!TextUtils.isEmpty(leagueId)) {
                if (!TextUtils.isEmpty(sb.toString())) {
                    sb.append(",");
                }
                sb.append(leagueId);
            }
        }

        RequestBuilder builder = ObnerenClient.newBuilder();
        builder.setUrl(ApiUrls.ssleagueUrl);
        builder.addCookie("SUB", AccountUtils.getSubToken(), ".sports.example");
        builder.addParam("leagues", sb.toString());
        builder.setParser(new MyMatchInfoHelper());
        builder.setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the callback still runs, but matchInfoMap keeps its earlier
                // value.
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
        builder.setListener(new Response.Listener<MyMatchInfoHelper>() {
            @Override
            public void onResponse(MyMatchInfoHelper data) {
                // Null comes from a parse whose data field is "[]"; in that case the earlier map
                // is kept.
                if (data == null) {
                    if (callback != null) {
                        callback.onComplete();
                    }
                    return;
                }

                // Replaces the whole map rather than merging into it.
                matchInfoMap = data.matchInfo;
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
        pendingRequest = builder.execute();
    }

    public interface MatchInfoCallback {
        void onComplete();
    }

    public static class MyMatchInfoHelper implements ResponseParser<MyMatchInfoHelper>, Serializable {

        private static final long serialVersionUID = -8574190830952283463L;
        Map<String, String> matchInfo = new HashMap<>();

        @Override
        public MyMatchInfoHelper parse(byte[] response, String charset) {
            try {
                String json = new String(response, charset);
                JSONObject object = new JSONObject(json);
                object = object.optJSONObject("result");
                if ("[]".equals(object.optString("data"))) {
                    return null;
                }
                object = object.optJSONObject("data");
                Iterator<String> keys = object.keys();
                if (keys == null) {
                    return null;
                }

                while (keys.hasNext()) {
                    String key = keys.next();
                    if (TextUtils.isEmpty(key)) continue;
                    JSONObject subObj = object.optJSONObject(key);
                    JSONArray termsArr = subObj.optJSONArray("terms");
                    if (termsArr == null || termsArr.length() <= 0) continue;
                    // Joins the non-empty terms with "/", so ["A", "", "B"] becomes "A/B"; a key
                    // whose terms are all empty gets no entry.
                    StringBuilder sb = new StringBuilder();
                    int len = termsArr.length();
                    for (int i = 0; i < len; i++) {
                        String tmp = termsArr.optString(i);
                        if (TextUtils.isEmpty(tmp)) continue;
                        if (!TextUtils.isEmpty(sb.toString())) {
                            sb.append("/");
                        }
                        sb.append(tmp);
                    }

                    if (!TextUtils.isEmpty(sb.toString())) {
                        matchInfo.put(key, sb.toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }
    }
}

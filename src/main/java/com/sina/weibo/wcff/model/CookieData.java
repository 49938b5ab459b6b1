/*
 * Holds one login session's cookies, a uid and an expiry value. The cookie name/value pairs are
 * stored both as an ordered list and as a map. The JSON constructor fills all of these from "uid",
 * "expire" and the "cookie" object. The setters replace single fields, and no setter exists for
 * the map.
 */
package com.sina.weibo.wcff.model;

import androidx.annotation.Keep;
import androidx.core.util.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** WEIBO会话登录cookie */
@Keep
public class CookieData implements Serializable {
    private static final long serialVersionUID = -264343991749765119L;
    private String uid;
    private long expire;
    /**
     * Being transient, the list is not serialized and comes back null after deserialization, while
     * cookieMap survives.
     */
    private transient List<Pair<String, String>> cookieList;
    private Map<String, String> cookieMap;

    public CookieData() {
    }

    public List<Pair<String, String>> getCookieList() {
        return cookieList;
    }

    public Map<String, String> getCookieMap() {
        return cookieMap;
    }

    public long getExpire() {
        return expire;
    }

    public String getUid() {
        return uid;
    }

    public void setCookieList(List<Pair<String, String>> cookiesList) {
        this.cookieList = cookiesList;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public CookieData(JSONObject jsonObject) {
        // With null JSON, the list and the map stay null and uid stays null.
        if (jsonObject == null) {
            return;
        }
        cookieList = new ArrayList<>();
        cookieMap = new HashMap<>();
        expire = jsonObject.optLong("expire", 0L);
        uid = jsonObject.optString("uid", "");
        JSONObject cookie = jsonObject.optJSONObject("cookie");
        if (cookie != null) {
            Iterator<String> keyIterator = cookie.keys();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                // Non-string values are turned into their string form, and a missing value becomes
                // "".
                String value = cookie.optString(key, "");
                Pair<String, String> pair = new Pair<>(key, value);
                cookieList.add(pair);
                // JSON object keys are unique, so the list and the map always hold the same
                // entries.
                cookieMap.put(key, value);
            }
        }
    }
}

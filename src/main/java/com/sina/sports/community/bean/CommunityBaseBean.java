/*
 * Shared base for community HTTP beans. Subclasses inherit the msg and err fields the reader
 * fills, and this class turns them into BaseHttpBean's response code and message. URL and method
 * come from mutable fields unless a subclass overrides them.
 */
package com.sina.sports.community.bean;

import android.content.Context;
import android.text.TextUtils;

import com.rentarex.BaseHttpBean;
import com.rentarex.jsonreader.JsonReaderField;

import java.util.Map;

/*
 * Desc: 社区基类
 */
public class CommunityBaseBean extends BaseHttpBean {
    public static final int SHOW_COUNT = 20;
    public static final int CLUB_SHOW_COUNT = 999;
    protected static final int CODE_SUCCESS = 0;
    protected static final int CODE_FAILED = 1;
    protected String mUrl;
    protected int requestMethod = 0;
    @JsonReaderField
    public String msg;
    @JsonReaderField
    public String err;

    @Override
    public int getHttpMethod() {
        return requestMethod;
    }

    @Override
    public String getResponseMsg() {
        // An empty or null msg gives ""; otherwise err and msg are joined, e.g. err "3" and msg
        // "bad" give "3::bad".
        if (TextUtils.isEmpty(msg)) {
            return "";
        } else {
            return err + "::" + msg;
        }
    }

    protected void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public String getURL(Context context) {
        return mUrl;
    }

    @Override
    public int getResponseCode() {
        // Only the exact string "0" succeeds; null, "00" or "1" all give CODE_FAILED.
        return (err == null || !"0".equals(err)) ? CODE_FAILED : CODE_SUCCESS;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}

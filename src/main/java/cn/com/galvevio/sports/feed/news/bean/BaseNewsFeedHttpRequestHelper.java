/*
 * Base for the news feed request helpers: it returns method code 0, an empty URL and a new empty
 * parameter map on each call, and subclasses add decoding and response codes.
 */
package cn.com.galvevio.sports.feed.news.bean;

import android.content.Context;

import com.rentarex.normal.BaseNormalHttpRequestHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseNewsFeedHttpRequestHelper extends BaseNormalHttpRequestHelper {


    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getURL(Context pContext) {
        return "";
    }

    @Override
    public Map<String, String> getParams() {
        return new HashMap<>();
    }
}

/*
 * Requests an article's tags with an empty parameter map and stores the JSON object response,
 * wrapped with a type marker, as a string in tags. Array responses are ignored, and tags keeps its
 * last value until a new object response arrives.
 */
package com.sina.news.article.parser;

import android.content.Context;

import com.rentarex.helper.BaseSportResultHttpRequestHelper;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleTagsHttpRequestHelper extends BaseSportResultHttpRequestHelper {

    public String tags;
    @Override
    public String getURL(Context context) {
        return "http://api.example/api/article/tags?";
    }
    @Override
    public int getHttpMethod() {
        return 0;
    }
    @Override
    public Map<String, String> getParams() {
        Map<String, String> mapParams = new LinkedHashMap<String, String>();
        return mapParams;
    }

    @Override
    protected void decodeData(JSONArray jArray) throws Exception {
    }
    @Override
    protected void decodeData(JSONObject jObject) throws Exception{
        // Wraps the response so consumers receive an object holding the response under "data" and
        // the fixed marker "txt_Keyword" under "type".
        JSONObject tmp = new JSONObject();
        tmp.put("data",jObject);
        tmp.put("type","txt_Keyword");
        tags = tmp.toString();
    }
    @Override
    public int getResponseCode() {
        return 0;
    }
    @Override
    public String getResponseMsg() {
        return "";
    }
}

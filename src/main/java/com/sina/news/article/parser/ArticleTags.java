/*
 * Wraps the "data" object of a tags response in a JSON string that also carries a "type" of
 * "txt_Keyword", and stores it in tags. A failed status or a missing "data" object returns null.
 */
package com.sina.news.article.parser;

import com.obneren.AResponseParser;
import com.lorlator.http.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleTags implements AResponseParser<ArticleTags> {
    public String tags;

    @Override
    public ArticleTags parse(byte[] data, String charset) {
        Status s = Status.parse(data, charset);
        if (s == null || s.result == null || !s.isSuccess()) {
            return null;
        }
        JSONObject json = s.result.optJSONObject("data");
        if (json == null) {
            return null;
        }

        // For data {"a":1} the result is {"data":{"a":1},"type":"txt_Keyword"}, with keys in
        // whatever order JSONObject writes them.
        JSONObject out = new JSONObject();
        try {
            out.put("data", json);
            out.put("type", "txt_Keyword");
            tags = out.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // After a JSONException, tags stays unset but this is still returned, so callers can get a
        // non-null parser with null tags.
        return this;
    }
}

/*
 * Parses a response body into one report item. Status.parse unpacks the envelope, and the "report"
 * object under "data" is then copied onto this instance's fields.
 */
package com.lorlator.trends.bean;

import com.obneren.AResponseParser;
import com.lorlator.http.Status;

import org.json.JSONObject;

public class TrendsReportData extends NewsDataItemBean implements AResponseParser<TrendsReportData>{
    private static final long serialVersionUID = -200951512961797385L;
    public String title; //标题
    public String link;
    public String commentCount;//跟帖数
    public String imageUrl;//图片的url
    public String media;
    public String articleUrl; //文章路径

    @Override
    public TrendsReportData parse(byte[] body, String charset) {

        Status status = Status.parse(body, charset);
        // Every failed step returns null, so callers treat null as "no report". Failed steps are:
        // unparsed status, missing result, unsuccessful status, or a missing data or report
        // object.
        if (status == null || status.result == null) {
            return null;
        }
        if (!status.isSuccess()) {
            return null;
        }
        JSONObject json = status.result.optJSONObject("data");
        if(null == json){
            return null;
        }
        json = json.optJSONObject("report");
        if(null == json){
            return null;
        }
        // JSON keys differ from field names here: image, url, _link and comment_show map to
        // imageUrl, articleUrl, link and commentCount.
        title = json.optString("title");
        imageUrl = json.optString("image");
        articleUrl = json.optString("url");
        link = json.optString("_link");
        commentCount = json.optString("comment_show");
        media = json.optString("media");


        // Returns this same instance, so parsing again on it overwrites the previous values.
        return this;
    }
}

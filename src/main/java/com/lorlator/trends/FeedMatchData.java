/*
 * Parses the match news response into two item lists and a since cursor. parse reads the status
 * envelope and requires success plus a data object. It then decodes each element of data.news and
 * data.zt into a NewsDataItemBean, prefixing a non-empty display_tpl with sssdk_ to match the
 * adapter's template keys. It fills this instance's fields and returns it, or returns null on
 * failure.
 */
package com.lorlator.trends;

import android.text.TextUtils;

import com.obneren.AResponseParser;
import com.obneren.jsonreader.JsonReaderField;
import com.lorlator.http.Status;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedMatchData implements AResponseParser<FeedMatchData> {

    @JsonReaderField
    public List<NewsDataItemBean> news;

    @JsonReaderField
    public List<NewsDataItemBean> zt;

    /**
     * Cursor from the response; the list fragment keeps it and sends it back on refresh.
     */
    @JsonReaderField
    public String since;

    @Override
    public FeedMatchData parse(byte[] bytes, String charset) throws Exception {

        Status status = Status.parse(bytes,charset);

        // A missing status, a missing result or a failed status returns null, and so does success
        // without a data object.
        if(null != status && null != status.result && status.isSuccess()){
            JSONObject dataJson = status.result.optJSONObject("data");
            if(dataJson == null){
                return null;
            }
            if(dataJson.has("news")){
                JSONArray newsArray = dataJson.optJSONArray("news");
                // An absent or empty array leaves the list null rather than empty; the fragment's
                // result check tests exactly that.
                if(newsArray != null && newsArray.length() > 0){
                    int len = newsArray.length();
                    news = new ArrayList<NewsDataItemBean>(len);
                    for(int i=0;i<len;i++){
                        NewsDataItemBean dataItemBean = new NewsDataItemBean();
                        // optString gives each element as JSON text, which the bean decodes
                        // itself.
                        String jsonString = newsArray.optString(i);
                        dataItemBean.decodeJSON(jsonString);
                        if(!TextUtils.isEmpty(dataItemBean.display_tpl)) {
                            // For example, tpl_301 becomes sssdk_tpl_301; an empty template stays
                            // empty and matches no branch in transform.
                            dataItemBean.display_tpl = "sssdk_" + dataItemBean.display_tpl;
                        }
                        news.add(dataItemBean);
                    }
                }
            }

            if(dataJson.has("zt")){
                JSONArray ztArray = dataJson.optJSONArray("zt");
                if(ztArray != null && ztArray.length() > 0){
                    int len = ztArray.length();
                    zt = new ArrayList<NewsDataItemBean>(len);
                    for(int i=0;i<len;i++){
                        NewsDataItemBean dataItemBean = new NewsDataItemBean();
                        String jsonString = ztArray.optString(i);
                        dataItemBean.decodeJSON(jsonString);
                        if(!TextUtils.isEmpty(dataItemBean.display_tpl)) {
                            dataItemBean.display_tpl = "sssdk_" + dataItemBean.display_tpl;
                        }
                        zt.add(dataItemBean);
                    }
                }
            }

            if(dataJson.has("since")){
                since = dataJson.optString("since");
            }

            return this;
        }

        return null;
    }
}

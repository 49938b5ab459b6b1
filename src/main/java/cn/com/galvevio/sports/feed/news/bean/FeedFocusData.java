/*
 * Wraps the focus-feed response. On success, parse decodes the response's data string into a
 * NewsFeedFocusBean and returns itself; otherwise it returns null. checkResultNewsFeed tells
 * callers whether a feed list is present.
 */
package cn.com.galvevio.sports.feed.news.bean;

import cn.com.galvevio.sports.api.ApiResponse;

import cn.com.galvevio.sports.feed.newsbean.NewsFeedFocusBean;

import com.obneren.AResponseParser;
import com.obneren.jsonreader.JsonReaderField;

public class FeedFocusData implements AResponseParser<FeedFocusData> {

    @JsonReaderField
    public NewsFeedFocusBean data;

    /**
     * True only when data, data.feed and data.feed.data are all non-null; an empty list still
     * counts as present.
     */
    public boolean checkResultNewsFeed() {
        if (this.data == null) {
            return false;
        }
        if (this.data.feed == null || this.data.feed.data == null) {
            return false;
        }
        return true;
    }

    @Override
    public FeedFocusData parse(byte[] bytes, String charset) throws Exception {
        ApiResponse response = ApiResponse.parseBytes(bytes, charset);
        if (null != response && null != response.result && response.isSuccess()) {
            data = new NewsFeedFocusBean();
            data.decodeJSON(response.result.optString("data"));
            return this;
        }
        return null;
    }
}

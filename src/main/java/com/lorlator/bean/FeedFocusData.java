/*
 * Parses a status-wrapped response: on success with a result, the result's "data" string is
 * decoded into a new NewsFeedFocusBean and this instance is returned, otherwise null.
 * checkResultNewsFeed then confirms that the nested feed list exists.
 */
package com.lorlator.bean;

import com.obneren.AResponseParser;
import com.obneren.jsonreader.JsonReaderField;
import com.lorlator.http.Status;

public class FeedFocusData implements AResponseParser<FeedFocusData> {
    @JsonReaderField
    public NewsFeedFocusBean data;

    public boolean checkResultNewsFeed() {
        return data != null && data.feed != null && data.feed.data != null;
    }

    @Override
    public FeedFocusData parse(byte[] bytes, String charsetName) throws Exception {
        Status parse = Status.parse(bytes, charsetName);
        if (parse != null && parse.result != null && parse.isSuccess()) {
            data = new NewsFeedFocusBean();
            data.decodeJSON(parse.result.optString("data"));
            return this;
        }
        return null;
    }
}

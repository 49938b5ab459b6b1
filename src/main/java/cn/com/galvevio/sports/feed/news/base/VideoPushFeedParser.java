/*
 * Decodes a video list feed by passing the string given to parse to a
 * NewsResultFeedVideoListHttpRequestHelper held in a public field; any decoding exception sets the
 * parser code to -2 and prints the trace.
 */
package cn.com.galvevio.sports.feed.news.base;

import cn.com.galvevio.sports.feed.news.bean.NewsResultFeedVideoListHttpRequestHelper;
import cn.com.galvevio.sports.parser.BaseParser;

public class VideoPushFeedParser extends BaseParser {

    public NewsResultFeedVideoListHttpRequestHelper helper = new NewsResultFeedVideoListHttpRequestHelper();

    public VideoPushFeedParser() {
        super();
    }

    @Override
    public void parse(String url) {
        try {
            helper.decode(url);
        } catch (Exception e) {
            setCode(-2);
            e.printStackTrace();
        }
    }
}

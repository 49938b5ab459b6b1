/*
 * Decodes a news focus feed by handing the string given to parse to a
 * NewsResultFeedFocusHttpRequestHelper, whose public field then holds the result; any exception
 * sets the parser code to -2.
 */
package cn.com.galvevio.sports.feed.news.base;

import cn.com.galvevio.sports.feed.news.bean.NewsResultFeedFocusHttpRequestHelper;
import cn.com.galvevio.sports.parser.BaseParser;

public class NewsPushFeedParser extends BaseParser {

    public NewsResultFeedFocusHttpRequestHelper helper = new NewsResultFeedFocusHttpRequestHelper();

    public NewsPushFeedParser() {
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

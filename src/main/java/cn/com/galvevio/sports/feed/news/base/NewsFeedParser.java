/*
 * Decodes a response string through its focus-feed helper and sets code -2 if decoding throws,
 * leaving the helper's result as it stood.
 */
package cn.com.galvevio.sports.feed.news.base;

import cn.com.galvevio.sports.feed.news.bean.NewsResultFeedFocusHttpRequestHelper;
import cn.com.galvevio.sports.parser.BaseParser;

public class NewsFeedParser extends BaseParser {
    public NewsResultFeedFocusHttpRequestHelper helper = new NewsResultFeedFocusHttpRequestHelper();
    @Override
    public void parse(String s) {
        try {
            helper.decode(s);
        } catch (Exception e) {
            setCode(-2);
            e.printStackTrace();
        }
    }
}

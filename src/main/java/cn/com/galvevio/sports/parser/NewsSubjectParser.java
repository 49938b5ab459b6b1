/*
 * Reads end, data and pdps straight from the reply's data object, with no nested feed object.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

/**
 * 专题
 */
public class NewsSubjectParser extends NewsProjectParser {
    @Override
    protected void parseData(JSONObject jsonObject) {
        parseFeed(jsonObject);
    }
}

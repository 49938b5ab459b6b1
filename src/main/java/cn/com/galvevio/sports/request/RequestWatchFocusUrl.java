/*
 * Holds the endpoint URLs for the followed-media feature and builds the relation query as a GET
 * SportRequest, with the params map merged into the URL by Util.dealGetURL.
 */
package cn.com.galvevio.sports.request;

import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.SubscribeQueryParser;

import com.android.volley.Request;
import com.rentarex.Util;

import java.util.Map;

public class RequestWatchFocusUrl extends RequestUrl {
    public static final String URL_QUERY_LIST = "http://api.host.example/api/mp/relation";
    public static final String URL_AUTHOR_LIST = "http://api.host.example/api/mp/medialist";
    public static final String URL_FEED_LIST = "http://api.host.example/api/mp/hot";
    public static final String URL_SUBSCRIBE = "http://api.host.example/api/mp/add";
    public static final String URL_CANCEL_SUBSCRIBE = "http://api.host.example/api/mp/del";

    public static Request<BaseParser> getQueryListRequest(SubscribeQueryParser parser, Map<String, String> params, OnProtocolTaskListener callBack) {
        String url = Util.dealGetURL(URL_QUERY_LIST, params);

        // Uses the three-argument GET constructor, so the parser gets the URL stored on it and no
        // cookie is attached.
        return new SportRequest(url, parser, callBack);
    }
}

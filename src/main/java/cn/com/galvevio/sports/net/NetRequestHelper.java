/*
 * Wraps a url, a parser and a listener into a SportRequest. The paged form first appends the page
 * number, using '&' when the url already has a query and '?' when it has none.
 */
package cn.com.galvevio.sports.net;

import com.android.volley.Request;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.SportRequest;
import com.lorlator.http.BaseParser;

/**
 * Builds the GET requests of a page: the parser reads the response and the listener gets it.
 * The caller tags the request and adds it to the queue.
 */
public class NetRequestHelper {

    public static Request<BaseParser> createRequest(String url, BaseParser parser, OnProtocolTaskListener listener) {
        return new SportRequest<BaseParser>(url, parser, listener);
    }

    /** The request of one page of a list: the url with page=pageNum added to its query. */
    public static Request<BaseParser> createPagedRequest(String url, int pageNum, BaseParser parser, OnProtocolTaskListener listener) {
        // For example, "a/list?x=1" with page 3 gives "a/list?x=1&page=3", and "a/list" gives
        // "a/list?page=3". A null url becomes an empty url with no page.
        String pagedUrl = url == null ? "" : url + (url.contains("?") ? "&" : "?") + "page=" + pageNum;
        return createRequest(pagedUrl, parser, listener);
    }
}

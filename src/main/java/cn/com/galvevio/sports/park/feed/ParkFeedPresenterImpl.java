/*
 * Each requestData call builds a ParserRequest with a fresh ParkFeedParser and the headers from
 * getHeaders, then queues it through RequestUtils. Subclasses change the request only by
 * overriding getHeaders, as MyPublishPresenter does.
 */
package cn.com.galvevio.sports.park.feed;

import java.util.HashMap;
import java.util.Map;

import cn.com.galvevio.sports.inter.ResponseListener;
import cn.com.galvevio.sports.park.request.parser.ParkFeedParser;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.request.RequestUtils;

/**
 * Requests a feed page and hands the parsed page (code 0) or the failure to the view, then tells
 * it the request ended. Nothing reaches a view that has been unbound.
 */
public class ParkFeedPresenterImpl implements ParkFeedPresenter {

    private ParkFeedView view;
    /**
     * Starts false, so the presenter must be bound before its first response arrives, or that
     * response is dropped.
     */
    private boolean bound;

    public ParkFeedPresenterImpl(ParkFeedView view) {
        this.view = view;
    }

    @Override
    public void requestData(String url) {
        ParserRequest<ParkFeedParser> request = new ParserRequest<>(url, new ParkFeedParser(), new ResponseListener<ParkFeedParser>() {
            @Override
            public void onProgressUpdate(ParkFeedParser parser) {
                // Checked when the response arrives, not when the request is sent, so unbinding
                // while a request is running discards its result and skips onFinish as well.
                if (!bound) {
                    return;
                }
                if (parser.getCode() == 0) {
                    view.onDataLoaded(parser);
                } else {
                    view.onFailure();
                }
                view.onFinish();
            }
        });
        request.setHeader(getHeaders());
        RequestUtils.addParserRequest(request);
    }

    /**
     * The headers a feed request carries.
     */
    protected Map<String, String> getHeaders() {
        // A new map is made on each call, so a subclass may add to the map that super returns.
        Map<String, String> header = new HashMap<>(2);
        header.put("Referer", "http://www.feed.example");
        return header;
    }

    @Override
    public void bind() {
        bound = true;
    }

    @Override
    public void unBind() {
        bound = false;
    }
}

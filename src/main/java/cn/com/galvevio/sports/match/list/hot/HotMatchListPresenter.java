/*
 * Pages the hot match list by server cursors instead of dates. Each response may carry new
 * previous and next cursors, which are stored before the result is passed to the shared
 * handleLoadResult. Until a cursor has been received, the view's start date is used in its place.
 * Beans built here carry the "hot" tag.
 */
package cn.com.galvevio.sports.match.list.hot;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.match.list.BaseMatchParser;
import cn.com.galvevio.sports.match.list.MatchListPresenter;
import cn.com.galvevio.sports.match.list.MatchListView;
import cn.com.galvevio.sports.match.list.NewMatchListParser;
import cn.com.galvevio.sports.match.list.viewholder.MatchItemHolderBean;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.request.RequestUtils;

public class HotMatchListPresenter extends MatchListPresenter {

    /**
     * Updated only from non-empty response values, so a response without a cursor keeps the last
     * known one.
     */
    private String prevCursor = null;
    private String nextCursor = null;

    public HotMatchListPresenter(MatchListView view) {
        super(view);
    }

    @Override
    public void loadPage(final int page) {
        String cursor = null;
        String type = null;
        // Cancellation runs before the page checks, so a refused next-page load still cancels a
        // pending request.
        if (request != null && !request.hasHadResponseDelivered()) {
            // cancel if request not finished
            request.cancel();
        }
        if (1 == page) {
            // load prev page
            cursor = TextUtils.isEmpty(prevCursor) ? view.getPrePageBeginDate() : prevCursor;
            type = "prev_cursor";
        } else if (2 == page) {
            // load next page
            if (!view.canLoadMore()) {
                return;
            }
            cursor = TextUtils.isEmpty(nextCursor) ? view.getNextPageBeginDate() : nextCursor;
            type = "next_cursor";
        }

        // An empty channel is passed in place of the channel field.
        String url = view.getRequestUrl("", type, cursor);
        BaseMatchParser parser = view.getParser(type);
        ParserCallback listener = new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser s) {

                // get the new cursor
                NewMatchListParser matchParser = (NewMatchListParser) s;

                if (!TextUtils.isEmpty(matchParser.getPrevCursor())) {
                    prevCursor = matchParser.getPrevCursor();
                }
                if (!TextUtils.isEmpty(matchParser.getNextCursor())) {
                    nextCursor = matchParser.getNextCursor();
                }

                handleLoadResult(page, matchParser);
            }
        };
        request = new ParserRequest<>(url, parser, listener);
        RequestUtils.addParserRequest(request);
    }

    @NonNull
    @Override
    protected MatchItemHolderBean createHolderBean(int viewHolderType, String date, MatchItem bean) {
        return new MatchItemHolderBean(viewHolderType, date, bean, "hot");
    }
}

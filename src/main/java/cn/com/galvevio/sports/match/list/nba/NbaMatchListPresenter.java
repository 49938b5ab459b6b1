/*
 * Loads NBA match list pages for a view, and takes the request URL, the parser and the page anchor
 * dates from the view itself. loadPage checks the paging direction, cancels an earlier request
 * that has not delivered, queues a new parser request and sends its result to the inherited
 * handleLoadResult.
 */
package cn.com.galvevio.sports.match.list.nba;

import android.text.TextUtils;

import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.match.list.BaseMatchParser;
import cn.com.galvevio.sports.match.list.MatchListPresenter;
import cn.com.galvevio.sports.match.list.MatchListView;
import cn.com.galvevio.sports.match.list.NewMatchListParser;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.request.RequestUtils;

public class NbaMatchListPresenter extends MatchListPresenter {

    public NbaMatchListPresenter(MatchListView view) {
        super(view);
    }

    @Override
    public void loadPage(final int direction) {
        String start_datetime = null;

        String directionStr = null;
        // Directions 1 (pulldown) and 2 (pushup) return before any cancel when the view has no
        // anchor date, or for 2 when it cannot load more, so an earlier request keeps running;
        // other directions pass a null direction and date to the view.
        if (direction == 1) {
            if (TextUtils.isEmpty(view.getPrePageBeginDate())) {
                return;
            }
            start_datetime = view.getPrePageBeginDate();
            directionStr = "pulldown";
        } else if (direction == 2) {
            if (!view.canLoadMore()) return;
            if (TextUtils.isEmpty(view.getNextPageBeginDate())) {
                return;
            }
            start_datetime = view.getNextPageBeginDate();
            directionStr = "pushup";
        }


        if (null != request) {
            if (!request.hasHadResponseDelivered()) {
                request.cancel();
            }
        }

        String url = view.getRequestUrl("", directionStr, start_datetime);
        BaseMatchParser parser = view.getParser(directionStr);
        ParserCallback parserCallback = new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {

                // The cast requires the view's parser to be a NewMatchListParser; any other type
                // throws ClassCastException here.
                handleLoadResult(direction, (NewMatchListParser) parser);
            }
        };
        // Stored in the inherited field so the next loadPage call can cancel it.
        request = new ParserRequest<>(url, parser, parserCallback);

        RequestUtils.addParserRequest(request);
    }
}

/*
 * Requests NBA match pages with the pulldown and pushup extensions and an empty id, and sends each
 * response to the shared refreshData. The running request is cancelled only after the begin-date
 * checks pass, so a skipped page load leaves it running.
 */
package com.lorlator;

import android.text.TextUtils;

import com.lorlator.http.BaseParser;
import com.lorlator.http.SDKSportRequest;

/**
 * NBA比赛列表交互
 */

public class NbaMatchListPresenter extends MatchListPresenter {

    public NbaMatchListPresenter(MatchListView mView) {
        super(mView);
    }

    @Override
    public void requestData(final int loadType) {
        String urlExtension = null;
        String beginDate = null;
        if (1 == loadType) {
            //向上加载更多
            urlExtension = "pulldown";
            // Without a first date there is nothing to page from, so no request is sent.
            if (TextUtils.isEmpty(view.getPrePageBeginDate())) return;
            beginDate = view.getPrePageBeginDate();
        } else if (2 == loadType) {
            //向下加载更多
            if (!view.canLoadMore() || TextUtils.isEmpty(view.getNextPageBeginDate()))
                return;
            urlExtension = "pushup";
            beginDate = view.getNextPageBeginDate();
        }
        if (sportRequest != null && !sportRequest.hasHadResponseDelivered()) {
            sportRequest.cancel();
        }
        String url = view.getRequestUrl("", urlExtension, beginDate);
        BaseMatchParser matchParser = view.getParser(urlExtension);

        OnProtocolTaskListener listener = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser obj) {
                // Casts to NewMatchListParser, which matches the parser the NBA fragment returns.
                refreshData(loadType, (NewMatchListParser) obj);
            }
        };
        sportRequest = new SDKSportRequest(url, matchParser, listener);
        MatchHttpUtils.addRequest(sportRequest);
    }
}

/*
 * Loads a hot match list page by page using cursors returned by the server, then builds a short
 * share list from each response. requestData cancels any request whose response has not arrived,
 * picks the cursor name and begin date for the load direction, and sends a new request. Its
 * listener stores the new cursors, hands the parser to the inherited refreshData, and then derives
 * the share list. The cursor fields and shareInfo persist between requests, so each later page
 * continues from the cursors of the last response.
 */
package com.lorlator;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorlator.bean.MatchItem;
import com.lorlator.bean.MatchItemHolderBean;
import com.lorlator.bean.ShareInfo;
import com.lorlator.eventbus.Events;
import com.lorlator.http.BaseParser;
import com.lorlator.http.SDKSportRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MatchListHotPresenter extends MatchListPresenter {

    private String prevCursor;
    private String nextCursor;

    private ShareInfo shareInfo = new ShareInfo();
    private final List<MatchItem> matchShareList = new ArrayList<>();

    public MatchListHotPresenter(MatchListView view) {
        super(view);
    }

    /**
     * Collects at most four matches for sharing: every unfinished match in order, plus only the
     * first finished one. A list with fewer than four entries posts nothing. Example: statuses
     * FINISH, FINISH, live, future, future give the first FINISH, live, future, future. The same
     * field object is cleared, refilled and posted each time.
     */
    private void dealShareList(List<MatchItem> dataList) {
        if (dataList == null || dataList.size() < 4)
            return;

        matchShareList.clear();
        boolean hasAdd = false;
        for (MatchItem matchItem : dataList) {
            if (matchItem.getStatus() == MatchItem.Status.FINISH) {
                if (!hasAdd) {
                    hasAdd = true;
                    matchShareList.add(matchItem);
                    if (matchShareList.size() == 4) {
                        break;
                    }
                }
            } else {
                matchShareList.add(matchItem);
                if (matchShareList.size() == 4) {
                    break;
                }
            }
        }

        EventBus.getDefault().post(new Events.MatchShareInfo(matchShareList, shareInfo));
    }

    @NonNull
    @Override
    protected MatchItemHolderBean generateMatchItemHolderBean(int mViewHolderType, String date, MatchItem item) {
        // Tags every row with "hot", unlike the base version.
        return new MatchItemHolderBean(mViewHolderType, date, item, "hot");
    }

    @Override
    public void requestData(final int loadType) {
        if (sportRequest != null && !sportRequest.hasHadResponseDelivered()) {
            sportRequest.cancel();
        }

        String beginDate = null;
        String cursor = null;

        if (1 == loadType) {
            //向上加载更多
            cursor = "prev_cursor";
            // A cursor stored from an earlier response wins; the view's first date is only the
            // fallback before any cursor arrives.
            beginDate = TextUtils.isEmpty(prevCursor) ? view.getPrePageBeginDate() : prevCursor;
        } else if (2 == loadType) {
            //向下加载更多

            if (!view.canLoadMore()) {
                return;
            }
            cursor = "next_cursor";
            beginDate = TextUtils.isEmpty(nextCursor) ? view.getNextPageBeginDate() : nextCursor;
        }

        String url = view.getRequestUrl("", cursor, beginDate);
        BaseMatchParser parser = view.getParser(cursor);

        OnProtocolTaskListener listener = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser obj) {
                NewMatchListParser matchParser = (NewMatchListParser) obj;

                if (!TextUtils.isEmpty(matchParser.getPrevCursor()))
                    prevCursor = matchParser.getPrevCursor();
                if (!TextUtils.isEmpty(matchParser.getNextCursor()))
                    nextCursor = matchParser.getNextCursor();

                refreshData(loadType, matchParser);
                // shareInfo is updated before dealShareList, so the posted event carries this
                // response's share info.
                shareInfo = matchParser.getShareInfo();
                dealShareList(matchParser.getList());
            }
        };
        sportRequest = new SDKSportRequest<>(url, parser, listener);
        MatchHttpUtils.addRequest(sportRequest);
    }
}

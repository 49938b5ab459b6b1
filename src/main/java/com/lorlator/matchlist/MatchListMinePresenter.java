/*
 * Loads the match list for followed teams. requestData cancels any pending request and builds a
 * URL from a group number and a timestamp in Unix seconds, both chosen by mode. On response it
 * notifies match-attention listeners (unless the code is -1), then passes the parser to
 * refreshData. refreshData shows the empty-attention page for a full refresh that returns -3 while
 * no host team id is stored, and otherwise defers to the base presenter.
 */
package com.lorlator.matchlist;

import androidx.annotation.NonNull;

import com.base.util.ProcessUtil;
import com.lorlator.BaseMatchParser;
import com.lorlator.MatchHttpUtils;
import com.lorlator.MatchListPresenter;
import com.lorlator.MatchListView;
import com.lorlator.MatchParser;
import com.lorlator.OnAttentionChangeListener;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.RequestMatchAllUrl;
import com.lorlator.attention.MatchAttentionHelper;
import com.lorlator.bean.MatchItem;
import com.lorlator.bean.MatchItemHolderBean;
import com.lorlator.db.TeamAttentionsTable;
import com.lorlator.http.BaseParser;
import com.lorlator.http.SDKSportRequest;

import java.util.List;

public class MatchListMinePresenter extends MatchListPresenter {

    public MatchListMinePresenter(MatchListView view) {
        super(view);
    }

    @NonNull
    @Override
    protected MatchItemHolderBean generateMatchItemHolderBean(int separate, String week, MatchItem item) {
        return new MatchItemHolderBean(separate, week, item, "mine");
    }

    /**
     * 请求到数据后刷新列表
     * （没有关注的球队且返回码为 -3 时展示空关注页面）
     */
    @Override
    public void refreshData(int mode, BaseMatchParser matchParser) {
        if (mode == 0
                && (matchParser.getCode() == -3)
                && TeamAttentionsTable.getInstance().getHostTeamId().length() == 0) {
            // The response arrives asynchronously, so the view may already be destroyed when it
            // does.
            if (ProcessUtil.assertIsDestroy(view)) {
                return;
            }
            view.emptyContentPage();
        } else {
            super.refreshData(mode, matchParser);
        }
    }

    /**
     * 实时请求数据，最后调用 refreshData 刷新列表
     *
     * @param mode 0 刷新全部；1 以首项时间加载之前的数据；2 以末项时间加载之后的数据
     */
    @Override
    public void requestData(int mode) {
        // Only one request at a time: a previous request with no delivered response is cancelled,
        // so a stale result cannot overwrite a newer one.
        if (sportRequest != null && !sportRequest.hasHadResponseDelivered()) {
            sportRequest.cancel();
        }

        List<MatchItemHolderBean> lists = view.getBeanList();
        String timestamp, currentGroupnum;
        MatchItem _matchitem;
        if (1 == mode) {
            // Mode 1 uses the first item's time only when the list holds more than one item; a
            // one-item list falls back to the current time.
            _matchitem = lists.size() > 1 ? lists.get(0).getMatchItem() : null;
            currentGroupnum = "-1";
        } else if (2 == mode) {
            _matchitem = lists.size() > 0 ? lists.get(lists.size() - 1).getMatchItem() : null;
            currentGroupnum = "1";
        } else {
            _matchitem = null;
            currentGroupnum = "0";
        }
        // With no anchor item the current time is used in whole seconds, for example 1,234,567 ms
        // gives "1234".
        timestamp = (_matchitem == null) ? Long.toString(System.currentTimeMillis() / 1000) : _matchitem.getDatetime();

        String url = RequestMatchAllUrl.getMatchMine(currentGroupnum, timestamp);
        MatchParser matchparser = new MatchParser();
        OnProtocolTaskListener onProtocolTaskListener = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                // 网络返回后通知关注的比赛模块更新
                if (baseParser.getCode() != -1) {
                    MatchAttentionHelper.notifyAttentionStatusChange(OnAttentionChangeListener.Type.Match, "mine");
                }
                // mode is the requestData argument captured by this callback, so the response is
                // applied with the same mode it was requested with.
                refreshData(mode, (MatchParser) baseParser);
            }
        };
        sportRequest = new SDKSportRequest<>(url, matchparser, onProtocolTaskListener);
        MatchHttpUtils.addRequest(sportRequest);
    }
}

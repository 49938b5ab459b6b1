/*
 * Turns match-list responses into rows for the view and tracks where a today marker applies. The
 * view supplies URLs, parsers, page dates and the current row list. requestData and
 * requestAutoData send requests whose listeners pass results to refreshData or to
 * view.refreshAutoData. One sportRequest field holds the latest request, and each new request
 * cancels the previous one if its response has not arrived. After each refresh with a non-error
 * code the two day-boundary positions are recomputed, and shouldShowToday reads them per row.
 */
package com.lorlator;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.base.util.DateUtil;
import com.base.util.ProcessUtil;
import com.lorlator.bean.MatchItem;
import com.lorlator.bean.MatchItemHolderBean;
import com.lorlator.http.BaseParser;
import com.lorlator.http.SDKSportRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛列表页交互类
 */

public class MatchListPresenter {

    protected MatchListView view;
    protected String id = null;


    protected SDKSportRequest sportRequest;

    public MatchListPresenter(MatchListView mView) {
        this.view = mView;
    }

    /**
     * Both stay -1 until refreshData computes them; -1 means there is no boundary on that side.
     */
    private int afterTwoDayPosition = -1, beforeTwoDayPosition = -1;//用以标记列表中是否要显示今日比赛标签

    /**
     * 将api返回数据解析成用以统一展示的bean
     */
    public List<MatchItemHolderBean> convertMatchItem(MatchItemHolderBean parentItem, List<MatchItem> list) {
        // Starting from the parent's date means the first item gets no new header when it
        // continues the parent's day.
        String currParentDate = parentItem == null ? "" : parentItem.getDate();
        List<MatchItemHolderBean> beanList = new ArrayList<>();
        // Emits a type 0 header row whenever the date changes, then a type 1 row for each match.
        // Example: items on days A, A, B with no parent give header A, A1, A2, header B, B1.
        for (MatchItem item : list) {
            String date = DateUtil.getMatchDate(item.getDate());
            if (!date.equals(currParentDate)) {
                beanList.add(generateMatchItemHolderBean(0, date, item));
            }
            beanList.add(generateMatchItemHolderBean(1, date, item));
            currParentDate = date;
        }
        return beanList;
    }

    @NonNull
    protected MatchItemHolderBean generateMatchItemHolderBean(int mViewHolderType, String date, MatchItem item) {
        return new MatchItemHolderBean(mViewHolderType, date, item);
    }

    /**
     * 获取最后一场完赛比赛的position
     *
     * @return 如果列表中无完赛比赛，返回-1
     */
    public int getLastFinishedPosition() {
        List<MatchItemHolderBean> beanList = view.getBeanList();
        if (beanList.size() == 0) return -1;
        // Scans from the end so the last finished match row wins; header rows (type 0) fail the
        // type check.
        for (int i = beanList.size() - 1; i >= 0; i--) {
            MatchItemHolderBean bean = beanList.get(i);
            if (bean != null) {
                if (bean.mViewHolderType == 1 && bean.getMatchItem().getStatus() == MatchItem.Status.FINISH) {
                    return i;
                }
            }
        }
        return -1;
    }

    private int getAfterTwoDayPosition() {
        List<MatchItemHolderBean> beanList = view.getBeanList();
        int lastFinishedPosition = getLastFinishedPosition();
        if (lastFinishedPosition == -1 || lastFinishedPosition == beanList.size() - 1) {
            return -1;//列表中没有完赛，或者最后一场比赛就是完赛，则不用标记
        }
        String startDate = beanList.get(lastFinishedPosition).getMatchItem().getDate();
        int differCount = 0;//与今天相隔的天数，如果差值两天，则需要在列表中间插入今日比赛

        // Walks forward counting date changes among match rows and returns the first row on the
        // third new date. Example: last finished on D, later rows on D1, D2, D3: differCount
        // reaches 3 at the first D3 row.
        for (int i = lastFinishedPosition; i < beanList.size(); i++) {
            MatchItemHolderBean bean = beanList.get(i);
            if (bean.mViewHolderType == 0)
                continue;
            //日期标签不用判断，下面的比赛项才决定与今天相隔的天数
            String date = bean.getMatchItem().getDate();
            if (!startDate.equals(date)) {
                differCount++;
                startDate = date;
            }

            if (differCount > 2) {
                return i;
            }
        }
        return -1;
    }

    private int getBeforeTwoDayPosition() {
        List<MatchItemHolderBean> beanList = view.getBeanList();
        int lastFinishedPosition = getLastFinishedPosition();
        if (lastFinishedPosition <= 0) return -1;//(包括列表中没有完赛)，不用标记

        String endDate = beanList.get(lastFinishedPosition).getMatchItem().getDate();
        int differCount = 0;//与今天相隔的天数，如果差值两天，则需要在列表中间插入今日比赛

        // Mirror of the forward scan, walking back from the last finished match and returning the
        // first row on the third new earlier date.
        for (int i = lastFinishedPosition; i >= 0; i--) {
            MatchItemHolderBean bean = beanList.get(i);
            if (bean.mViewHolderType == 0)
                continue;

            String date = bean.getMatchItem().getDate();
            if (!endDate.equals(date)) {
                differCount++;
                endDate = date;
            }

            if (differCount > 2) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 刷新Data
     */
    public void refreshData(int loadType, BaseMatchParser matchListParser) {
        // Stops before touching the view once it is destroyed.
        if (ProcessUtil.assertIsDestroy(view)) return;
        //如果不是缓存数据，就结束下拉动态
        if (!matchListParser.isUseCache()) {
            view.onLoadFinished(loadType, matchListParser);
        } else {
            view.onLoadCacheFinished(matchListParser);
        }
        // Codes -1 and -2 skip the list callbacks and leave both marker positions unchanged; any
        // other code, including -3 for an empty list from MatchParser, falls through.
        switch (matchListParser.getCode()) {
            case -1:
                break;
            case -2:
                break;
            default:
                // loadType 1 goes to the previous-page callback, 2 to the next-page callback,
                // anything else to the current-page callback; empty lists are not passed on.
                switch (loadType) {
                    case 1:
                        List<MatchItem> preList = matchListParser.getList();
                        if (preList.size() > 0) {
                            view.onLoadPrePageSuccess(preList);
                        }
                        break;
                    case 2:
                        List<MatchItem> nextList = matchListParser.getList();
                        if (nextList.size() > 0) {
                            view.onLoadNextPageSuccess(nextList);
                        }
                        break;
                    default:
                        List<MatchItem> list = matchListParser.getList();
                        if (list.size() > 0) {
                            view.onLoadCurrentPageSuccess(list);
                        }
                        break;
                }
                // Recomputed on every non-error response, after the view has been handed the new
                // data.
                afterTwoDayPosition = getAfterTwoDayPosition();
                beforeTwoDayPosition = getBeforeTwoDayPosition();
        }
    }

    public void requestAutoData() {
        if (sportRequest != null && !sportRequest.hasHadResponseDelivered()) {
            sportRequest.cancel();
        }
        // Auto refresh uses no cursor or begin date, only the presenter's id.
        final BaseMatchParser matchParser = view.getParser(null);
        String url = view.getRequestUrl(id, null, null);
        OnProtocolTaskListener listener = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser obj) {
                // Drops anything that is not a match parser or that arrives after the view is
                // destroyed.
                if (!(obj instanceof BaseMatchParser)) return;
                if (ProcessUtil.assertIsDestroy(view)) return;
                //只有请求成功的数据才更新界面
                if (obj.getCode() != 0) return;
                //使用了本地缓存数据的话，也不予刷新
                if (obj.isUseCache()) return;

                view.refreshAutoData((BaseMatchParser) obj);
            }
        };
        sportRequest = new SDKSportRequest<>(url, matchParser, listener);
        MatchHttpUtils.addRequest(sportRequest);
    }

    public void requestData(final int loadType) {
        String urlExtension = null;
        String beginDate = null;
        // Page loads return early without a begin date, before the running request is cancelled;
        // any other loadType sends with a null extension and date.
        if (1 == loadType) {
            urlExtension = "tofull";
            if (TextUtils.isEmpty(view.getPrePageBeginDate())) return;
            beginDate = view.getPrePageBeginDate();
        } else if (2 == loadType) {
            if (!view.canLoadMore() || TextUtils.isEmpty(view.getNextPageBeginDate()))
                return;
            urlExtension = "topre";
            beginDate = view.getNextPageBeginDate();
        }
        if (sportRequest != null && !sportRequest.hasHadResponseDelivered()) {
            sportRequest.cancel();
        }
        String url = view.getRequestUrl(id, urlExtension, beginDate);
        BaseMatchParser matchParser = view.getParser(urlExtension);

        OnProtocolTaskListener listener = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser obj) {
                refreshData(loadType, (BaseMatchParser) obj);
            }
        };
        sportRequest = new SDKSportRequest<>(url, matchParser, listener);
        MatchHttpUtils.addRequest(sportRequest);
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * True for rows at or after the forward boundary or before the backward boundary; with both at
     * -1 it is always false.
     */
    public boolean shouldShowToday(int position) {
        return (-1 != afterTwoDayPosition && position >= afterTwoDayPosition)
                || (-1 != beforeTwoDayPosition && position < beforeTwoDayPosition);
    }
}

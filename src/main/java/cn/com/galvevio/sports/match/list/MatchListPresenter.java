/*
 * Loads pages of matches through a URL and parser supplied by the view, hands the results back to
 * the view, and tracks a window of rows around the most recent finished match. loadPage and
 * refresh both replace one shared request field, cancelling it first if its response has not been
 * delivered. Load responses pass through handleLoadResult, which picks the view callback by page
 * number and cache flag. After any load with an accepted code, it reruns both boundary searches
 * over the view's updated bean list; both searches start from findLastFinishedIndex, and isInRange
 * reads their stored results.
 */
package cn.com.galvevio.sports.match.list;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.match.list.viewholder.MatchItemHolderBean;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.request.RequestUtils;

import com.base.util.AppUtils3;
import com.base.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class MatchListPresenter {
    protected MatchListView view;

    //boundaries around the last finished match, recomputed after each load
    private int rangeStart = -1;
    private int rangeEnd = -1;

    /**
     * Only the latest request is kept here, so a pending one must be cancelled before this field
     * is overwritten.
     */
    protected ParserRequest request;
    protected String channel;

    public MatchListPresenter(MatchListView view) {
        this.view = view;
    }

    //return -1 means cannot find the range
    private int findForwardBoundary() {
        List<MatchItemHolderBean> beanList = view.getBeanList();
        int beginIndex = findLastFinishedIndex();
        // Gives -1 when there is no finished match, or when it is the last row and nothing
        // follows.
        if (beginIndex == -1 || beginIndex == beanList.size() - 1) {
            return -1;
        }

        int acc = 0;
        String date = beanList.get(beginIndex).getMatchItem().getDate();

        for (int index = beginIndex; index < beanList.size(); index++) {
            MatchItemHolderBean bean = beanList.get(index);
            // Date-header rows (type 0) are skipped so that only match rows move the date count.
            if (bean.mViewHolderType == 0) {
                continue;
            }
            String nextDate = bean.getMatchItem().getDate();
            if (!date.equals(nextDate)) {
                date = nextDate;
                acc++;
            }
            // Example: the finished match is on day A and later rows fall on A, B, C, D; acc
            // becomes 1 at the first B, 2 at C and 3 at the first D, so that row's index is
            // returned; with only three dates the loop ends with -1.
            if (acc > 2) {
                return index;
            }
        }

        return -1;
    }

    //return -1 means cannot find the range
    private int findBackwardBoundary() {
        List<MatchItemHolderBean> beanList = view.getBeanList();
        int beginIndex = findLastFinishedIndex();
        // Covers both no finished match (-1) and a finished match at index 0 with nothing before
        // it.
        if (beginIndex <= 0) {
            return -1;
        }

        int acc = 0;
        String date = beanList.get(beginIndex).getMatchItem().getDate();

        // Walks toward index 0, so the row returned is the last row of the third earlier date, the
        // first of its rows that this loop reaches.
        for (int index = beginIndex; index >= 0; index--) {
            MatchItemHolderBean bean = beanList.get(index);
            if (bean.mViewHolderType == 0) {
                continue;
            }
            String nextDate = bean.getMatchItem().getDate();
            if (!date.equals(nextDate)) {
                date = nextDate;
                acc++;
            }
            if (acc > 2) {
                return index;
            }
        }

        return -1;
    }

    //set the request channel
    public void setChannel(String channel) {
        this.channel = channel;
    }

    //true when the position is at or past the forward boundary, or before the backward boundary
    public boolean isInRange(int position) {
        return (rangeStart != -1 && position >= rangeStart) || (rangeEnd != -1 && position < rangeEnd);
    }

    //load prev, current or next, load more
    public void loadPage(final int page) {
        // Page 1 requests earlier matches and page 2 later ones; any other value leaves type and
        // date null, which requests the current page.
        String date = null;
        String type = null;
        if (1 == page) {
            if (TextUtils.isEmpty(view.getPrePageBeginDate())) {
                return;
            }
            date = view.getPrePageBeginDate();
            type = "tofull";
        } else if (2 == page) {
            // Page 2 stops when the view refuses more loading or has no start date, before any
            // pending request is touched.
            if (!view.canLoadMore() || TextUtils.isEmpty(view.getNextPageBeginDate())) {
                return;
            }
            date = view.getNextPageBeginDate();
            type = "topre";
        }

        if (request != null && !request.hasHadResponseDelivered()) {
            // cancel if request not finished
            request.cancel();
        }

        String url = view.getRequestUrl(channel, type, date);
        BaseMatchParser parser = view.getParser(type);

        ParserCallback listener = new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser s) {
                // The page number is captured here so handleLoadResult knows which view callback
                // to use.
                handleLoadResult(page, (BaseMatchParser) s);
            }
        };

        request = new ParserRequest<>(url, parser, listener);
        RequestUtils.addParserRequest(request);
    }

    //reload the current page and hand fresh data to refreshAutoData
    public void refresh() {
        if (request != null && !request.hasHadResponseDelivered()) {
            // cancel if request not finished
            request.cancel();
        }

        BaseMatchParser parser = view.getParser(null);
        String url = view.getRequestUrl(channel, null, null);
        ParserCallback listener = new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser s) {
                // Only a fresh, non-cached response with code 0 reaches refreshAutoData; refresh
                // never recomputes the range boundaries.
                if (!(s instanceof BaseMatchParser)) {
                    return;
                }
                if (AppUtils3.isDestroyed(view)) {
                    return;
                }
                if (s.getCode() == 0 && !s.isUseCache()) {
                    view.refreshAutoData((BaseMatchParser) s);
                }
            }
        };

        request = new ParserRequest<>(url, parser, listener);
        RequestUtils.addParserRequest(request);
    }

    public void handleLoadResult(int page, BaseMatchParser s) {
        if (AppUtils3.isDestroyed(view)) {
            return;
        }

        // The view is told about every response, cached or fresh, before its code is checked.
        if (!s.isUseCache()) {
            view.onLoadFinished(page, s);
        } else {
            view.onLoadCacheFinished(s);
        }

        // Codes -1 and -2 skip the list update and keep the previous boundaries.
        if (-1 != s.getCode() && -2 != s.getCode()) {
            List<MatchItem> tempList;
            switch (page) {
                case 1: //prev
                    tempList = s.getList();
                    // An empty list skips the view callback, but the boundaries below are still
                    // recomputed.
                    if (tempList.size() > 0) {
                        view.onLoadPrePageSuccess(tempList);
                    }
                    break;

                case 2: //next
                    tempList = s.getList();
                    if (tempList.size() > 0) {
                        view.onLoadNextPageSuccess(tempList);
                    }
                    break;

                default: //current
                    tempList = s.getList();
                    if (tempList.size() > 0) {
                        view.onLoadCurrentPageSuccess(tempList);
                    }
                    break;
            }

            // This runs after the view callback so the searches see the list with the new rows.
            rangeStart = findForwardBoundary();
            rangeEnd = findBackwardBoundary();
        }
    }

    public List<MatchItemHolderBean> buildHolderBeans(MatchItemHolderBean headerBean, List<MatchItem> list) {
        List<MatchItemHolderBean> holderList = new ArrayList<>();
        // Starting from the header's date means a continued list gets no repeated header; with no
        // header, the first item gets one unless its formatted date is empty.
        String date = (headerBean == null) ? "" : headerBean.getDate();
        for (MatchItem bean : list) {
            String nextDate = DateUtil.formatDateWithWeekday(bean.getDate());
            // Example: header date X and items dated X, X, Y give item X, item X, header Y, item
            // Y.
            if (!nextDate.equals(date)) {
                holderList.add(createHolderBean(0, nextDate, bean));
            }
            holderList.add(createHolderBean(1, nextDate, bean));
            date = nextDate;
        }
        return holderList;
    }

    @NonNull
    protected MatchItemHolderBean createHolderBean(int viewHolderType, String date, MatchItem bean) {
        return new MatchItemHolderBean(viewHolderType, date, bean);
    }

    /**
     * 获取最后完场的比赛在列表中的index
     */
    public int findLastFinishedIndex() {
        List<MatchItemHolderBean> beanList = view.getBeanList();
        if (beanList.size() == 0) return -1;
        // Scanning from the end means the first finished match row found is the last one in the
        // list.
        for (int i = beanList.size() - 1; i >= 0; i--) {
            MatchItemHolderBean itemHolderBean = beanList.get(i);
            if (itemHolderBean != null
                    && itemHolderBean.mViewHolderType == 1
                    && itemHolderBean.getMatchItem().getStatus() == MatchItem.Status.FINISH) {
                return i;
            }
        }
        return -1;
    }
}

/*
 * Contract the match list presenters use to read the list, request URLs and parsers, and to push
 * load results and cache results back to the screen.
 */
package cn.com.galvevio.sports.match.list;

import cn.com.galvevio.sports.match.list.viewholder.MatchItemHolderBean;
import cn.com.galvevio.sports.parser.MatchItem;

import java.util.List;

public interface MatchListView {

    List<MatchItemHolderBean> getBeanList();

    void refreshAutoData(BaseMatchParser parser);

    void onLoadPrePageSuccess(List<MatchItem> first);

    void onLoadCurrentPageSuccess(List<MatchItem> first);

    void onLoadNextPageSuccess(List<MatchItem> first);

    void onLoadCacheFinished(BaseMatchParser s);

    void onLoadFinished(int page, BaseMatchParser s);

    void emptyContentPage();

    boolean canLoadMore();

    String getPrePageBeginDate();

    String getNextPageBeginDate();

    /**
     * The presenters pass the request type, or null for the current page, in the parameter named
     * url.
     */
    String getRequestUrl(String channel, String url, String date);

    BaseMatchParser getParser(String type);
}

/*
 * The presenter asks the screen for its current beans, the paging dates, the request address and
 * the parser for a type. It then reports each load back through the success method for that page,
 * followed by onLoadFinished.
 */
package com.lorlator;

import com.lorlator.bean.MatchItem;
import com.lorlator.bean.MatchItemHolderBean;

import java.util.List;

/**
 * Screen side of MatchListPresenter. The presenter reads the bean list and begin dates from it and
 * pushes results back through these callbacks.
 */
public interface MatchListView {
    List<MatchItemHolderBean> getBeanList();

    void refreshAutoData(BaseMatchParser parser);

    void onLoadPrePageSuccess(List<MatchItem> list);

    void onLoadCurrentPageSuccess(List<MatchItem> list);

    void onLoadNextPageSuccess(List<MatchItem> list);

    void onLoadCacheFinished(BaseMatchParser parser);

    /**
     * Called after any load has ended; the parser carries that load's result.
     */
    void onLoadFinished(int loadType, BaseMatchParser parser);

    void emptyContentPage();

    boolean canLoadMore();

    String getPrePageBeginDate();

    String getNextPageBeginDate();

    String getRequestUrl(String channel, String type, String date);

    BaseMatchParser getParser(String type);
}

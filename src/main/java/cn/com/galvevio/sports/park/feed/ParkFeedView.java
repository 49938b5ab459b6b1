/*
 * ParkFeedPresenterImpl calls onDataLoaded or onFailure and then onFinish; that presenter does not
 * call onRefresh.
 */
package cn.com.galvevio.sports.park.feed;

import cn.com.galvevio.sports.park.request.parser.ParkFeedParser;

/**
 * A park feed list as its presenter sees it: a page arrived, a page failed, the request ended
 * (either way), and the list is to start again from its first page.
 */
public interface ParkFeedView {
    void onDataLoaded(ParkFeedParser parser);

    void onFailure();

    void onFinish();

    void onRefresh();
}

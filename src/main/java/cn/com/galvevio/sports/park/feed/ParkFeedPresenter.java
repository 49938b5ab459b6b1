/*
 * A presenter that loads a feed page from the complete URL it is given.
 */
package cn.com.galvevio.sports.park.feed;

import com.base.mvp.IBasePresenter;

/**
 * Loads a page of a park feed for its view.
 */
public interface ParkFeedPresenter extends IBasePresenter {
    void requestData(String url);
}

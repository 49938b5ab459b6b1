/*
 * Configures exposure logging: mID is the channel, and logging is on only when isSubLevelChannel()
 * or isTianYi() is true.
 */
package cn.com.galvevio.sports.feed.newslist;

import cn.com.galvevio.sports.fragment.NewsFeedExposureFragment;

public class NewsListProjectFragmentReal extends NewsFeedExposureFragment {
    @Override
    protected String getExposureChannel() {
        return mID;
    }

    @Override
    protected boolean isExposeureLogNeed() {
        return isSubLevelChannel() || isTianYi();
    }
}

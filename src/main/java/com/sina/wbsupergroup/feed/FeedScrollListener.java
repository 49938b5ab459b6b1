package com.sina.wbsupergroup.feed;

/**
 * Tells the feed's picture loading whether the list is still enough to load images.
 */
public interface FeedScrollListener {
    boolean isImageLoadEnabled();
}

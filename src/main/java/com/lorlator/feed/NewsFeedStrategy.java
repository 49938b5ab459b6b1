/*
 * The choice decides whether existing items survive: TOP_FILL keeps them below the new ones, while
 * RESET drops them.
 */
package com.lorlator.feed;

/**
 * How new feed data is applied: stacked on top or fully reloaded.
 */
public enum NewsFeedStrategy {
    TOP_FILL,//顶部叠加
    RESET//重新加载
}

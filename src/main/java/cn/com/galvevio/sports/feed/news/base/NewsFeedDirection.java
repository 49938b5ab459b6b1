/*
 * Defines two constants, PULL_UP and PULL_DOWN, naming a news feed direction.
 */
package cn.com.galvevio.sports.feed.news.base;

public enum NewsFeedDirection {
    PULL_UP, PULL_DOWN
}

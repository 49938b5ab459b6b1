package cn.com.galvevio.sports.event;

/**
 * Posted every minute while the news screen is resumed.
 */
public class NewsRefreshEvent {
}

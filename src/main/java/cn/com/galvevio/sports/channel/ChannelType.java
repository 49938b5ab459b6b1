package cn.com.galvevio.sports.channel;

/**
 * Selects which channel list the activity manages, and with it the titles and adapters.
 */
public enum ChannelType {
    NEWS,//新闻频道
    MATCH//赛事频道
}

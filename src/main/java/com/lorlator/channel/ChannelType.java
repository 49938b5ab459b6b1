/*
 * Two values; ChannelModel checks for MATCH and treats every other value as news.
 */
package com.lorlator.channel;

/**
 * Selects which channel list the channel screen manages.
 */
public enum ChannelType {
    NEWS,//新闻频道
    MATCH//赛事频道
}

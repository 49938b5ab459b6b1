package com.lorlator.channel;

/**
 * One channel on the channel editing screen (id, name, forced, selected): the app's
 * cn.com.galvevio.sports.channel.ChannelBean under this module's name.
 */
public class ChannelBean extends cn.com.galvevio.sports.channel.ChannelBean {
}

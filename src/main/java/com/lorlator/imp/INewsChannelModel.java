/*
 * ChannelModel reads all three lists on every call and skips any null entries in them.
 */
package com.lorlator.imp;

import com.lorlator.channel.NewsChannelBean;

import java.util.List;

/**
 * The host app's news channel lists.
 */
public interface INewsChannelModel {
    List<NewsChannelBean> getDefaultNewsChannels();

    List<NewsChannelBean> getForceNewsChannels();

    List<NewsChannelBean> getMoreNewsChannels();
}

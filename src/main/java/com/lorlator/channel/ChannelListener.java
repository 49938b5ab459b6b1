/*
 * Four callbacks: a tap in either list, a removal from the user's list, and a request to update
 * the config.
 */
package com.lorlator.channel;

/**
 * What ChannelTagAdapter reports to ChannelPresenter.
 */
public interface ChannelListener {
    void clickMoreChannel(ChannelBean channel);

    void clickMyChannel(ChannelBean channel);

    void removeMyChannel(ChannelBean channel);

    void updateChannelConfig();
}

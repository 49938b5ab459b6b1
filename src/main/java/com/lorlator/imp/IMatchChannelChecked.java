/*
 * A single callback that takes the selected channel's id as a string.
 */
package com.lorlator.imp;

/**
 * Told which match channel tab the user has selected.
 */
public interface IMatchChannelChecked {
    void channelChecked(String channelId);
}

package com.sina.weibo.player.core;

/**
 * What a player knows of the picture it decodes: its size and the shape of its pixels.
 */
public interface PlayerPropertyResolverCompat {
    int getVideoWidth();

    int getVideoHeight();

    int getVideoSarNum();

    int getVideoSarDen();
}

package com.sina.weibo.player.core;

import androidx.annotation.NonNull;

import com.sina.weibo.player.WBPlayerSDK;
import com.sina.weibo.player.ijk.WBIjkPlayer;
import com.sina.weibo.player.model.VideoSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The players in use, each bound to the video it plays, so a video is played by one player and a
 * finished player can be found by its video's id.
 */
public class PlayerPool {
    private static final PlayerPool sInstance = new PlayerPool();
    private final List<WBMediaPlayer> mPlayers = new ArrayList<>();

    public static PlayerPool getInstance() {
        return sInstance;
    }

    /** The player bound to the video, or null. */
    public synchronized WBMediaPlayer getPlayer(VideoSource source) {
        for (WBMediaPlayer player : mPlayers) {
            if (source != null && source.equals(player.getDataSource())) {
                return player;
            }
        }
        return null;
    }

    /** The player bound to the video, or a new one (from the app's factory, else a WBIjkPlayer). */
    @NonNull
    public synchronized WBMediaPlayer requirePlayer(VideoSource source) {
        WBMediaPlayer player = getPlayer(source);
        if (player == null) {
            PlayerFactory factory = WBPlayerSDK.globalConfig().getPlayerFactory();
            player = factory != null ? factory.createPlayer() : null;
            if (player == null) {
                player = new WBIjkPlayer();
            }
            mPlayers.add(player);
        }
        return player;
    }

    /** The player whose video has the given id, or null. */
    public synchronized WBMediaPlayer findPlayer(String mediaId) {
        for (WBMediaPlayer player : mPlayers) {
            VideoSource source = player.getDataSource();
            if (source != null && source.getUniqueId().equals(mediaId)) {
                return player;
            }
        }
        return null;
    }

    /** Releases the player and takes it out of the pool. */
    public synchronized void recyclePlayer(WBMediaPlayer player) {
        if (player != null && mPlayers.remove(player)) {
            player.release();
        }
    }
}

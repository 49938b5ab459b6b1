/*
 * Per-play settings; userSelectedQuality starts at -1, so no choice is the default, and toString
 * leaves out qualityConfig.
 */
package com.sina.weibo.player.model;

/**
 * How a video is to be played: the scene it shows in, the quality rules that apply there, and the
 * quality the user chose (-1 none, 0 automatic).
 */
public class PlayParams {
    public String scene;
    public QualityConfig qualityConfig;
    public int userSelectedQuality = -1;

    @Override
    public String toString() {
        return "PlayParams{scene=" + scene + ", userSelectedQuality=" + userSelectedQuality + "}";
    }
}

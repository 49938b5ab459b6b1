/*
 * Plain data holder with public fields and no logic; localPath applies to dash manifests.
 */
package com.sina.weibo.player.model;

/**
 * A loaded manifest of a video: its protocol ("dash" or "general"), its text, and the local file
 * a dash manifest was saved to.
 */
public class MpdInfo {
    public String protocol;
    public String content;
    public String localPath;
}

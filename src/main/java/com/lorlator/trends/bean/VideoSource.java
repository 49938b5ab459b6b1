/*
 * Three fixed sources; a switch over it has to cover each constant.
 */
package com.lorlator.trends.bean;

/**
 * Where a feed video is played from, read from the item's video fields.
 */
public enum VideoSource {
    NEWS, MIAOPAI, WEIBO
}

/*
 * Two-value choice of a player view's frame shape in the feed.
 */
package com.sina.wbsupergroup.video.view;

/**
 * How a player view is shaped in the feed: the usual frame, or a small portrait one.
 */
public enum PlayerShapeMode {
    DEFAULT,
    SMALL_PORTRAIT_MODE
}

/*
 * Holds a bit set of player UI feature flags. The constructor starts with every bit on and then
 * turns off five window-mode features, and config replaces the bits under a mask.
 */
package com.sina.player_sdk;

public class MediaConfig {

	public int mMediaConfigFlags = 0;

	public static final int FLAG_PROGRESS_BAR_WINDOW = 1 << 4, FLAG_PROGRESS_LINE_INWINDOW = 1 << 1,
			FLAG_CORNER_TIMEDURATION_WINDOW = 1 << 3, FLAG_GESTURE_WINDOW = 1 << 0, FLAG_BOTTOM_BAR_FULL = 1 << 17,
			FLAG_GESTURE_FULL = 1 << 16, FLAG_BOTTOM_BAR_WINDOW = 1 << 2, FLAG_SEND_COMMENT = 1 << 6,
			FLAG_DANMAKU = 1 << 5, FLAG_GESTURE_NONE_VERTICAL = 1 << 8, 
			FLAG_BAR_FAVORITE_FULL = 1 << 18, FLAG_BAR_SHARE_FULL = 1 << 19, FLAG_BAR_DOWNLOAD_FULL = 1 << 20,FLAG_BAR_MENU_FULL = 1 << 21;

	public MediaConfig() {
		mMediaConfigFlags = 0xffffffff;
		mMediaConfigFlags &= ~FLAG_PROGRESS_LINE_INWINDOW;
		mMediaConfigFlags &= ~FLAG_PROGRESS_BAR_WINDOW;
		mMediaConfigFlags &= ~FLAG_CORNER_TIMEDURATION_WINDOW;
		mMediaConfigFlags &= ~FLAG_DANMAKU;
		mMediaConfigFlags &= ~FLAG_SEND_COMMENT;
	}

	public void config(int flags, int value) {
		// Clears the masked bits, then ORs in value, so value bits outside flags are set too. For
		// example, config(FLAG_DANMAKU, FLAG_DANMAKU) turns on bit 5, and config(FLAG_DANMAKU, 0)
		// turns it off.
		mMediaConfigFlags = (mMediaConfigFlags & ~flags) | value;
	}
}

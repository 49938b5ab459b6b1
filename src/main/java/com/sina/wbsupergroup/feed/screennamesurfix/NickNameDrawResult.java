package com.sina.wbsupergroup.feed.screennamesurfix;

import android.graphics.Rect;

/**
 * Where the nickname and its suffixes were laid out.
 */
public class NickNameDrawResult {
    private final Rect nickNameRect = new Rect();
    private final Rect nickNameSurfixRect = new Rect();

    public void setNickNameRectInfo(int left, int top, int right, int bottom) {
        nickNameRect.set(left, top, right, bottom);
    }

    public void setNickNameSurfixRectInfo(int left, int top, int right, int bottom) {
        nickNameSurfixRect.set(left, top, right, bottom);
    }

    public Rect getNickNameRect() {
        return nickNameRect;
    }

    /**
     * The lower bottom of the nickname and the suffixes.
     */
    public int getBottom() {
        return Math.max(nickNameRect.bottom, nickNameSurfixRect.bottom);
    }
}

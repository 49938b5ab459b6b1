package com.sina.wbsupergroup.feed.screennamesurfix;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.sina.wbsupergroup.sdk.models.ScreenNameSurfix;

import java.util.List;

/**
 * Lays out and draws a nickname followed by its suffixes (badges, titles) in one line.
 */
public interface INickNameDrawer {
    void makeNickNameAndSurfix(String name, List<ScreenNameSurfix> surfixList, Rect startRect, int side);

    void doDraw(Canvas canvas);
}

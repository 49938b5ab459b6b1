/*
 * FrameLayout that reports its first child as the video view and always allows automatic playback
 * through IVideoAction.
 */
package com.sina.wbsupergroup.video.autoplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.wbsupergroup.video.interfaces.IVideoAction;

public class VideoListLayout extends FrameLayout implements IVideoAction {
    public VideoListLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    public View getVideoView() {
        // Returns null when the layout has no children, because getChildAt gives null for an index
        // out of range.
        return getChildAt(0);
    }

    public VideoListLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoListLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean enableAuto() {
        return true;
    }
}

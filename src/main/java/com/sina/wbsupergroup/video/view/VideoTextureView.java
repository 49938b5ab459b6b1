/*
 * A concrete player view whose playing surface is a plain AutoPlayTextureView built on the view's
 * context. Ratio sizing, corner clipping and source binding all come from VideoPlayerView.
 */
package com.sina.wbsupergroup.video.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.wbsupergroup.video.autoplay.AutoPlayTextureView;

public class VideoTextureView extends VideoPlayerView {
    private AutoPlayTextureView mView;


    public VideoTextureView(@NonNull Context context) {
        this(context, null);
    }

    public VideoTextureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTextureView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected AutoPlayTextureView makeViewForPlay() {
        // This runs from the superclass constructor before this class's constructor body. Because
        // mView has no initializer, the value set here is not overwritten afterwards.
        mView = new AutoPlayTextureView(getContext());
        return mView;
    }
}

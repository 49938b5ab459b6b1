/*
 * Shows a looping sound-wave animation as the view's background. Every constructor loads the
 * animation drawable through the resource loader, installs it as the background and starts it at
 * once. hide and reset do nothing, so those widget calls leave the view as it is.
 */
package com.sina.sinavideo.sdk.widgets;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sina.sinavideo.coreplayer.R;
import com.sina.sinavideo.coreplayer.ResourcesLoader;

public class VDVideoSoundWaveView extends ImageView implements VDBaseWidget {
    private AnimationDrawable mAnimation;

    public VDVideoSoundWaveView(Context context) {
        super(context);
        init(context);
    }

    public VDVideoSoundWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VDVideoSoundWaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        mAnimation = (AnimationDrawable) ResourcesLoader.getDrawable(context, ResourcesLoader.flagId(R.drawable.feed_video_sound_animation));
        // setBackground exists only from API 16 on, and the check uses > 16, so API 16 itself also
        // takes the older setBackgroundDrawable path.
        if (Build.VERSION.SDK_INT > 16) {
            setBackground(mAnimation);
        } else {
            setBackgroundDrawable(mAnimation);
        }
        // The loader may return null; the background is then cleared, and the check keeps start()
        // from being called on null.
        if (mAnimation != null) {
            mAnimation.start();
        }
    }

    @Override
    public void hide() {
    }

    @Override
    public void reset() {
    }
}

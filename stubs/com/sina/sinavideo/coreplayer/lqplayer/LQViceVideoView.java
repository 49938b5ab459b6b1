// Stand-in for the native LQ player engine's second display (the engine is native code that no
// registry serves): a TextureView the player also draws on, sized to the parent size it is given.
package com.sina.sinavideo.coreplayer.lqplayer;

import android.content.Context;
import android.view.TextureView;

public class LQViceVideoView extends TextureView {
    private int mParentWidth;
    private int mParentHeight;

    public LQViceVideoView(Context context) {
        super(context);
    }

    public void setMeasureChange(int parentWidth, int parentHeight) {
        mParentWidth = parentWidth;
        mParentHeight = parentHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mParentWidth > 0 && mParentHeight > 0) {
            setMeasuredDimension(mParentWidth, mParentHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

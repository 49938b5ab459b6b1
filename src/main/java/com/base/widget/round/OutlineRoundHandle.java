/*
 * Rounds a view through the platform outline rather than canvas clipping. setView installs the
 * provider and turns on outline clipping, so notifyDraw has nothing to do. Size and radius changes
 * update the provider's stored values and call invalidateOutline so getOutline is asked again.
 * setView must come before the other calls because they use the view.
 */
package com.base.widget.round;

import android.graphics.Canvas;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * 使用系统提供的ViewOutlineProvider来实现的 {@link RoundHandle} 接口实现类，只能在android5.0 (API 21)以上使用
 */

@SuppressWarnings("unused")
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class OutlineRoundHandle implements RoundHandle {
    private View mView;
    private final RoundOutlineProvider mOutlineProvider = new RoundOutlineProvider();
    private float mRoundRadius;

    @Override
    public void notifyDraw(Canvas canvas) {

    }

    @Override
    public void notifySizeChange(int w, int h) {
        mOutlineProvider.notifySizeChange(w, h);
        mView.invalidateOutline();
    }

    @Override
    public boolean setRoundRadius(float roundRadius) {
        // An unchanged radius returns false and skips the outline refresh.
        boolean isRadiusChanged = (mRoundRadius != roundRadius);
        if (!isRadiusChanged) {
            return false;
        }
        mOutlineProvider.setBoundRadius(roundRadius);
        mRoundRadius = roundRadius;
        mView.invalidateOutline();
        return true;
    }

    @Override
    public void setView(@NonNull View view) {
        mView = view;
        mView.setOutlineProvider(mOutlineProvider);
        mView.setClipToOutline(true);
    }

    @SuppressWarnings("all")
    public static class RoundOutlineProvider extends ViewOutlineProvider {
        private float mBoundRadius;
        private int mWidth;
        private int mHeight;

        @Override
        public void getOutline(View view, Outline outline) {
            outline.setRoundRect(0, 0, mWidth, mHeight, mBoundRadius);
        }

        void setBoundRadius(float boundRadius) {
            mBoundRadius = boundRadius;
        }

        void notifySizeChange(int w, int h) {
            mWidth = w;
            mHeight = h;
        }
    }
}

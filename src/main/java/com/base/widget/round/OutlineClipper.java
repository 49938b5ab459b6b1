/*
 * Rounds a view's corners by giving it a RoundOutlineProvider and turning on clip-to-outline, so
 * the platform clips the view and clip() has nothing to draw. attach must run before setRadius or
 * setSize, since both call invalidateOutline on the stored view; each size or radius change is
 * copied into the provider and the outline is rebuilt.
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
 * Rounds the corners using Outline (API-21 & up).
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class OutlineClipper implements ClipStrategy {
    private View view;
    private final RoundOutlineProvider provider;
    private float radius;

    public OutlineClipper() {
        provider = new RoundOutlineProvider();
    }

    @Override
    public void clip(Canvas canvas) {
    }

    @Override
    public void attach(@NonNull View view) {
        this.view = view;
        this.view.setOutlineProvider(provider);
        this.view.setClipToOutline(true);
    }

    @Override
    public boolean setRadius(float radius) {
        // Only a changed radius is pushed and invalidated; the return value tells the caller
        // whether the outline was rebuilt.
        if (this.radius != radius) {
            this.provider.setRadius(radius);
            this.radius = radius;
            this.view.invalidateOutline();

            return true;
        }

        return false;
    }

    @Override
    public void setSize(int w, int h) {
        this.provider.setSize(w, h);
        this.view.invalidateOutline();
    }

    public static class RoundOutlineProvider extends ViewOutlineProvider {
        private int width;
        private int height;
        private float radius;

        void setRadius(float radius) {
            this.radius = radius;
        }

        /**
         * 绘制圆角
         */
        @Override
        public void getOutline(View view, Outline outline) {
            // The rectangle starts at 0,0 and spans the last size passed to setSize, so before
            // that call it is empty.
            outline.setRoundRect(0, 0, this.width, this.height, this.radius);
        }

        void setSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}

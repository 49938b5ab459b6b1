/*
 * Scales a view through a sequence of scale factors, one step per duration slice, interpolating
 * linearly from the previous value. The sequence starts from 1 and ends on the last factor. Total
 * duration is the number of factors times the per-step duration, 200ms by default, and the pivot
 * is the view's center, taken in initialize. Example: factors {1.2, 0.9} run for 400ms; at time
 * 0.25, f = 0.5 and the scale is 1.1; at 0.75, f = 1.5 and the scale is 1.05.
 */
package com.sina.wbsupergroup.sdk.view;

import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

public class PageLikeAnimation extends ScaleAnimation {
    private final long INTERVAL = 200;
    private float[] changes;
    private float pivotX;
    private float pivotY;

    public PageLikeAnimation(float... changes) {
        // The parent's fixed 1-to-1 scale is only used when changes is null.
        super(1, 1, 1, 1,
                RELATIVE_TO_SELF, 0.5f,
                RELATIVE_TO_SELF, 0.5f);
        init(true, 200, changes);
    }

    public PageLikeAnimation(long duration, float... changes) {
        super(1, 1, 1, 1,
                RELATIVE_TO_SELF, 0.5f,
                RELATIVE_TO_SELF, 0.5f);
        init(true, duration, changes);
    }

    public PageLikeAnimation(boolean fillAfter, float... changes) {
        super(1, 1, 1, 1,
                RELATIVE_TO_SELF, 0.5f,
                RELATIVE_TO_SELF, 0.5f);
        init(fillAfter, 200, changes);
    }

    private void init(boolean fillAfter, long duration, float... changes) {
        this.changes = changes;
        if (this.changes != null) {
            // An empty array gives a zero duration.
            setDuration(this.changes.length * duration);
            setFillAfter(fillAfter);
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (changes == null) {
            super.applyTransformation(interpolatedTime, t);
            return;
        }
        final int length = changes.length;
        // f selects the step: its integer part is the slice index and its fraction is the progress
        // within that slice.
        float f = interpolatedTime * length;
        int base = (int) f;
        float delta = f - base;

        final float begin;
        final float end;

        // The array must be non-empty here, since base 0 reads changes[0].
        if (base <= 0) {
            begin = 1.0f;
            end = changes[base];
        } else if (base >= length) {
            begin = changes[base - 1];
            end = 1.0f;
        } else {
            begin = changes[base - 1];
            end = changes[base];
        }

        float scale = begin + (end - begin) * delta;

        t.getMatrix().setScale(scale, scale, pivotX, pivotY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Integer division, so a 101px width gives a pivot of 50.
        pivotX = width / 2;
        pivotY = height / 2;
    }

}

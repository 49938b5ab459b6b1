/*
 * Scales each carousel child down linearly by its distance from the center, with no translation.
 */
package cn.com.galvevio.sports.worldcup.layoutmanager;

import androidx.annotation.NonNull;
import android.view.View;

public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {


    protected static final float SCALE = 0.15f;

    @Override
    public ItemTransformation transformChild(@NonNull View child, float itemPositionToCenterDiff, int orientation, int index, int totalCount, int adapterPosition) {
        // Distance 0 gives 1.0, distance 1 gives 1 - 0.15 = 0.85, and distance 2 gives 0.7; both
        // axes get the same value.
        float scale = 1 - getScale() * Math.abs(itemPositionToCenterDiff);
        float translationX;
        float translationY;

        // Both orientations yield zero translation.
        if (1 == orientation) {
            translationX = 0;
            translationY = 0;
        } else {
            translationX = 0;
            translationY = 0;
        }
        return new ItemTransformation(scale, scale, translationX, translationY);
    }

    /**
     * Subclasses can override this to change the shrink per unit of distance.
     */
    protected float getScale() {
        return SCALE;
    }
}

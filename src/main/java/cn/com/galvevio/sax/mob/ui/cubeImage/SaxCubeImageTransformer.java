/*
 * Rotates ViewPager pages about a vertical edge so adjacent pages turn like faces of a cube,
 * hiding pages more than one position away.
 */
package cn.com.galvevio.sax.mob.ui.cubeImage;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class SaxCubeImageTransformer implements ViewPager.PageTransformer {

    private float cameraDistanceFactor;

    public SaxCubeImageTransformer() {
        this(6.5f);
    }

    public SaxCubeImageTransformer(float cameraDistanceFactor) {
        this.cameraDistanceFactor = cameraDistanceFactor;
    }

    public float getCameraDistanceFactor() {
        return cameraDistanceFactor;
    }

    public void setCameraDistanceFactor(float cameraDistanceFactor) {
        this.cameraDistanceFactor = cameraDistanceFactor;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Camera distance scales with page height; the default 6.5 on a 1000 px page gives 6500.
        page.setCameraDistance(page.getHeight() * cameraDistanceFactor);
        if (position < 0) {
            page.setPivotX(page.getWidth());
        } else {
            page.setPivotX(0);
        }
        page.setPivotY(page.getHeight() / 2.0f);
        if (position < -1) {
            page.setAlpha(0);
        } else if (position <= 1) {
            page.setAlpha(1);
            // For example, position -0.5 turns the left page -45° about its right edge, and 0.5
            // turns the right page 45° about its left edge.
            page.setRotationY(90f * position);
        } else {
            page.setAlpha(0);
        }
    }
}

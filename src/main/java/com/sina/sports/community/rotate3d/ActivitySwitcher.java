/*
 * Runs a two-part card flip with one private Animation that rotates about the vertical axis
 * through the display centre. getRotate3D turns the whole window's decor view away and reports the
 * end through the listener, the point where the caller switches screens. animationIn then turns
 * the new container in from the opposite edge-on angle. Both halves last DURATION ms and take
 * their pivot from the display metrics rather than from the view's size.
 */
package com.sina.sports.community.rotate3d;

import android.app.Activity;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

/**
 * The flip between a club's feed and its activation screen: the leaving screen turns away about
 * the vertical axis (getRotate3D), the coming one turns in (animationIn).
 */
public class ActivitySwitcher {

    /**
     * Milliseconds per half, so a full out-and-in flip takes 600 ms.
     */
    private static final int DURATION = 300;
    /**
     * Camera z distance reached at 90 degrees. The push grows linearly with the angle, so 45
     * degrees gives 200.
     */
    private static final float DEPTH = 400f;

    public interface AnimationFinishedListener {
        void onAnimationFinished();
    }

    /**
     * Turns the activity's content from 0 to 90 degrees, then tells the listener.
     */
    public static void getRotate3D(Activity activity, final AnimationFinishedListener listener) {
        View content = activity.getWindow().getDecorView();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The pivot is the display centre: on a 1080x1920 display it is (540, 960).
        Animation rotation = new Rotate3dAnimation(0, 90, metrics.widthPixels / 2f, metrics.heightPixels / 2f);
        rotation.setDuration(DURATION);
        // Holds the window edge-on at 90 degrees after the end, so it does not snap back flat
        // before the next screen appears.
        rotation.setFillAfter(true);
        // Accelerating out and decelerating in makes the two halves meet at full speed at the
        // edge-on point.
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A null listener is allowed; the rotation still runs, and nobody is told when it
                // ends.
                if (listener != null) {
                    listener.onAnimationFinished();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        content.startAnimation(rotation);
    }

    /**
     * Turns the view in from -90 to 0 degrees.
     */
    public static void animationIn(View container, WindowManager windowManager) {
        if (container == null) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        Animation rotation = new Rotate3dAnimation(-90, 0, metrics.widthPixels / 2f, metrics.heightPixels / 2f);
        rotation.setDuration(DURATION);
        rotation.setInterpolator(new DecelerateInterpolator());
        container.startAnimation(rotation);
    }

    /**
     * Turns a view about the Y axis through its centre (centerX, centerY), pushed back in depth
     * at mid-turn.
     */
    private static class Rotate3dAnimation extends Animation {

        private final float fromDegrees;
        private final float toDegrees;
        private final float centerX;
        private final float centerY;
        /**
         * Created in initialize rather than in the constructor; the framework calls initialize
         * before any applyTransformation.
         */
        private Camera camera;

        Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
            this.fromDegrees = fromDegrees;
            this.toDegrees = toDegrees;
            this.centerX = centerX;
            this.centerY = centerY;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            camera = new Camera();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear in the interpolated time: going from -90 to 0, time 0.5 gives -45 degrees.
            float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
            Matrix matrix = t.getMatrix();
            camera.save();
            // Math.abs pushes the incoming turn (negative angles) back the same way as the
            // outgoing one. Depth is 0 at 0 degrees, so the final frame lies flat.
            camera.translate(0f, 0f, DEPTH * Math.abs(degrees) / 90f);
            camera.rotateY(degrees);
            // save and restore bracket the camera changes so that each frame starts from an
            // untransformed camera.
            camera.getMatrix(matrix);
            camera.restore();
            // The camera rotates about the origin. Pre-translating moves the pivot to the origin
            // and post-translating moves it back, so the turn is about (centerX, centerY).
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }
}

/*
 * Holds one page-slide setup that can only be made through SlidrConfigBuilder, because the
 * constructor is private. The builder fills a single instance field by field, and build hands back
 * that same object. The slide code then reads it through the getters. getEdgeSize is the one
 * getter that computes: it scales the stored share by the page size, so the band grows with the
 * page. Each setter-named builder method forwards to its short-named twin, except setCanSlideOut,
 * which has no twin.
 */
package cn.com.galvevio.sports.slidr;

import android.graphics.Color;

/**
 * How an attached page slides: direction, drag sensitivity, the scrim behind it (colour and alpha
 * from start to end of the slide), the speed (px/s) or share of the page past which a release
 * closes it, and whether only a drag from the edge (edgeSize: share of the page) starts a slide.
 */
public class SlidrConfig {

    private int scrimColor = Color.BLACK;
    /**
     * Scrim alpha when the slide starts; with the end alpha of 0 below, the scrim goes from 0.8 to
     * fully clear as the page leaves.
     */
    private float scrimStartAlpha = 0.8f;
    private float scrimEndAlpha = 0f;
    /**
     * Release speed in px/s; a release faster than this closes the page even if it has not passed
     * distanceThreshold.
     */
    private float velocityThreshold = 5f;
    /**
     * A share of the page, not pixels: on a 1080 px wide page, 0.25 means a release past 270 px
     * closes it.
     */
    private float distanceThreshold = 0.25f;
    private float sensitivity = 1f;
    private boolean edgeOnly = false;
    /**
     * Default band: on a 1080 px wide page, getEdgeSize gives 0.18 × 1080 = 194.4 px.
     */
    private float edgeSize = 0.18f;
    private SlidrPosition position = SlidrPosition.LEFT;
    /**
     * Stays null unless the builder sets one, so callers of getListener must handle null.
     */
    private SlidrListener listener;
    /**
     * True by default, so a release past either threshold closes the page.
     */
    private boolean canSlideOut = true;

    private SlidrConfig() {
    }

    public int getScrimColor() {
        return scrimColor;
    }

    public float getScrimStartAlpha() {
        return scrimStartAlpha;
    }

    public float getScrimEndAlpha() {
        return scrimEndAlpha;
    }

    public float getVelocityThreshold() {
        return velocityThreshold;
    }

    public float getDistanceThreshold() {
        return distanceThreshold;
    }

    public float getSensitivity() {
        return sensitivity;
    }

    public boolean isEdgeOnly() {
        return edgeOnly;
    }

    /**
     * The edge band of a page size px wide (or high).
     */
    public float getEdgeSize(float size) {
        // The share is used as stored, with no clamping, so values outside 0..1 pass through
        // unchanged.
        return edgeSize * size;
    }

    public SlidrPosition getPosition() {
        return position;
    }

    public SlidrListener getListener() {
        return listener;
    }

    /**
     * False keeps the page in place on release: a drag only moves it and it always goes back.
     */
    public boolean canSlideOut() {
        return canSlideOut;
    }

    public static class SlidrConfigBuilder {
        /**
         * build returns this very object rather than a copy, so builder calls made after build
         * also change a config already handed out.
         */
        private final SlidrConfig config = new SlidrConfig();

        public SlidrConfigBuilder position(SlidrPosition position) {
            config.position = position;
            return this;
        }

        public SlidrConfigBuilder scrimColor(int color) {
            config.scrimColor = color;
            return this;
        }

        public SlidrConfigBuilder scrimStartAlpha(float alpha) {
            config.scrimStartAlpha = alpha;
            return this;
        }

        public SlidrConfigBuilder scrimEndAlpha(float alpha) {
            config.scrimEndAlpha = alpha;
            return this;
        }

        public SlidrConfigBuilder velocityThreshold(float threshold) {
            config.velocityThreshold = threshold;
            return this;
        }

        public SlidrConfigBuilder distanceThreshold(float threshold) {
            config.distanceThreshold = threshold;
            return this;
        }

        public SlidrConfigBuilder sensitivity(float sensitivity) {
            config.sensitivity = sensitivity;
            return this;
        }

        /**
         * Sets the flag read by isEdgeOnly; the width of the band comes from edgeSize.
         */
        public SlidrConfigBuilder edge(boolean edgeOnly) {
            config.edgeOnly = edgeOnly;
            return this;
        }

        public SlidrConfigBuilder edgeSize(float edgeSize) {
            config.edgeSize = edgeSize;
            return this;
        }

        public SlidrConfigBuilder listener(SlidrListener listener) {
            config.listener = listener;
            return this;
        }

        /* The same settings under the setter names some screens use. */
        public SlidrConfigBuilder setPosition(SlidrPosition position) {
            return position(position);
        }

        /**
         * The background colour here is the scrim colour.
         */
        public SlidrConfigBuilder setBackgroundColor(int color) {
            return scrimColor(color);
        }

        public SlidrConfigBuilder setScrimStartAlpha(float alpha) {
            return scrimStartAlpha(alpha);
        }

        public SlidrConfigBuilder setScrimEndAlpha(float alpha) {
            return scrimEndAlpha(alpha);
        }

        /**
         * Sets velocityThreshold, so the value is in px/s.
         */
        public SlidrConfigBuilder setMinVelocity(float velocity) {
            return velocityThreshold(velocity);
        }

        /**
         * Sets distanceThreshold, so the value is a share of the page, not pixels.
         */
        public SlidrConfigBuilder setThreshold(float threshold) {
            return distanceThreshold(threshold);
        }

        public SlidrConfigBuilder setSensitivity(float sensitivity) {
            return sensitivity(sensitivity);
        }

        public SlidrConfigBuilder setEdgeSize(float edgeSize) {
            return edgeSize(edgeSize);
        }

        public SlidrConfigBuilder setListener(SlidrListener listener) {
            return listener(listener);
        }

        /**
         * The only setting with no short-named builder method.
         */
        public SlidrConfigBuilder setCanSlideOut(boolean canSlideOut) {
            config.canSlideOut = canSlideOut;
            return this;
        }

        /**
         * Any field never set keeps the default given in its declaration.
         */
        public SlidrConfig build() {
            return config;
        }
    }
}

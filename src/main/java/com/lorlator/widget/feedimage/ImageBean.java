/*
 * Plain data holder filled field by field; Serializable, so a picture list can travel in an Intent
 * or Bundle.
 */
package com.lorlator.widget.feedimage;

import java.io.Serializable;

/**
 * One picture of a FeedImageLayout: its url, type ("image/gif" for animated ones), size, whether
 * it is a video cover, and for GIFs the large version opened on tap.
 */
public class ImageBean implements Serializable {
    /**
     * Strings start empty rather than null, so they can be compared without a null check; large
     * stays null until it is set.
     */
    public String url = "";
    public String mimetype = "";
    public int width;
    public int height;
    public boolean isVideo = false;
    public LargeBean large;

    public static class LargeBean implements Serializable {
        public String url = "";
        public int width;
        public int height;
    }
}

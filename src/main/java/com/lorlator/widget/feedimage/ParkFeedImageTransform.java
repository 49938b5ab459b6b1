/*
 * Only forwards the aspect width, aspect height and corner radius to the base class, which does
 * the cropping and rounding.
 */
package com.lorlator.widget.feedimage;

/**
 * Crops a feed picture to the given aspect and rounds its corners: the app's
 * park.view.ParkFeedImageTransform under this module's name.
 */
public class ParkFeedImageTransform extends cn.com.galvevio.sports.park.view.ParkFeedImageTransform {

    public ParkFeedImageTransform(int aspectWidth, int aspectHeight, int cornerRadius) {
        super(aspectWidth, aspectHeight, cornerRadius);
    }
}

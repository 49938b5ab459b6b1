/*
 * Serializable, so a tab config and its background can be put into a Bundle or stored. bgImg is
 * null when the tab has no background.
 */
package com.lorlator.channel;

import java.io.Serializable;

/**
 * Common part of the news and match channel configs: the tab's optional background pictures.
 */
public class BaseTabBean implements Serializable {

    public BgImg bgImg;

    /**
     * Background of a tab: nav behind the tab strip, ceil above it. headerHeight is the measured
     * height of the tab area, filled in by the page that posts this bean.
     */
    public static class BgImg implements Serializable {
        public String nav;
        public String ceil;
        /**
         * Stays 0 until the page that posts the bean measures the tab area.
         */
        public int headerHeight;
    }
}

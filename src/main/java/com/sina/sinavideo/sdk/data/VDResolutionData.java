/*
 * Holds an ordered list of definitions and maps definition tags to display labels. The label
 * lookup is static and needs no instance.
 */
package com.sina.sinavideo.sdk.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The definitions (resolutions) a video can be played in, each a tag and a url, in the order
 * given; and the default label of each tag.
 */
public class VDResolutionData {

    public static class VDResolution {
        private final String mTag;
        private final String mUrl;

        public VDResolution(String tag, String url) {
            mTag = tag;
            mUrl = url;
        }

        public String getUrl() {
            return mUrl;
        }
    }

    private final List<VDResolution> mResolutions = new ArrayList<VDResolution>();

    /**
     * Returns null rather than throwing on an empty list, so callers must check before calling
     * getUrl.
     */
    public VDResolution getFirstResolution() {
        return mResolutions.isEmpty() ? null : mResolutions.get(0);
    }

    /** The label a control shows for a definition tag: sd, hd, fhd, or ad (audio only). */
    public static String getDefDescTextWithTag(String tag) {
        // Tags match exactly and case-sensitively, so "HD" or a null tag falls through to the
        // empty string at the end.
        if ("sd".equals(tag)) return "标清";
        if ("hd".equals(tag)) return "高清";
        if ("fhd".equals(tag)) return "超清";
        if ("ad".equals(tag)) return "音频";
        return "";
    }
}

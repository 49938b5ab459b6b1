/*
 * Queries the platform codec list on every call to find decoders for a mime type, either all of
 * their names or the first one counted as hardware. The remaining methods read limits, adaptive
 * playback and profile/level figures from a given CodecCapabilities. supports skips encoders and
 * compares mime types case-insensitively, and isSoftware judges by name prefix alone.
 */
package com.sina.weibo.player.utils;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * The device's video decoders, from MediaCodecList: which are hardware ones, and what they can do.
 */
public class MediaCodecCapability {

    private static MediaCodecInfo[] decoders() {
        // A new list is built on each call, so repeated calls redo the query. REGULAR_CODECS is
        // used rather than ALL_CODECS.
        return new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
    }

    private static boolean supports(MediaCodecInfo info, String mime) {
        if (info.isEncoder()) return false;
        for (String type : info.getSupportedTypes()) {
            if (type.equalsIgnoreCase(mime)) return true;
        }
        return false;
    }

    private static boolean isSoftware(String name) {
        // Only these two name prefixes count as software; every other decoder name is treated as
        // hardware.
        return name.startsWith("OMX.google.") || name.startsWith("c2.android.");
    }

    /** The first hardware decoder of the mime type, or null. */
    public static MediaCodecInfo findHardwareDecoderFromType(String mime) {
        for (MediaCodecInfo info : decoders()) {
            // When several hardware decoders support the mime type, codec list order decides which
            // one is returned.
            if (supports(info, mime) && !isSoftware(info.getName())) {
                return info;
            }
        }
        return null;
    }

    /** The names of all decoders of the mime type, joined by ",". */
    public static String getCodecNameListFromFormat(String mime) {
        StringBuilder sb = new StringBuilder();
        for (MediaCodecInfo info : decoders()) {
            if (supports(info, mime)) {
                if (sb.length() > 0) sb.append(',');
                sb.append(info.getName());
            }
        }
        // Returns an empty string, not null, when no decoder matches. Two matches named a and b
        // give "a,b".
        return sb.toString();
    }

    public static boolean getCodecFeatureFromFormat(MediaCodecInfo.CodecCapabilities caps) {
        return caps.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_AdaptivePlayback);
    }

    public static int getCodecWidthFromFormat(MediaCodecInfo.CodecCapabilities caps) {
        MediaCodecInfo.VideoCapabilities v = caps.getVideoCapabilities();
        // Returns 0 when the capabilities carry no video part; otherwise the upper bound of the
        // supported range.
        return v != null ? v.getSupportedWidths().getUpper() : 0;
    }

    public static int getCodecHeightFromFormat(MediaCodecInfo.CodecCapabilities caps) {
        MediaCodecInfo.VideoCapabilities v = caps.getVideoCapabilities();
        return v != null ? v.getSupportedHeights().getUpper() : 0;
    }

    public static int getCodecBitrateFromFormat(MediaCodecInfo.CodecCapabilities caps) {
        MediaCodecInfo.VideoCapabilities v = caps.getVideoCapabilities();
        return v != null ? v.getBitrateRange().getUpper() : 0;
    }

    /** The highest level among the decoder's profile-level pairs. */
    public static int getCodecLevelsFromFormat(MediaCodecInfo.CodecCapabilities caps) {
        int level = 0;
        for (MediaCodecInfo.CodecProfileLevel pl : caps.profileLevels) {
            level = Math.max(level, pl.level);
        }
        return level;
    }

    /** The highest profile among the decoder's profile-level pairs. */
    public static int getCodecProfileFromFormat(MediaCodecInfo.CodecCapabilities caps) {
        int profile = 0;
        for (MediaCodecInfo.CodecProfileLevel pl : caps.profileLevels) {
            profile = Math.max(profile, pl.profile);
        }
        return profile;
    }

    /** The level paired with the highest profile. */
    public static int getCodecLevelFromProfile(MediaCodecInfo.CodecCapabilities caps) {
        MediaCodecInfo.CodecProfileLevel best = null;
        for (MediaCodecInfo.CodecProfileLevel pl : caps.profileLevels) {
            // Strict > keeps the first pair among equal highest profiles. For example, pairs
            // (profile 1, level 512) and (profile 8, level 256) give 256 here, while
            // getCodecLevelsFromFormat gives 512 and getCodecProfileFromFormat gives 8, because
            // those take each maximum independently. No pairs give 0.
            if (best == null || pl.profile > best.profile) best = pl;
        }
        return best != null ? best.level : 0;
    }
}

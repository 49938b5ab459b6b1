/*
 * Holds one run of watched time for a quality label, with helpers that compare, merge and print
 * such runs. Labels are compared with TextUtils.equals, so two null labels count as the same
 * quality.
 */
package com.sina.weibo.player.logger2.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Time (ms) watched in one quality (definition) of a video.
 */
public class QualityInfo {
    public String qualityLabel;
    public long validDuration;

    public QualityInfo(String qualityLabel) {
        this.qualityLabel = qualityLabel;
    }

    /**
     * False whenever either side is null.
     */
    public static boolean isSameQuality(QualityInfo a, QualityInfo b) {
        return a != null && b != null && TextUtils.equals(a.qualityLabel, b.qualityLabel);
    }

    /** Joins neighbouring entries of the same quality, adding their durations; null for null. */
    public static List<QualityInfo> mergeQualityArray(List<QualityInfo> infos) {
        if (infos == null) {
            return null;
        }
        List<QualityInfo> merged = new ArrayList<>();
        for (QualityInfo info : infos) {
            if (info == null) continue;
            QualityInfo last = merged.isEmpty() ? null : merged.get(merged.size() - 1);
            if (isSameQuality(last, info)) {
                // 720p:100, 720p:50, 1080p:30 becomes 720p:150, 1080p:30; null entries are
                // skipped.
                last.validDuration += info.validDuration;
            } else {
                // Entries are copied rather than reused, so merging never changes the input list.
                QualityInfo copy = new QualityInfo(info.qualityLabel);
                copy.validDuration = info.validDuration;
                merged.add(copy);
            }
        }
        return merged;
    }

    /** "label:duration" for each entry, joined by ",". */
    public static String buildQualityTrace(List<QualityInfo> infos) {
        StringBuilder sb = new StringBuilder();
        // infos must not be null; an empty list gives an empty string, and a null label prints as
        // "null".
        for (QualityInfo info : infos) {
            if (info == null) continue;
            if (sb.length() > 0) sb.append(',');
            sb.append(info.qualityLabel).append(':').append(info.validDuration);
        }
        return sb.toString();
    }
}

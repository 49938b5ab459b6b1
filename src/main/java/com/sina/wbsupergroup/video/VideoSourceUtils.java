/*
 * Pulls blog, card and media objects out of a VideoSource's business map, which stores them under
 * "video_blog", "video_card" and "video_media". Cards taken from a blog are narrowed to an
 * auto-play card by VideoUtils.getAutoPlayCardInfo. Every lookup uses getBusinessInfo, so the
 * source's map is never changed.
 */
package com.sina.wbsupergroup.video;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.wbsupergroup.pagecard.MblogCardInfo;
import com.sina.wbsupergroup.sdk.models.Status;

public class VideoSourceUtils {
    public static MediaDataObject parseMediaInfo(@NonNull VideoSource videoSource) {
        if (videoSource == null) {
            return null;
        }
        // Lookup order is: the blog's auto-play card, then a card stored directly, then a stored
        // media object. A later step runs only when the earlier object is absent.
        Status blog = videoSource.getBusinessInfo("video_blog", Status.class);
        if (blog != null) {
            MblogCardInfo cardInfo = parseVideoCardInfo(blog);
            if (cardInfo != null) {
                // If the card exists but has no media, null is returned here without trying the
                // other keys.
                return cardInfo.getMedia();
            }
        }
        MblogCardInfo cardInfo = videoSource.getBusinessInfo("video_card", MblogCardInfo.class);
        if (cardInfo != null) {
            // A card stored directly is used as is, with no auto-play type check.
            return cardInfo.getMedia();
        }
        return videoSource.getBusinessInfo("video_media", MediaDataObject.class);
    }

    @Nullable
    public static Status parseStatus(@Nullable VideoSource videoSource) {
        return videoSource != null ? videoSource.getBusinessInfo("video_blog", Status.class) : null;
    }

    public static MblogCardInfo parseVideoCardInfo(@NonNull VideoSource videoSource) {
        Status blog = videoSource != null ? videoSource.getBusinessInfo("video_blog", Status.class) : null;
        return parseVideoCardInfo(blog);
    }

    public static MblogCardInfo parseVideoCardInfo(@NonNull Status blog) {
        // A null blog, or a blog without a card, passes null on, which getAutoPlayCardInfo turns
        // into null.
        MblogCardInfo cardInfo = blog != null ? blog.getCardInfo() : null;
        return VideoUtils.getAutoPlayCardInfo(cardInfo);
    }

    public static MediaDataObject parseMediaInfo(@NonNull Status blog) {
        MblogCardInfo cardInfo = parseVideoCardInfo(blog);
        return cardInfo != null ? cardInfo.getMedia() : null;
    }

}

/*
 * Static helpers that pick a usable picture size from a card's picture info and turn picture
 * dimensions into a display ratio, which is either square or 16:9.
 */
package com.sina.wbsupergroup.video.utils;

import com.sina.wbsupergroup.pagecard.MblogCardInfo;
import com.sina.wbsupergroup.sdk.models.PicInfoSize;

public class VideoImageSizeUtils {
    public static final float VIDEO_RATIO_FULL_SCREEN = 0.6625f;
    public static final float VIDEO_RATIO_W1_H1 = 1.0f;          //正方形
    public static final float VIDEO_RATIO_W3_H4 = 0.85f;
    public static final float SMALL_VIDEO_VIDEO_RETIO = 0.75f;
    public static final float VIDEO_RATIO_MAX = 1.7777778f; //视频宽大于高，显示最大宽高比

    /**
     * Tolerance subtracted from VIDEO_RATIO_MAX, so any ratio above about 1.678 is treated as
     * 16:9.
     */
    public static final float VIDEO_RATIO_COMPAT = 0.1f;    //容差视频比例

    private static float sScreenRatio;

    /**
     * v2
     * 依次取大图、中图、小图中第一个非空的size
     *
     * @param mblogCardInfo
     * @return
     */
    public static PicInfoSize getProperPicInfoSize(MblogCardInfo mblogCardInfo) {
        if (mblogCardInfo != null && mblogCardInfo.getPic_info() != null) {
            return selectFirstNotNullElement(new PicInfoSize[]{mblogCardInfo.getPic_info().getPic_big(), mblogCardInfo.getPic_info().getPic_middle(), mblogCardInfo.getPic_info().getPic_small()});
        }
        return null;
    }

    /**
     * v1
     * 返回视频图片宽高比，宽高比大于16:9（含容差）时返回16:9，否则返回1
     *
     * @param picBig 视频大图size
     * @return 视频比例 R = w / h
     */
    public static float getVideoPicRatioV1(PicInfoSize picBig) {
        // Missing or non-positive sizes fall back to square. Worked: 1920x1080 gives 1.778 >
        // 1.678, so 16:9 is returned; 1280x800 gives 1.6, so 1.0 is returned.
        if (picBig == null || picBig.getWidth() <= 0 || picBig.getHeight() <= 0
                || (picBig.getWidth() / (float) picBig.getHeight()) <= (VIDEO_RATIO_MAX - VIDEO_RATIO_COMPAT)) {
            return VIDEO_RATIO_W1_H1;
        }
        return VIDEO_RATIO_MAX;
    }

    /**
     * Returns the first non-null entry in array order, or null when the array is null, empty or
     * holds only nulls.
     */
    public static <T> T selectFirstNotNullElement(T[] elements) {
        if (elements == null) {
            return null;
        }
        T selectElement = null;
        for (T element : elements) {
            if (element != null) {
                selectElement = element;
                break;
            }
        }
        return selectElement;
    }
}

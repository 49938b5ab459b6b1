/*
 * Pairs string tags with holder class names, mapping "image_text_item" to the image-text slider
 * holder and "video_item" to the video slider holder.
 */
package cn.com.galvevio.sports.feed.slidergroup;

import com.base.aholder.AHolderAnnotation;
import com.base.aholder.HolderConfig;

public class SliderGroupViewHolderConfig extends HolderConfig {

    @AHolderAnnotation(tag = "image_text_item")
    public static final String IMAGE_TEXT = ImageTextSliderItemHolder.class.getName();

    @AHolderAnnotation(tag = "video_item")
    public static final String VIDEO_TEXT = VideoSliderItemHolder.class.getName();

}

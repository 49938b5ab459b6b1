/*
 * Slider item that also carries a corner radius for its shape.
 */
package cn.com.galvevio.sports.feed.slidergroup;

import cn.com.galvevio.sports.feed.newsbean.SliderItemBean;

public class SliderSeeMoreBean extends SliderItemBean {
    public int cornerRadius; //可选，圆角，传正整数
}

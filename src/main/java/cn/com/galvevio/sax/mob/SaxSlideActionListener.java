package cn.com.galvevio.sax.mob;

import java.util.Map;

/**
 * Called for every scroll, with the scroll details as string key/value pairs.
 */
public interface SaxSlideActionListener {

    /**
     * 监听每次滑动
     * @param info 滑动相关信息
     */
    void onScroll(Map<String,String> info);
}

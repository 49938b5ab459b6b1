/*
 * Passes a vertical-fullscreen flag into the video SDK's global configuration.
 */
package cn.com.galvevio.sports.video;

import com.sina.sinavideo.sdk.VDVideoConfig;

public class VideoConfig {

    /**设置是否竖屏全屏*/
    public static void setVerticalFullScreen(boolean isVertical){
        VDVideoConfig.setProperty("VerticalFullScreen", isVertical);
    }
}

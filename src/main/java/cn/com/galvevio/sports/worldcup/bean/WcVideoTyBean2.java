/*
 * Reuses the video-list news bean and overrides only its request address with a fixed world cup
 * video-list endpoint; the context is ignored.
 */
package cn.com.galvevio.sports.worldcup.bean;

import android.content.Context;

import cn.com.galvevio.sports.feed.newsbean.NewsProjectBeanForVideoList;

public class WcVideoTyBean2 extends NewsProjectBeanForVideoList {
    @Override
    public String getURL(Context context) {
        return "http://saga.sports.galvevio.com.cn/worldcup/news/videolist?";
    }
}

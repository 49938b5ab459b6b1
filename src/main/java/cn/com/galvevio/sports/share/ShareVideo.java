/*
 * Carries a video share tagged VIDEO, with non-null defaults and a preset description sentence.
 */
package cn.com.galvevio.sports.share;

public class ShareVideo extends ShareData{
    public String title = "";
    public String description = "我正在示例App看视频，你也快来看看吧！";
    public String url = "";
    public boolean withPoster = true;

    public ShareVideo() {
        fromType = ShareFromType.VIDEO;
    }
}

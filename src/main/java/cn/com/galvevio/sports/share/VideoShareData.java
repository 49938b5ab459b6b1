/*
 * Holds video share fields with their defaults; the constructor tags the data VIDEO so
 * ShareHelper.share sends it to shareVideo.
 */
package cn.com.galvevio.sports.share;

public class VideoShareData extends ShareContent2 {
    public String title = "";
    public String defaultShareText = "我正在示例应用看视频，你也快来看看吧！";
    public String url = "";
    public boolean withImage = true;
    /** Text appended to the Weibo post (WeiboHelper.getWeiBoShareLinkSuffix). */
    public String weiboSuffix = "";

    public VideoShareData() {
        super();
        this.shareFrom = ShareFromType.VIDEO;
    }
}

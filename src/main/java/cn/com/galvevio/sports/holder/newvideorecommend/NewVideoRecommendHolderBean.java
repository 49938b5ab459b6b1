/*
 * Holds one recommended video's identifiers, first-frame image link, length, title, uploader
 * screen name and play count as public fields, all null until assigned.
 */
package cn.com.galvevio.sports.holder.newvideorecommend;

import com.base.aholder.AHolderBean;

/**
 * 视频推荐
 */
public class NewVideoRecommendHolderBean extends AHolderBean {


    private static final long serialVersionUID = 5320387252589130786L;
    public String mid;
    public String news_id;
    public String url;
    public String comment_id;
    public String userId;
    public String videoFirstFrameUrl;
    public String videoLength;
    public String title;
    public String userScreenName;
    public String playTimes;//播放次数
}

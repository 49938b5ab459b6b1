/*
 * Carries the uploader, text, label, album and expand-state data that NewVideoInfoHolder binds on
 * each show.
 */
package cn.com.galvevio.sports.holder.newvideoinfo;

import com.base.aholder.AHolderBean;
import com.lorlator.trends.bean.WeiboVideoAlbumInfo;

import java.util.List;

/**
 * 视频详情页，视频信息
 */
public class NewVideoInfoHolderBean extends AHolderBean {
    private static final long serialVersionUID = 4660527642647372829L;
    public String userId;
    public String userAvatar;                           // 用户头像
    public String userScreenName;                       // 用户昵称
    public int userVerified_ic_type = 0;                // 用户身份，1-橙V，2-金V，3-蓝V，其他-无标识
    public int followerCount;                           // 粉丝数量
    public String followerCountStr;                     // 粉丝数量
    public String verifiedInfo;                         // 用户认证信息
    public String title;                                // 视频标题
    public String publishTime;                          // 发布时间/更新时间
    public String playTimes;                            // 播放次数字符串
    public String summary;                              // 简介
    /**
     * Written back by the holder's summary toggle, so a rebind restores the expanded or collapsed
     * state.
     */
    public boolean isSummaryShowing;                    // 简介是否显示   默认隐藏
    public List<String> labels;                        // 视频标签

    /**
     * Its list must be non-empty for the album strip to appear.
     */
    public WeiboVideoAlbumInfo videoAlbumInfo;          // 视频专辑信息

    public boolean isFollowing;                         // 是否关注
    /**
     * Matched against album item mids to flag the playing item and scroll to it.
     */
    public String mid;                                  // 当前视频的mid
}

/*
 * Holds the data for one NewVideoHolder row in public, mutable fields. show reads them, and they
 * are changed in place by the like listeners (isGreat, greatNum) and by NewVideoHolder.call
 * (isToShowCheckStyle, isChecked). The share fields start as empty strings rather than null, and
 * ItemClickListener copies three of them into the share dialog's data.
 */
package cn.com.galvevio.sports.holder.newvideo;

import com.base.aholder.AHolderBean;
import com.lorlator.trends.bean.WeiBoVideoAlbum;

public class NewVideoHolderBean extends AHolderBean {

    private static final long serialVersionUID = -6660974761096003146L;


    /**
     * 编辑浏览状态
     */
    public boolean isToShowCheckStyle;
    /**
     * 选中状态
     */
    public boolean isChecked;


    public String stitle;
    public String seeNum;
    public String video_length;
    public String image;
    public String userId;
    public String comment_id;
    public String news_id;
    public WeiBoVideoAlbum weiBoVideoAlbum;
    /**
     * video_type ：视频类型，如 weibo 视频
     * mid : weibo 视频id
     */
    public String video_type;
    public String mid;
    public String news_url;

    /**
     * greatNum and isGreat are updated together by the like and login listeners, and show reads
     * both to draw the count and the icon.
     */
    public int greatNum;
    public boolean isGreat;
    public int commentNum;

    public String userName;
    public String userHeader;
    public boolean isLongText;

    public String detailContent;

    public String shareTitle = "";
    public String shareLink = "";
    public String sharePic = "";
    public String shareIntro = "";
    public String shareNews_id = "";

    public String hotcmnt = "0";
    //评论的排序规则排序字段
    public String comment_sort;
    /**
     * 视频播放进度
     */
    public String video_play_progress;
    public String video_orientation;

}

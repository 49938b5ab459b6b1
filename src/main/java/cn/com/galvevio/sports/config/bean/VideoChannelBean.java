/*
 * Describes one video channel tab and sorts channels by ascending numeric id.
 */
package cn.com.galvevio.sports.config.bean;

import androidx.annotation.NonNull;

import com.lorlator.channel.BaseTabBean;

public class VideoChannelBean extends BaseTabBean implements Comparable<VideoChannelBean>{

    public String name = "";
    public String api = "";
    public String isFocus = "";
    public String creId = "";
    public int id;
    public int hasRecommend; //0无 1有
    public int pageType; //页面类型,0本地工程内页面,1网页
    public int pageTurnType; //页面跳转类型,0半屏,1全屏

    /**
     * Compares instead of subtracting, so ids far apart cannot overflow; for example, id 3 against
     * 7 gives -1 and equal ids give 0.
     */
    @Override
    public int compareTo(@NonNull VideoChannelBean videoChannelBean) {
        return id > videoChannelBean.id ? 1 : (id < videoChannelBean.id ? -1 : 0);
    }
}

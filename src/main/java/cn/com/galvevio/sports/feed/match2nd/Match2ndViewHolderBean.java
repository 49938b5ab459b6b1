/*
 * Holds the data for one horizontal match strip: its item list, plus the open type and url that
 * decide whether the pull-to-see-more gesture is enabled. Its status and live-type constants are
 * the string codes that Match2ndItemHolder compares against each card's fields.
 */
package cn.com.galvevio.sports.feed.match2nd;

import com.base.aholder.AHolderBean;
import com.lorlator.trends.bean.Match2ndItemBean;

import java.util.List;

public class Match2ndViewHolderBean extends AHolderBean {
    /**
     * May be null or empty, in which case Match2ndHolder leaves its adapter unchanged.
     */
    private List<Match2ndItemBean> match2ndItemBeanList;
    private String openType;
    private String url;

    // 比赛直播状态 1-赛前 2-直播中 3-直播结束
    public static final String STATUS_FUTURE = "1";
    public static final String STATUS_ONGOING = "2";
    public static final String STATUS_FINISH = "3";
    // 直播类型 0-无直播 1-实况图文 2-视频直播
    public static final String TYPE_NONE = "0";
    public static final String TYPE_PIC = "1";
    public static final String TYPE_VIDEO = "2";

    public List<Match2ndItemBean> getMatch2ndItemBeanList() {
        return match2ndItemBeanList;
    }

    public String getOpenType() {
        return openType;
    }

    public String getUrl() {
        return url;
    }

    public void setMatch2ndItemBeanList(List<Match2ndItemBean> match2ndItemBeanList) {
        this.match2ndItemBeanList = match2ndItemBeanList;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}

/*
 * Holds one slider group's items, title, link and open type, plus the scroll state that
 * SliderGroupHolder saves on detach and restores in show.
 */
package cn.com.galvevio.sports.holder.slide;

import com.base.aholder.AHolderBean;
import com.lorlator.trends.bean.SliderItemBean;

import java.util.List;

public class SliderGroupViewHolderBean extends AHolderBean {

    private List<SliderItemBean> sliderItems;
    private String title;
    private String link;
    private String openType;
    /**
     * Written by SliderGroupHolder when its view detaches: the first visible item's adapter
     * position and left edge in pixels. Both start at 0, which restores the strip to its start.
     */
    public int mRecordLeftOffset;
    public int mRecordPosition;
    public String title_pic;

    public String tail;


    public List<SliderItemBean> getSliderItems() {
        return sliderItems;
    }

    public void setSliderItems(List<SliderItemBean> sliderItems) {
        this.sliderItems = sliderItems;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }
}

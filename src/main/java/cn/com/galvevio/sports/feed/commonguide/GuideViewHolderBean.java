/*
 * Bound data for a CommonGuideHolder cell: the tiles to lay out, and whether another cell sits on
 * top, which picks the background.
 */
package cn.com.galvevio.sports.feed.commonguide;

import com.base.aholder.AHolderBean;

import java.util.List;

/**
 * 功能简述: guide view holder bean
 */

public class GuideViewHolderBean extends AHolderBean {

    private boolean hasTopCell;
    /**
     * May be null or empty, and the holder then shows an empty grid.
     */
    private List<GuideItemBean> guideItemBeans;

    public List<GuideItemBean> getGuideItemBeans() {
        return guideItemBeans;
    }

    public boolean isHasTopCell() {
        return hasTopCell;
    }

    public void setGuideItemBeans(List<GuideItemBean> guideItemBeans) {
        this.guideItemBeans = guideItemBeans;
    }

    public void setHasTopCell(boolean hasTopCell) {
        this.hasTopCell = hasTopCell;
    }
}

/*
 * Holds the navigation entries that AgGuideHolder shows; the list starts empty, not null.
 */
package cn.com.galvevio.sports.feed.holder;

import com.base.aholder.AHolderBean;
import com.lorlator.trends.bean.AgGuideBean;

import java.util.ArrayList;
import java.util.List;

public class AgGuideHolderBean extends AHolderBean {
    public List<AgGuideBean.GuideData> navigationList = new ArrayList<AgGuideBean.GuideData>();
}

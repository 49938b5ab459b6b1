/*
 * Display data for the followed-topics card; FocusedChaohuaHolder shows the title, count and the
 * first four list entries.
 */
package cn.com.galvevio.sports.holder.chaohuaSpecial;

import com.base.aholder.AHolderBean;
import com.lorlator.trends.bean.FocusedChaohuaItemBean;

import java.util.List;

public class FocusedChaohuaAHolderBean extends AHolderBean{

    public String title;
    public String count;
    public String moreUrl;
    public List<FocusedChaohuaItemBean> focusedItems;
}

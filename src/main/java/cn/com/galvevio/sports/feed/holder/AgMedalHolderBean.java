/*
 * Carries the medal card's header text, icon url, table url and country entries; medalList starts
 * empty, not null.
 */
package cn.com.galvevio.sports.feed.holder;

import com.base.aholder.AHolderBean;
import com.lorlator.trends.bean.AgMedalBean;

import java.util.ArrayList;
import java.util.List;

public class AgMedalHolderBean extends AHolderBean {
    public String text;
    public String pic;
    public String url;
    public List<AgMedalBean.MedalData> medalList = new ArrayList<AgMedalBean.MedalData>();
}

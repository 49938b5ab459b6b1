/*
 * Display data for one horizontal topic card, filled by HorizontalChaohuaListAdapter.
 */
package cn.com.galvevio.sports.holder.chaohuaSpecial;

import com.base.aholder.AHolderBean;

public class HorizontalChaohuaHolderBean extends AHolderBean {
    public String name;
    public String tag;
    public String iconUrl;
    public String schema;
    public String category_id;
    public String beyondSimaChannel;

    public String sg_id;
    /**
     * Set to true once the exposure event for this bean has been sent.
     */
    public boolean exported;
}

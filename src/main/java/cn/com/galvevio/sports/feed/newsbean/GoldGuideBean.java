/*
 * A news item for the two-sided gold menu, with left and right name, slogan, logo, link and ek
 * values.
 */
package cn.com.galvevio.sports.feed.newsbean;

import com.lorlator.trends.bean.NewsDataItemBean;

public class GoldGuideBean extends NewsDataItemBean {

    /**
     * Every side field starts as an empty string, never null.
     */
    public String nameLeft = "";
    public String nameRight = "";
    public String sloganLeft = "";
    public String sloganRight = "";
    public String logoLeft = "";
    public String logoRight = "";
    public String urlLeft = "";
    public String urlRight = "";
    public String ekLeft = "";
    public String ekRight = "";

    public GoldGuideBean() {
        // Sets the inherited display_tpl so every instance carries this template name.
        display_tpl = "sina_gold_menu";
    }

}

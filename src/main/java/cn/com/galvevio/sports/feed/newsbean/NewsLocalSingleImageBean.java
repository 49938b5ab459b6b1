/*
 * A feed row that shows one image from an app resource ID, using the local single-image template.
 */
package cn.com.galvevio.sports.feed.newsbean;

import com.lorlator.trends.bean.NewsDataItemBean;

public class NewsLocalSingleImageBean extends NewsDataItemBean {
    public NewsLocalSingleImageBean(){
        display_tpl = "tpl_local_single_image";
    }
    public int imageResID;
}

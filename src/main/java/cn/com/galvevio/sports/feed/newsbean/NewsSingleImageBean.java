/*
 * Bean for a single large image feed item; the constructor presets display_tpl to
 * "tpl_single_image" on each instance.
 */
package cn.com.galvevio.sports.feed.newsbean;

import com.lorlator.trends.bean.NewsDataItemBean;

/**
 * 大图信息流 bean
 */
public class NewsSingleImageBean extends NewsDataItemBean{

    public String imageUrl;

    public String linkUrl;//跳转url

    public int imageType;

    public NewsSingleImageBean(){
        display_tpl = "tpl_single_image";
    }
}

/*
 * Holds a web link's title, link and pic strings for a post.
 */
package cn.com.galvevio.sports.park.bean;

import com.base.bean.BaseBean;

/**
 * 网页链接数据结构
 */

public class WebLinkBean extends BaseBean {
    public String title;
    public String link;
    public String pic;
}

/*
 * Feed-item data for one ad: page and image addresses, empty by default.
 */
package cn.com.galvevio.sports.feed.holder;

import com.base.aholder.AHolderBean;

public class NewsSingleADHolderBean extends AHolderBean {

    //页面地址
    public String url = "";

    //图片url
    public String imageUrl = "";

}

/*
 * Feed-item data for one image entry; strings default to empty, imageResID to zero.
 */
package cn.com.galvevio.sports.feed.holder;

import com.base.aholder.AHolderBean;

public class NewsSingleImageHolderBean extends AHolderBean {

    //页面地址
    public String url = "";

    //图片url
    public String imageUrl = "";
    public int imageResID;
    public String ek = "";

}

/*
 * Carries a drawable resource ID and a URL, empty by default, for one single-image item.
 */
package cn.com.galvevio.sports.feed.holder;

import com.base.bean.BaseViewHolderBean;

/**
 * @ClassName: NewsLocalSingleImageHolderBean
 * @Description:单张图片Holder数据源
 */
public class NewsLocalSingleImageHolderBean extends BaseViewHolderBean {
    public int imageResID;
    public String url ="";
}

/*
 * Holds the picture, title, time and view count of one author article row, all as strings.
 */
package cn.com.galvevio.sports.feed.subscribeAuthor;

import com.base.bean.BaseViewHolderBean;

/**
 * One article row of an author (AuthorArticleHolder).
 */
public class AuthorItemBean extends BaseViewHolderBean {
    public String image;
    public String title;
    public String ctime;
    public String view_count;
}

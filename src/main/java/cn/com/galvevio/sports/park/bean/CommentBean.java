/*
 * Holds the newsid, channel and count strings as plain public fields.
 */
package cn.com.galvevio.sports.park.bean;

import com.base.bean.BaseBean;

/**
 * 评论主体
 */

public class CommentBean extends BaseBean {
    public String newsid, channel , count;
}

/*
 * Relative endpoint paths for shielding, hiding and un-hiding a status. ProfileHideShowTask
 * appends the hide paths to its API host.
 */
package com.sina.wbsupergroup.feed.newfeed.common;

public class NetConstants {

    /**
     * 屏蔽微博
     */
    public static final String SHIELD_STATUS = "/operation/statuses/shield";

    /**
     * 隐藏微博
     */
    public static final String HIDE_STATUS = "/operation/statuses/hide";

    /**
     * 取消隐藏微博
     */
    public static final String CANCEL_HIDE_STATUS = "/operation/statuses/cancelhide";

}

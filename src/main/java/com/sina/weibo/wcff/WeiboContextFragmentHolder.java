/*
 * Lets a holder supply the WeiboContext that its fragments should inherit.
 */
package com.sina.weibo.wcff;

/**
 * weibocontext 持有类
 */
public interface WeiboContextFragmentHolder {

    WeiboContext inheritWeiboContext();

}

/*
 * Contract for objects that receive a WeiboContext through attach.
 */
package com.sina.wbsupergroup.foundation;

import com.sina.weibo.wcff.WeiboContext;

public interface WeiboContextAttacher {
    void attach(WeiboContext weiboContext);
}

/*
 * Shared base for the news request beans, fixing the two response codes that their getResponseCode
 * overrides return.
 */
package cn.com.galvevio.sports.feed.newsbean;

import cn.com.galvevio.sports.feed.baseSportsbean.SubHttpGetBean;

public abstract class BaseNewsBean extends SubHttpGetBean {
    public static final int CODE_SUCCESS = 0; /* success */
    public static final int CODE_FAILED = 1; /*failed*/
}

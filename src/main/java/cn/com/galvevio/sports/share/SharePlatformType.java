/*
 * Five share destinations as plain constants with no data or behaviour.
 */
package cn.com.galvevio.sports.share;

public enum  SharePlatformType {
    WEIBO,
    WEIXIN,
    WEIXIN_FRIEND,
    QQ,
    ALBUM,
}

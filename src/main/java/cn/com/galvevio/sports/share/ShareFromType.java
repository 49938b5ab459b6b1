package cn.com.galvevio.sports.share;

/**
 * Source screen a share starts from, marked by the comment above each constant.
 */
public enum ShareFromType
{
    //新闻
    NEWS,
    //图集
    ALBUM,
    //视频
    VIDEO,
    //比赛
    MATCH,
    //长图
    LONG_IMAGE,
    POST_CARD,
    //Weibo type
    WEIBO;
}

/*
 * Maps each article element kind to the lowercase string identifier that is exchanged with the
 * page, read back through getType. Constants above the marker name content blocks; those below
 * name functional sections that the native side asks the page to fill. Only the string value
 * identifies a kind; the constant name is for Java code alone.
 */
package com.sina.news.article.constants;

public enum NewsElementType {

    //大图头部闪屏
    TopBanner("top_banner"),
    //正文标题
    Title("title"),
    //一键直播
    Live("live"),
    //视频对象
    Video("video"),
    //语音对象
    Audio("audio"),
    //文本段落
    Text("text"),
    //导语
    Lead("lead"),
    //图片组(轮播)
    Pictures("pics"),
    //图片
    Picture("pic"),
    //小图集
    SmallPictures("smallpics"),
    //小标题
    SubTitle("subtitle"),
    //热门推荐
    DeepRead("deep_read_module"),
    //title_pic
    TitlePic("title_pic"),
    //多图集合
    PicsGroup("pics_group"),
    //高清大图集
    HdpicsModule("hdpics_module"),
    //微博流
    WeiboGroup("weibo_group"),
    //单条微博
    Weibo("single_weibo"),
    //投票
    Votes("vote"),
    //vote_conclusion模块
    Conclusion("conclusion"),
    //新闻推荐模块
    Recommends("recommends"),
    //多图新闻
    PicsModule("pics_module"),
    //查看原文
    OriginalPage("original_page"),
    //直播模块
    LiveModule("live_module"),
    //编辑写真
    EditorQuestion("edit_question"),




    /********************************** 以下为功能型类型，用于通知H5需要某方面的内容 **********************************/
    //所有中间组节点
    AllMiddleSection("fixed_section_for_iterate"),
    //态度
    Attitude("attitude"),
    //弹窗
    AppSpread("openApp"),
    //广告
    AdBanner("ad_banner"),
    //频道
    Channel("channel"),
    //文字广告
    AdSpreadText("ad_spread_text"),
    //关键字
    Keys("keys"),
    //图片广告
    AdSpreadPic("ad_spread_pic"),
    //热门评论
    PeopleComment("people_comments"),

    // 分享
    Share("share"),
    /**
     * These two constants have no comment, and they are identified only by their strings, like the
     * other functional types.
     */
    WatchAuthor("watch_author"),
    WatchrticleList("watch_article_list"),
    //热评
    HotComment("hot_comments");

    /**
     * Set once by the constructor and never reassigned, so getType always returns the literal
     * given in the declaration.
     */
    private String type;

    NewsElementType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}

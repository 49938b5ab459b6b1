/*
 * Gathers the constants the news feed uses to tell item layouts, templates, tags, open types and
 * categories apart, and pairs holder ids with view holder classes. Each private method carries a
 * ViewHolderAnnotation id and returns the Class of one holder. None of these methods is called
 * from inside this class. Holder ids are plain strings, so an id such as CELL_GENERAL links to its
 * method by text, not by the int constant of the same name.
 */
package cn.com.galvevio.sports.feed;

import com.base.adapter.ViewHolderAnnotation;

public final class NewsItemConfig {
    /**
     * Lies outside the 0 to 4 range of the cell codes that follow.
     */
    public static final int NONE = -1;
    public static final int CELL_FOCUSIMG = 0;
    public static final int CELL_GENERAL = 1;
    public static final int CELL_THREEIMG = 2;
    public static final int CELL_BIGIMG = 3;
    public static final int CELL_MATCH = 4;

    /**
     * Each value is tpl_ followed by the number in the field name.
     */
    public static String
            TPL_101 = "tpl_101", //焦点图
            TPL_201 = "tpl_201", //小图
            TPL_202 = "tpl_202", //三图
            TPL_203 = "tpl_203", //大图
            TPL_204 = "tpl_204", //比赛
            TPL_301 = "tpl_301", //整体模板－通栏焦点图
            TPL_302 = "tpl_302", //整体模板－组图
            TPL_303 = "tpl_303", //整体模板－比赛
            TPL_401 = "tpl_401", //整体模板－通栏焦点图－新闻详情页
            TPL_402 = "tpl_402", //整体模板－组图－新闻详情页
            TPL_403 = "tpl_403", //整体模板－比赛－新闻详情页
            TPL_501 = "tpl_501", //候补模板－比赛
            TPL_502 = "tpl_502"; //候补模板－比赛－新闻详情页

    /**
     * Each tag value is the lowercase form of the field name after TAG_.
     */
    public static String
            TAG_JINGDU = "jingdu",
            TAG_JIJIN = "jijin",
            TAG_CEHUA = "cehua",
            TAG_DUJIA = "dujia",
            TAG_YUANCHUANG = "yuanchuang",
            TAG_GIF = "gif",
            TAG_HEJI ="heji",
            TAG_ZHUANLAN = "zhuanlan",
            TAG_ZHUANTI = "zhuanti",
            TAG_GUANGGAO = "guanggao",
            TAG_ZHIBO = "zhibo";

    /**
     * OP_TEXT, OP_SLIDE and OP_VIDEO are the values JumpUtilFeed.newsJump tests open_type against.
     */
    public static String OP_TEXT = "text";
    public static String OP_SLIDE = "slide";
    public static String OP_VIDEO = "video";
    public static String OP_ZT = "zt";
    public static String OP_WEBVIEW = "webview";
    public static String OP_MATCH_PAGE = "match_page";
    public static String OP_SPECIAL_COLUMN = "special_column";
    public static String OP_COMMUNITY = "community";
    public static String OP_TEAM_PAGE = "team_page";
    public static String OP_PLAYER_PAGE = "player_page";
    public static String OP_LEAGUE_PAGE = "league_page";

    /**
     * Category ids are held as decimal strings, except partner, so they must be compared with
     * equals.
     */
    public static String CATEGORYID_NEWS_1 = "1";
    public static String CATEGORYID_ALBUM_2 = "2";
    public static String CATEGORYID_VIDEO_3 = "3";
    public static String CATEGORYID_BLOG_4 = "4";
    public static String CATEGORYID_VIDEOLIST_101 = "101";
    public static String CATEGORYID_WEBTOPIC_103 = "103";
    public static String CATEGORYID_WEBNEWS_107 = "107";
    public static String CATEGORYID_TOPIC_108 = "108";
    public static String CATEGORYID_DIGEST_118 = "118";
    public static String CATEGORYID_PLAN_130 = "130";
    public static String CATEGORYID_SPECIAL_TOPIC_141 = "171";
    public static String CATEGORYID_AD_CLEAR_partner = "partner";

    /**
     * The feed ad template id is also held as a string rather than a number.
     */
    public static String TEMPLATEID_AD_FEED = "61";


    @ViewHolderAnnotation(id = "title")
    private Class createTitleHolder(){
        return cn.com.galvevio.sports.adapter.holder.TitleHolder.class;
    }

    @ViewHolderAnnotation(id = "news")
    private Class createNewsHolder(){
        return cn.com.galvevio.sports.adapter.holder.NewsHolder.class;
    }

    /**
     * The id is the text CELL_GENERAL; it does not take the value 1 of the int constant.
     */
    @ViewHolderAnnotation(id = "CELL_GENERAL")
    private Class createCellGeneralHolder(){
        return cn.com.galvevio.sports.feed.cellholder.CellGeneralHolder.class;
    }

    @ViewHolderAnnotation(id = "album")
    private Class createNewsAlbumHolder(){
        return cn.com.galvevio.sports.adapter.holder.NewsAlbumHolder.class;
    }

    @ViewHolderAnnotation(id = "CELL_THREEIMG")
    private Class createCellThreeImgHolder(){
        return cn.com.galvevio.sports.feed.cellholder.CellThreeImgHolder.class;
    }

    @ViewHolderAnnotation(id = "special_topic")
    private Class createSpecialTopicHolder(){
        return cn.com.galvevio.sports.adapter.holder.SpecialTopicHolder.class;
    }

    /**
     * special_topic2 returns a holder from feed.holder, while special_topic returns one from
     * adapter.holder.
     */
    @ViewHolderAnnotation(id = "special_topic2")
    private Class createSpecialTopic2Holder(){
        return cn.com.galvevio.sports.feed.holder.SpecialTopicHolder2.class;
    }

    @ViewHolderAnnotation(id = "video_detail_list_title")
    private Class createVideoDetailListTitleHolder(){
        return cn.com.galvevio.sports.adapter.holder.VideoDetailListTitleHolder.class;
    }

    @ViewHolderAnnotation(id = "video_detail_info")
    private Class createHeaderHolder(){
        return cn.com.galvevio.sports.adapter.holder.HeaderHolder.class;
    }

    /***
     * cell ui
     */

    @ViewHolderAnnotation(id = "NEWS_GENERAL")
    private Class createNews2Holder(){
        return cn.com.galvevio.sports.feed.holder.NewsGeneralHolder.class;
    }

    @ViewHolderAnnotation(id = "NEWS_THREEIMG")
    private Class createNewsAlbum2Holder(){
        return cn.com.galvevio.sports.feed.holder.NewsThreeImgHolder.class;
    }

    @ViewHolderAnnotation(id = "NEWS_BIGIMG")
    private Class createNewsBigImgHolder(){
        return cn.com.galvevio.sports.feed.holder.NewsBigImgHolder.class;
    }
}

/*
 * String keys naming the template types of list items, kept as public constants on a subclass of
 * the base view-holder config. Callers compare an item's type string against these values, so the
 * value, not the constant's name, is what takes effect.
 */
package cn.com.galvevio.sports.adapter;

public class ConfigAppViewHolder extends com.base.adapter.ViewHolderConfig {
    public static final String MORE = "tpl_more";
    public static final String COMMENT1 = "tpl_comment1";
    public static final String CHAOHUA1 = "tpl_chaohua1";
    public static final String MENU = "tpl_menu";
    public static final String AG_GUIDE = "tpl_tmp1";

    public static final String SINA_GOLD_MENU = "sina_gold_menu";

    /**
     * The values are compared as exact strings, so a value written the same way under two names,
     * such as this one and NEWS_BOTTOM_1, counts as one key.
     */
    public static final String TPL_bottom_1 = "tpl_bottom_1";
    public static final String TPL_top_1 = "tpl_top_1";
    public static final String TPL_001 = "tpl_001";
    public static final String TPL_101 = "tpl_101";
    public static final String TPL_203 = "tpl_203";
    public static final String TPL_205 = "tpl_205";
    public static final String TPL_301 = "tpl_301";
    public static final String TPL_304 = "tpl_304";
    public static final String TPL_1002 = "tpl_1002";
    public static final String TPL_1003 = "tpl_1003";

    public static final String TPL_403 = "tpl_403";
    /**
     * This is the only key written in upper case. String comparison is case-sensitive, so incoming
     * data must use exactly this casing to match.
     */
    public static final String TPL_QUICK_FEED = "TPL_QUICK_FEED";
    public static final String TPL_504 = "tpl_504";
    public static final String TPL_WATCH_FEED = "kan_dian";

    /**
     * 队伍标签
     */
    public static final String TEAM = "tpl_1201";

    /**
     * 球员标签
     */
    public static final String PLAYER = "tpl_1202";

    /**
     * 图文直播
     */
    public static final String IMAGE_TEXT_LIVING = "match_tendenc3";

    /**
     * 文字+图片 微博内容
     */
    public static final String WEIBO_IMG_TEXT_1 = "tpl_1501";

    /**
     * 文字 微博内容
     */
    public static final String WEIBO_TEXT_1 = "tpl_1500";

    /**
     * 文字+视频 微博内容
     */
    public static final String WEIBO_VIDEO_1 = "tpl_1502";

    /**
     * 文字+视频 微博内容
     */
    public static final String WEIBO_VIDEO_2 = "tpl_1505";

    /**
     * 纯文字 微博内容
     */
    public static final String WEIBO_TEXT_2 = "tpl_1503";

    /**
     * 图文 微博内容
     */
    public static final String WEIBO_IMG_TEXT_2 = "tpl_1504";

    /**
     * 标签 图文混排
     */
    public static final String WEIBO_IMG_TEXT_3 = "tpl_1506";

    /**
     * 情报
     */
    public static final String TENDENC_REPORT = "match_tendenc1";

    /**
     * As an exact key this is distinct from match_tendenc1 to match_tendenc4, although it is a
     * prefix of each of them.
     */
    public static final String TENDENC_TYPE = "match_tendenc";

    public static final String WONDERFULHOLDER_TIME = "match_tendenc2";

    /**
     * 新闻标签
     */
    public static final String NEWS_TITLE = "match_tendenc4";

    /**
     * 新闻标签
     */
    public static final String NEWS_BOTTOM_1 = "tpl_bottom_1";
    /**
     * This has the same value as TPL_top_1, so either constant matches the same items.
     */
    public static final String NEWS_TOP_1 = "tpl_top_1";
    public static final String NEWS_FEED_MATCH_2ND = "tpl_903";

    public static final String NEWS_COMMENT_MESSAGE = "tpl_news_comment_message";

    public static final String MESSAGE_1 = "tpl_message_1";

    public static final String MESSAGE_2 = "tpl_message_2";

    /**
     * These private keys repeat the values of WEIBO_TEXT_1, WEIBO_IMG_TEXT_1 and WEIBO_VIDEO_1 and
     * can be referenced only inside this class.
     */
    private static final String TPL_1500 = "tpl_1500";

    private static final String TPL_1501 = "tpl_1501";

    private static final String TPL_1502 = "tpl_1502";

}

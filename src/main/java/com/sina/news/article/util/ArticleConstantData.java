/*
 * Holds shared constants: time unit factors, plus the string type keys for article elements and
 * special content blocks. The nested interfaces only group String fields, which are implicitly
 * public static final.
 */
package com.sina.news.article.util;

/**
 * 静态资源类 配置一些公共常量
 */
public class ArticleConstantData {
    /**
     * This is a long, so a product with it is computed in long arithmetic rather than int.
     */
    public static final long ONE_THOUAND = 1000L;
    public static final int SECONDS_PER_MINUT = 60;
    public static final int MINUTS_PER_HOUR = 60;
    public static final int TEN_THOUSAND = 10000;

    /**
     * These values are type strings exchanged with the page script, so each must match the page
     * side exactly. The first group names the elements passed in the article data, and the second
     * names the native elements the page asks for.
     */
    public interface NewsElementType {
        /**
         * 新闻的base数据和赛事中推荐数据长传给js的参数，用于替换html中的标签进行内容拼接
         * **/
        String Title = "title";
        String Attitude = "attitude";
        String SubTitle = "subtitle";
        String Text = "text";
        String Lead = "lead";
        String Weibo = "single_weibo";
        String PicsModule = "pics_module";
        String Video = "video";
        String WC_listCard = "WC_listCard";
        String WC_topCard = "WC_topCard";
        String AdSpreadText = "ad_spread_text";
        String AdSpreadPic = "ad_spread_pic";
        String AdChip = "ad_chip";
        String AppSpread = "openApp";

        /**
         * js交互的NativeElement的type
         */
        String Audio = "audio";
        String Recommend = "recommends";
        String Live = "live";
        String HotComment = "hot_comments";
        String PeopleComment = "people_comments";
        String Share = "share";
        String WatchSpecialDec = "special_dec";
        String WatchrticleList = "watch_article_list";
        String WatchAuthor = "watch_author";
        String WatchReportErr = "report_err";


        String Support = "iSupport";
    }


    /**
     * These are type values identifying special content blocks in article data, such as
     * background, conclusion, summary and block quote.
     */
    public interface NewsSpecialContentType {
        /**
         * 新闻的转场背景的type
         */
        String BACKGROUND_TYPE = "background";
        /**
         * 新闻结论观点
         */
        String CONCLUSION_TYPE = "conclusion";
        /**
         * 导语摘要
         */
        String SUMMARY_TYPE = "summary";

        /**
         * 块引号
         */
        String QUOTE_TYPE = "blockquote";
    }
}

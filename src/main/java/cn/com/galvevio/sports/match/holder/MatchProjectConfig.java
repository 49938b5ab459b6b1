/*
 * Registers match-page holders with AHolderConfig: each static constant holds the fully qualified
 * name of a holder class, and its AHolderAnnotation gives the tag or tags that select it.
 */
package cn.com.galvevio.sports.match.holder;

import cn.com.galvevio.sports.feed.holder.NewsGeneralHolder;

import com.base.aholder.AHolderAnnotation;
import com.base.aholder.AHolderConfig;

public class MatchProjectConfig extends AHolderConfig {
    @AHolderAnnotation(tag = "match_tendenc1")
    public static final String TENDENC_REPORT = TendencReportHolder.class.getName();
    @AHolderAnnotation(tag = "match_tendenc2")
    public static final String WONDERFULHOLDER_TIME = TendencWonderfulHolder.class.getName();
    @AHolderAnnotation(tag = "match_tendenc3")
    public static final String IMAGE_TEXT_LIVING = TendencLivingHolder.class.getName();
    @AHolderAnnotation(tag = "match_tendenc4")
    public static final String NEWS = TendencNewsTitleHolder.class.getName();
    /**
     * One annotation lists four tags, so tpl_201, tpl_203, tpl_205 and tpl_504 all resolve to the
     * same NewsGeneralHolder, which comes from the feed package.
     */
    @AHolderAnnotation(tag = { "tpl_201", "tpl_203", "tpl_205", "tpl_504" })
    public static final String NEWS_GENERAL = NewsGeneralHolder.class.getName();


}

/*
 * Pairs tag strings with holder class names through the annotation: tag "2" names the
 * against-match holder, and tag "1" names the non-against-match holder.
 */
package cn.com.galvevio.sports.feed.match2nd;

import com.base.aholder.AHolderAnnotation;
import com.base.aholder.HolderConfig;

public class Match2ndItemViewHolderConfig extends HolderConfig {

    @AHolderAnnotation(tag = "2")
    public static final String AGAINST_MATCH = Match2ndAgainstMatchHolder.class.getName();

    @AHolderAnnotation(tag = "1")
    public static final String NON_AGAINST_MATCH = Match2ndNonAgainstMatchHolder.class.getName();

}

/*
 * Pairs two string tags with holder class names: TPL_QUICK_FEED with the shortcut item holder, and
 * TPL_SEARCH_SUPER_GROUP with the super group search holder.
 */
package cn.com.galvevio.sports.feed.shortcut;

import com.base.aholder.AHolderAnnotation;
import com.base.aholder.HolderConfig;

public class ShortcutItemViewHolderConfig extends HolderConfig {

    @AHolderAnnotation(tag = "TPL_QUICK_FEED")
    public static final String SHORTCUT_ITEM = ShortcutItemHolder.class.getName();

    @AHolderAnnotation(tag = "TPL_SEARCH_SUPER_GROUP")
    public static final String SEARCH_SUPER_GROUP = SuperGroupSearchItemHolder.class.getName();
}

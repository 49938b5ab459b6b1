/*
 * Bound data for AcGuideHolder: the catalog its entry tiles open.
 */
package cn.com.galvevio.sports.feed.holder;

import cn.com.galvevio.sports.parser.CatalogItem;

import com.base.aholder.AHolderBean;

public class AcGuideHolderBean extends AHolderBean {
    public CatalogItem catalogItem;
}

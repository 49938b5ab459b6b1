/*
 * Row model for the match-event grid. The holder tag picks which view shows the row, the label
 * names its group, and catalogItem is null for label rows.
 */
package cn.com.galvevio.sports.match.event;

import cn.com.galvevio.sports.parser.CatalogItem;

import com.base.aholder.AHolderBean;

public class MatchEventHolderBean extends AHolderBean {

    private String label;
    private CatalogItem catalogItem;

    MatchEventHolderBean(String holderTag, String label, CatalogItem catalogItem) {
        this.mAHolderTag = holderTag;
        this.label = label;
        this.catalogItem = catalogItem;
    }

    public CatalogItem getCatalogItem() {
        return catalogItem;
    }

    public String getLabel() {
        return label;
    }
}

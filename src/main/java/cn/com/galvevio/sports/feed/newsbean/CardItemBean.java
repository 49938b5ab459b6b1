/*
 * Holds two JSON-mapped lists for a feed card, one of match items and one of shortcut items.
 */
package cn.com.galvevio.sports.feed.newsbean;

import com.obneren.jsonreader.JsonReaderField;
import com.lorlator.trends.bean.Match2ndItemBean;
import com.lorlator.trends.bean.ShortcutItemBean;

import java.util.List;

public class CardItemBean {
    @JsonReaderField
    public List<Match2ndItemBean> match;
    @JsonReaderField
    public List<ShortcutItemBean> shortcut;
}

/*
 * Adds to SubChildBean a display_tpl string that is marked for the JSON reader to fill.
 */
package cn.com.galvevio.sports.feed.newsbean;

import cn.com.galvevio.sports.feed.baseSportsbean.SubChildBean;

import com.rentarex.jsonreader.JsonReaderField;

public class BaseItemBean extends SubChildBean {
    @JsonReaderField
    public String display_tpl;

}

/*
 * Child bean for one image entry; the JSON reader fills its single field u.
 */
package cn.com.galvevio.sports.feed.newsbean;

import cn.com.galvevio.sports.feed.baseSportsbean.SubChildBean;

import com.rentarex.jsonreader.JsonReaderField;

public class FocusRecmdImgItem extends SubChildBean {
    @JsonReaderField
    public String u;
}

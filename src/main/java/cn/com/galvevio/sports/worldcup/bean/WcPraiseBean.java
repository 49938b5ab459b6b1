/*
 * One praise entry whose annotated fields are filled by the JsonReaderField reader. Every value,
 * including the like count in popular, is kept as a string.
 */
package cn.com.galvevio.sports.worldcup.bean;

import cn.com.galvevio.sports.feed.baseSportsbean.SubChildBean;

import com.rentarex.jsonreader.JsonReaderField;

public class WcPraiseBean extends SubChildBean {

    @JsonReaderField
    public String id;

    @JsonReaderField
    public String name;

    @JsonReaderField
    public String item;

    @JsonReaderField
    public String popular;  //赞数

    @JsonReaderField
    public String image;

    @JsonReaderField
    public String type;

    @JsonReaderField
    public String rank;
}

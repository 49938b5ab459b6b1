/*
 * Holds a column's type and match-card string, filled by the annotation-driven JSON reader.
 */
package cn.com.galvevio.sports.feed.newsbean;

import com.obneren.jsonreader.JsonReaderClass;
import com.obneren.jsonreader.JsonReaderField;

@JsonReaderClass
public class ColumnBean {

    @JsonReaderField
    public String type;

    @JsonReaderField
    public String matchCard;

}

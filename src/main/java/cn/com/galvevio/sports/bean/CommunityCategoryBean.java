/*
 * Pairs a category id with its name, both public strings marked with JsonReaderField.
 */
package cn.com.galvevio.sports.bean;

import com.obneren.jsonreader.JsonReaderClass;
import com.obneren.jsonreader.JsonReaderField;

@JsonReaderClass
public class CommunityCategoryBean {

    @JsonReaderField
    public String id;

    @JsonReaderField
    public String name;

}

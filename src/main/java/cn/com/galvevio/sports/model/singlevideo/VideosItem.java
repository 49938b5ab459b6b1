/*
 * Serializable record of one video file's attributes, where every field is a String marked with
 * JsonReaderField for the JSON reader, so values such as width, height, length and size stay text
 * and need parsing by callers.
 */
package cn.com.galvevio.sports.model.singlevideo;

import com.obneren.jsonreader.JsonReaderField;

import java.io.Serializable;

public class VideosItem implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after the class
     * changes.
     */
    private static final long serialVersionUID = -8330795456770475790L;
    @JsonReaderField
    public String file_id;
    @JsonReaderField
    public String file_api;
    @JsonReaderField
    public String definition;
    @JsonReaderField
    public String width;
    @JsonReaderField
    public String height;
    @JsonReaderField
    public String type;
    @JsonReaderField
    public String codec;
    @JsonReaderField
    public String avc;
    @JsonReaderField
    public String length;
    @JsonReaderField
    public String size;
    @JsonReaderField
    public String status;
    @JsonReaderField
    public String md5;
}

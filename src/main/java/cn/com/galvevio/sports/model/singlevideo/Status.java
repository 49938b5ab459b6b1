/*
 * Status block of the single-video response, made of a numeric code and its message, both read
 * from JSON.
 */
package cn.com.galvevio.sports.model.singlevideo;

import com.rentarex.jsonreader.JsonReaderClass;
import com.rentarex.jsonreader.JsonReaderField;

import java.io.Serializable;

@JsonReaderClass
public class Status implements Serializable {
    @JsonReaderField
    public int code;
    @JsonReaderField
    public String msg;
}

/*
 * Wraps one single-video response as a status block and a data block; timestamp has no reader
 * annotation.
 */
package cn.com.galvevio.sports.model.singlevideo;

import com.rentarex.jsonreader.JsonReaderClass;
import com.rentarex.jsonreader.JsonReaderField;

import java.io.Serializable;

@JsonReaderClass
public class Result implements Serializable {
    @JsonReaderField
    public Status status;
    @JsonReaderField
    public Data data;
    public String timestamp;
}

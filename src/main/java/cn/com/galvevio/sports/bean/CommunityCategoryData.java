/*
 * JSON model pairing a list of CommunityCategoryBean entries with a status code and message.
 */
package cn.com.galvevio.sports.bean;

import com.obneren.jsonreader.JsonReaderClass;
import com.obneren.jsonreader.JsonReaderField;

import java.util.List;

@JsonReaderClass
public class CommunityCategoryData {

    @JsonReaderField
    public List<CommunityCategoryBean> data;
    @JsonReaderField
    public Status status;

    @JsonReaderClass
    public static class Status {
        @JsonReaderField
        public int code;
        @JsonReaderField
        public String msg;
    }
}

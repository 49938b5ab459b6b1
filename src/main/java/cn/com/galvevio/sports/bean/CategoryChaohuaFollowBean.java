/*
 * JSON model of a follow response. It pairs a status code and message with a data block holding a
 * request string, a boolean result and error text.
 */
package cn.com.galvevio.sports.bean;

import com.obneren.jsonreader.JsonReaderClass;
import com.obneren.jsonreader.JsonReaderField;

@JsonReaderClass
public class CategoryChaohuaFollowBean {
    @JsonReaderField
    public Data data;
    @JsonReaderField
    public Status status;

    @JsonReaderClass
    public static class Data {
        @JsonReaderField
        public String request;
        @JsonReaderField
        public boolean result;
        @JsonReaderField
        public String error;
    }

    @JsonReaderClass
    public static class Status {

        @JsonReaderField
        public int code;
        @JsonReaderField
        public String msg;
    }
}

/*
 * JSON model of a delete-comment response that carries only a status code and message.
 */
package cn.com.galvevio.sports.bean;

import com.obneren.jsonreader.JsonReaderClass;
import com.obneren.jsonreader.JsonReaderField;

@JsonReaderClass
public class DeleteCommentBean {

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

/*
 * Result bean whose status holds a reply's code and message, read into fields marked for the JSON
 * reader.
 */
package com.rentarex.bean;

import com.base.bean.BaseBean;
import com.rentarex.jsonreader.JsonReaderClass;
import com.rentarex.jsonreader.JsonReaderField;

@JsonReaderClass
public class BaseResultBean extends BaseBean {

    public static final int ERROR = -1;
    public static final int FAILED = -2;
    public static final int EMPTY = -3;

    @JsonReaderField
    public BaseStatusBean status;

    /**
     * As a non-static inner class, each instance is tied to an enclosing BaseResultBean.
     */
    public class BaseStatusBean {
        @JsonReaderField
        public int code;
        @JsonReaderField
        public String msg;
    }
}

/*
 * JSON model of a list response that pairs a status code and message with a list of
 * CategoryChaohuaBean entries.
 */
package cn.com.galvevio.sports.bean;

import com.obneren.jsonreader.JsonReaderClass;
import com.obneren.jsonreader.JsonReaderField;
import com.lorlator.trends.bean.CategoryChaohuaBean;

import java.util.List;

@JsonReaderClass
public class CategoryChaohuaListBean {

    @JsonReaderField
    public Status status;
    @JsonReaderField
    public List<CategoryChaohuaBean> data;

    @JsonReaderClass
    public static class Status {

        @JsonReaderField
        public int code;
        @JsonReaderField
        public String msg;
    }
}

/*
 * Maps a JSON response holding a status, season strings and a data block with a header image and a
 * list of labels. Each label can carry child labels and a Sima group. The reader fills the
 * annotated fields. parserFinish must run afterwards to fold the first two children of the "news"
 * label into that label's schema.
 */
package com.lorlator.bean;

import android.text.TextUtils;

import com.obneren.jsonreader.JsonReaderClass;
import com.obneren.jsonreader.JsonReaderField;

import java.net.URLEncoder;
import java.util.List;

@JsonReaderClass
public class NBADealInfoBean {

    @JsonReaderField
    public Status status;

    @JsonReaderField
    public String season; // 20/21

    @JsonReaderField
    public String seasonDesc; // 2020-2021赛季

    @JsonReaderField
    public NBADealInfo data;

    @JsonReaderClass
    public static class Status {

        @JsonReaderField
        public String msg; // success

        @JsonReaderField
        public int code; // 0
    }

    @JsonReaderClass
    public static class NBADealInfo {

        /**
         * Read from the JSON key "header" instead of the field name; labels likewise comes from
         * "tags".
         */
        @JsonReaderField(key = "header")
        public HeaderImg headerImg;

        @JsonReaderField(key = "tags")
        public List<Label> labels;
    }

    @JsonReaderClass
    public static class HeaderImg {

        @JsonReaderField
        public String pic;

        @JsonReaderField
        public int width;

        @JsonReaderField
        public int height;
    }

    @JsonReaderClass
    public static class Label {

        @JsonReaderField
        public String id; // news(资讯)  rank(排名数据) data(总交易数据) team(球队记录)

        @JsonReaderField
        public String name; // 资讯

        @JsonReaderField
        public String schema;

        @JsonReaderField
        public List<Child> child;

        @JsonReaderField
        public Sima sima;
    }

    @JsonReaderClass
    public static class Child {

        @JsonReaderField
        public String id; // rank,data

        @JsonReaderField
        public String name; // 排名,总交易数据

        @JsonReaderField
        public String schema;

    }

    @JsonReaderClass
    public static class Sima {

        @JsonReaderField
        public String method;

        @JsonReaderField
        public String channel;

        @JsonReaderField
        public String et;

        @JsonReaderField
        public String ek;

    }

    // 聚合左右tab schema
    public static void parserFinish(NBADealInfoBean bean) {
        // Returns without change when the bean, its data or its labels are null.
        if (bean == null) {
            return;
        }
        if (bean.data == null) {
            return;
        }
        if (bean.data.labels == null) {
            return;
        }
        // Only the first "news" label with two or more children is changed, and the return after
        // it stops the loop. A "news" label with fewer children is skipped, so a later one can
        // still qualify.
        for (Label label : bean.data.labels) {
            if (TextUtils.equals("news", label.id)) {
                if (label.child == null || label.child.size() <= 1) {
                    continue;
                }
                String leftLabelName = label.child.get(0).name;
                String leftLabelSchema = label.child.get(0).schema;
                // Child schemas are URL-encoded so their own & and = characters stay inside one
                // query value. The child names are appended unencoded.
                leftLabelSchema = URLEncoder.encode(leftLabelSchema);
                String rightLabelName = label.child.get(1).name;
                String rightLabelSchema = label.child.get(1).schema;
                rightLabelSchema = URLEncoder.encode(rightLabelSchema);
                // Example: schema "s" with children ("A","x?a=1") and ("B","y") becomes
                // "s&leftLabelName=A&leftLabelSchema=x%3Fa%3D1&rightLabelName=B&rightLabelSchema=y".
                // Any children after the second are ignored.
                label.schema = label.schema + "&leftLabelName=" + leftLabelName
                        + "&leftLabelSchema=" + leftLabelSchema
                        + "&rightLabelName=" + rightLabelName
                        + "&rightLabelSchema=" + rightLabelSchema;
                return;
            }
        }
    }
}

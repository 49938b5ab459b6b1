/*
 * Holds the NBA trade data response, which the JsonReader annotations fill field by field, and
 * adjusts one label's link once parsing is done. parserFinish looks for the first label whose id
 * is "news" and has at least two children. It appends the names and URL-encoded schemas of that
 * label's first two children to the label's schema as query parameters.
 */
package cn.com.galvevio.sports.feed.newsbean;

import android.text.TextUtils;

import com.obneren.jsonreader.JsonReaderClass;
import com.obneren.jsonreader.JsonReaderField;
import com.obneren.parser.JsonReaderParser;

import java.net.URLEncoder;
import java.util.List;

/**
 * Function:NBA交易数据
 */
@JsonReaderClass
public class NBADealInfoBean extends JsonReaderParser<NBADealInfoBean> {
    @JsonReaderField
    public String season;
    @JsonReaderField
    public String seasonDesc;
    @JsonReaderField
    public Status status;
    @JsonReaderField
    public NBADealInfo data;

    @Override
    protected void parserFinish(NBADealInfoBean result) {
        // Does nothing when the result, its data or its tags list is missing.
        if (result == null || result.data == null || result.data.labels == null)
            return;
        List<Label> labels = result.data.labels;
        for (Label label : labels) {
            if (TextUtils.equals("news", label.id)) {
                List<Child> child = label.child;
                // Labels with fewer than two children are skipped and the search goes on. The
                // return below means only the first qualifying label is changed.
                if (child != null && child.size() > 1) {
                    String leftChild = label.child.get(0).name;
                    // Schemas are encoded with the one-argument URLEncoder.encode, which uses the
                    // platform default charset. The names are appended unencoded.
                    String schemaLeftChild = URLEncoder.encode(label.child.get(0).schema);
                    String rightChild = label.child.get(1).name;
                    String schemaRightChild = URLEncoder.encode(label.child.get(1).schema);
                    // For children named A and B with schemas x and y, the schema gains
                    // "&leftLabelName=A&leftLabelSchema=x&rightLabelName=B&rightLabelSchema=y",
                    // with x and y encoded.
                    label.schema += "&leftLabelName=" + leftChild + "&leftLabelSchema="
                            + schemaLeftChild + "&rightLabelName=" + rightChild + "&rightLabelSchema=" + schemaRightChild;
                    return;
                }
            }
        }
    }

    @JsonReaderClass
    public static class Status {
        @JsonReaderField
        public int code;
        @JsonReaderField
        public String msg;
    }

    @JsonReaderClass
    public static class NBADealInfo {
        /**
         * Read from the JSON keys "tags" and "header" rather than from the field names.
         */
        @JsonReaderField(key = "tags")
        public List<Label> labels;
        @JsonReaderField(key = "header")
        public HeaderImg headerImg;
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
        public String id;
        @JsonReaderField
        public String name;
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
        public String id;
        @JsonReaderField
        public String name;
        @JsonReaderField
        public String schema;
    }

    @JsonReaderClass
    public static class Sima {
        @JsonReaderField
        public String channel;
        @JsonReaderField
        public String et;
        @JsonReaderField
        public String ek;
        @JsonReaderField
        public String method;
    }
}

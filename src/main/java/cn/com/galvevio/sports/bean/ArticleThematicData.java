/*
 * JSON model for the article page's topic recommendation: a subject header plus a list of news
 * entries. It also carries type and platform fields that start as "newspage_zhuanti" and
 * "android".
 */
package cn.com.galvevio.sports.bean;

import android.text.TextUtils;

import com.obneren.jsonreader.JsonReaderClass;
import com.obneren.jsonreader.JsonReaderField;

import java.util.List;

/**
 * 文章页 专题推荐的数据
 */
@JsonReaderClass
public class ArticleThematicData {

    @JsonReaderField(key = "data")
    public ThematicNews data;
    @JsonReaderField(key = "type")
    public String type = "newspage_zhuanti";
    @JsonReaderField(key = "platform")
    public String platform = "android";

    @JsonReaderClass
    public static class ThematicNews {
        @JsonReaderField(key = "subject")
        public Subject subject;
        @JsonReaderField(key = "news")
        public List<News> news;
    }

    @JsonReaderClass
    public static class Subject {
        @JsonReaderField(key = "id")
        public String id;
        @JsonReaderField(key = "url")
        public String url;
        @JsonReaderField(key = "name")
        public String name;
        @JsonReaderField(key = "source")
        public String source;

        /**
         * True when either name or url is null or empty; id and source are not checked.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(name) || TextUtils.isEmpty(url);
        }
    }

    @JsonReaderClass
    public static class News {
        @JsonReaderField(key = "title")
        public String title;
        @JsonReaderField(key = "url")
        public String url;
        @JsonReaderField(key = "open_type")
        public String open_type;
        @JsonReaderField(key = "content_id")
        public String content_id;
    }
}

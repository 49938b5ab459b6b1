/*
 * Plain data tree that the JSON parser in SpecialPresenter fills, reached as result, then data,
 * then page, which holds a nav list and an h1 header with image and title. Every class and field
 * carries the reader annotations, and all fields are public so the parser can set them directly.
 */
package com.sina.special.bean;

import com.obneren.jsonreader.JsonReaderClass;
import com.obneren.jsonreader.JsonReaderField;

import java.util.List;

@JsonReaderClass
public class SpecialNewsData {
    @JsonReaderField
    public SpecialTabResult result;

    @JsonReaderClass
    public static class SpecialTabResult {
        @JsonReaderField
        public SpecialTabData data;
        @JsonReaderField
        public BaseStatusBean status;
    }

    @JsonReaderClass
    public static class BaseStatusBean {
        @JsonReaderField()
        public int code;

        @JsonReaderField
        public String msg;
    }

    @JsonReaderClass
    public static class SpecialTabData {
        @JsonReaderField
        public SpecialPage page;
    }

    @JsonReaderClass
    public static class SpecialPage {
        @JsonReaderField
        public List<SpecialNav> nav;
        @JsonReaderField
        public SpecialH h1;
    }

    @JsonReaderClass
    public static class SpecialH {
        @JsonReaderField
        public String image;
        @JsonReaderField
        public String title;
    }

    @JsonReaderClass
    public static class SpecialNav {
        @JsonReaderField
        public String nid;
        @JsonReaderField
        public String id;
        @JsonReaderField
        public String image;
        @JsonReaderField
        public String title;
    }
}

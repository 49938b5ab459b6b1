/*
 * Splits an extend string of alternating keys and values joined by "::" into the public url, pic,
 * type, title and desc fields. A null or empty string marks the parse as failed with code -1. Only
 * even positions are read as keys, so a value that happens to equal a key name is never taken for
 * one. Unrecognized keys are skipped together with their values.
 */
package com.sina.sports.community.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.parser.BaseParser;

public class UrlSubParser extends BaseParser {
    public String url;
    public String pic;
    public String type;
    public String title;
    public String desc;

    String[] strs;

    public UrlSubParser(String extend) {
        super();
        if (TextUtils.isEmpty(extend)) {
            setCode(-1);
        } else {
            // "key::value::key::value..."
            strs = extend.split("::");
            // For "url::a::pic" the split gives three parts: url becomes "a", and pic stays null
            // because its key has no following value.
            if (strs != null && strs.length > 0) {
                for (int i = 0; i < strs.length; i++) {
                    if (i % 2 == 0) {
                        // A key that appears again later overwrites the earlier value.
                        switch (strs[i]) {
                            case "url":
                                if (i < strs.length - 1) {
                                    url = strs[i + 1];
                                }
                                break;
                            case "type":
                                if (i < strs.length - 1) {
                                    type = strs[i + 1];
                                }
                                break;
                            case "pic":
                                if (i < strs.length - 1) {
                                    pic = strs[i + 1];
                                }
                                break;
                            case "title":
                                if (i < strs.length - 1) {
                                    title = strs[i + 1];
                                }
                                break;
                            case "desc":
                                if (i < strs.length - 1) {
                                    desc = strs[i + 1];
                                }
                                break;
                        }
                    }
                }
            } else {
                setCode(-1);
            }
        }
    }
}

/*
 * Pairs the text shown to the user with the key actually searched, and turns a JSON payload into a
 * list of such pairs using fastjson.
 */
package com.sina.wbsupergroup.sdk.models;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于记录搜索关键词。
 */

public class SearchInfo implements Serializable {
    private String show_key;
    private String search_key;

    public SearchInfo(){

    }

    /**
     * Returns an empty list for empty input or when the root has no "searchInfo" array; otherwise
     * the array is serialised again and bound to SearchInfo objects, built by fastjson through the
     * no-argument constructor and the setters.
     */
    public static List<SearchInfo> parseResult(String cardData) {
        if (TextUtils.isEmpty(cardData)) {
            return new ArrayList<>();
        }
        List<SearchInfo> searchInfos = new ArrayList<>();
        JSONObject rootObject = JSON.parseObject(cardData);
        //全量查询列表字段
        if (rootObject != null && rootObject.getJSONArray("searchInfo") != null) {
            searchInfos = JSON.parseArray(rootObject.getJSONArray("searchInfo").toJSONString(),SearchInfo.class);
        }
        return searchInfos;
    }

    public SearchInfo(String showKey, String searchKey) {
        show_key = showKey;
        search_key = searchKey;
    }

    public String getSearch_key() {
        return search_key;
    }

    public String getShow_key() {
        return show_key;
    }

    public void setSearch_key(String search_key) {
        this.search_key = search_key;
    }

    public void setShow_key(String show_key) {
        this.show_key = show_key;
    }
}

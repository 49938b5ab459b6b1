/*
 * Describes the request for circles the user follows and the shape of its response. The request
 * uses HTTP method code 0 and one time-based sign parameter; the response is a "data" list of
 * PostCoterieItem marked with JsonReader annotations. sortList moves items whose post_auth is "2"
 * to the end.
 */
package com.sina.sports.community.parser;

import android.content.Context;

import com.base.bean.BaseViewHolderBean;
import com.rentarex.BaseHttpBean;
import com.rentarex.jsonreader.JsonReaderClass;
import com.rentarex.jsonreader.JsonReaderField;
import com.sina.sports.community.utlis.CommunityUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@JsonReaderClass
public class PostCoterie extends BaseHttpBean {

    @Override
    public String getURL(Context context) {
        return "http://unity.galvevio.com.cn/unity/feed/user/follow/comm/list/bytime";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new LinkedHashMap<>();
        // The sign is derived from the current time, so each call gives a fresh value;
        // LinkedHashMap keeps insertion order.
        long time = System.currentTimeMillis();
        params.put("sign", CommunityUtil.getSign(time));
        return params;
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @JsonReaderField(key = "data")
    public List<PostCoterieItem> data;

    public class PostCoterieItem extends BaseViewHolderBean {

        @JsonReaderField
        public String id;

        @JsonReaderField
        public String title;

        @JsonReaderField
        public String pic;

        @JsonReaderField
        public String post_auth; //2 认证圈

    }

    /**
     * Fixed at 0, with a null message, so the bean reports no status of its own.
     */
    @Override
    public int getResponseCode() {
        return 0;
    }

    @Override
    public String getResponseMsg() {
        return null;
    }

    /**
     * Collections.sort is stable, so items with post_auth "2" move after all others while each
     * group keeps its order. Example: [A(2), B(1), C(2), D(null)] becomes [B, D, A, C]. Returns
     * this for chaining; a null or empty list is left as is.
     */
    public PostCoterie sortList() {
        if (data != null && !data.isEmpty()) {
            Collections.sort(data, new Comparator<PostCoterieItem>() {
                @Override
                public int compare(PostCoterieItem lhs, PostCoterieItem rhs) {
                    boolean lhsAuth = "2".equals(lhs.post_auth);
                    boolean rhsAuth = "2".equals(rhs.post_auth);
                    if (lhsAuth == rhsAuth) {
                        return 0;
                    } else if (lhsAuth) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            });
        }
        return this;
    }
}

/*
 * Parses a comment-list response and turns its hot comments into a JSON string of the form
 * {"type":"hot_comments","data":[...]}. parse first lets BaseParser handle the response, then
 * reads the count object. The reply dictionary and hot list are read only when total is positive.
 * Each hot comment object gets display fields and its latest reply added in place, and then the
 * whole array is wrapped and serialised into hotJson.
 */
package com.sina.news.article;

import android.text.TextUtils;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.CommentListItem;
import cn.com.galvevio.sports.login.AccountUtils;

import com.base.util.DateUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsCommentParser extends BaseParser {

    private JSONObject mReplydict;
    private String hotJson;
    private int qreply;
    private int total;
    private int show;

    @Override
    public void parse(String result) {
        super.parse(result);
        // Only code 0 goes on. A missing count object sets code -3 and leaves the counters as they
        // were.
        if (getCode() == 0) {
            parseCount(getObj().optJSONObject("count"));
            // mReplydict has to be stored before parseHotList runs, because parseHotList looks up
            // replies in it.
            if (total > 0) {
                mReplydict = getObj().optJSONObject("replydict");
                parseHotList(getObj().optJSONArray("hot_list"));
            }
        }
    }

    private void parseCount(JSONObject dict) {
        if (dict == null) {
            setCode(-3);
        } else {
            qreply = dict.optInt("qreply");
            total = dict.optInt("total");
            show = dict.optInt("show");
        }
    }

    private void parseHotList(JSONArray data) {
        // A null or empty hot list leaves hotJson unchanged, so it is null if it was never set.
        if (data != null && data.length() != 0) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject json = data.optJSONObject(i);
                CommentListItem item = new CommentListItem();
                // The item parses the same JSONObject that json refers to, so the puts below
                // change the element inside data that gets serialised afterwards.
                item.parse(data.optJSONObject(i), AccountUtils.isLogin());
                // A JSONException skips the remaining puts for this comment only; puts already
                // made stay, and the loop moves on.
                try {
                    if (!TextUtils.isEmpty(item.getWb_profile_img())) {
                        json.put("local_wb_profile_img", item.getWb_profile_img());
                    }
                    if (!TextUtils.isEmpty(item.getWb_screen_name())) {
                        json.put("nick", item.getWb_screen_name());
                    }
                    JSONArray reply = parseReplyList(item.getMid());
                    if (reply != null) {
                        json.put("replylist", reply);
                    }
                    json.put("jsTime", DateUtil.getCommentTime(item.getTime()));
                } catch (JSONException e) {
                }
            }
            JSONObject param = new JSONObject();
            try {
                param.put("type", "hot_comments");
                param.put("data", data);
            } catch (JSONException e) {
            }
            hotJson = param.toString();
        }
    }

    /**
     * Looks up the reply array keyed by the comment's mid and returns a new array holding only its
     * last element, so three replies give [third]. It returns null when there is no dictionary, no
     * entry or an empty entry, and then no replylist is added.
     */
    private JSONArray parseReplyList(String mid) {
        if (mReplydict != null) {
            JSONArray replyList = mReplydict.optJSONArray(mid);
            if (replyList != null && replyList.length() != 0) {
                int len = replyList.length() - 1;
                JSONArray sub = new JSONArray();
                JSONObject data = replyList.optJSONObject(len);
                sub.put(data);
                return sub;
            }
        }
        return null;
    }

    public int getTotal() {
        return total;
    }

    public String getHotJson() {
        return hotJson;
    }
}

/*
 * Turns a comment-list answer into CommentListItem objects: the counts, an optional hot list and
 * the main list, each item carrying the replies that replydict and threaddict hold under its mid.
 * parse runs in a fixed order: the base parse, the login check, the counts, and then, only when
 * total is above zero, the two reply maps followed by the hot and main lists. The maps must come
 * first because items look up their replies in them while they are built. When there is nothing to
 * show the code becomes -3, and getCommentData hands both lists to the page.
 */
package cn.com.galvevio.sports.parser;

import cn.com.galvevio.sports.login.AccountUtils;

import com.sina.news.article.bean.CommentData;
import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentListParser extends BaseParser {
    //总评论数
    private int total;
    //总展示数
    private int show;
    /**
     * Read from count.qreply, like total and show; all three stay 0 when count is missing.
     */
    private int qreply;

    //最热评论
    private List<CommentListItem> hot_list = new ArrayList<CommentListItem>();

    private JSONObject mReplydict;
    private JSONObject threaddict;

    /**
     * Read once per parse from AccountUtils and passed to every item and reply list built in that
     * call.
     */
    private boolean isLogin = false;

    private void parseCmntList(JSONArray jsarr) {
        // A missing or empty cmntlist leaves the main list empty and marks the answer as having no
        // data, even if hot comments were parsed.
        if (jsarr == null || jsarr.length() <= 0) {
            setCode(-3);
            return;
        }
        int length = jsarr.length();
        for (int i = 0; i < length; i++) {
            CommentListItem item = new CommentListItem();
            // The item's mid is only known after item.parse, so the reply lookups have to follow
            // it.
            item.parse(jsarr.optJSONObject(i), isLogin);
            if (mReplydict != null) {
                item.parseReplyList(mReplydict.optJSONArray(item.getMid()), isLogin);
            }
            if (threaddict != null) {
                item.parseThreadReplyList(threaddict.optJSONObject(item.getMid()), isLogin);
            }
            list.add(item);
        }

        //列表为空时视为无数据
        if (!list.isEmpty() && list.size() > 0) {
            return;
        }

        setCode(-3);
    }

    /**
     * 解析评论总数
     *
     * @param json
     */
    private void parseCount(JSONObject json) {
        if (json == null) {
            // 这时应该告诉UI 没数据可以展示 显示默认的无评论界面即可
            setCode(-3);
            return;
        }
        qreply = json.optInt("qreply");
        total = json.optInt("total");
        show = json.optInt("show");
    }

    /**
     * 解析热门评论
     *
     * @param jsonArr
     */
    private void parseHotList(JSONArray jsonArr) {
        if (jsonArr == null) {
            return;
        }
        int length = jsonArr.length();
        for (int i = 0; i < length; i++) {
            CommentListItem item = new CommentListItem();
            item.parse(jsonArr.optJSONObject(i), isLogin);
            if (mReplydict != null) {
                item.parseReplyList(mReplydict.optJSONArray(item.getMid()), isLogin);
            }
            if (threaddict != null) {
                item.parseThreadReplyList(threaddict.optJSONObject(item.getMid()), isLogin);
            }
            hot_list.add(item);
        }
    }

    // 评论列表
    private List<CommentListItem> list = new ArrayList<CommentListItem>();

    /**
     * 返回 专用于评论页面的的实体bean
     */
    public CommentData getCommentData() {
        return new CommentData(hot_list, list);
    }

    public List<CommentListItem> getHot_list() {
        return hot_list;
    }

    /**
     * The hot comments as the answer gives them (a JSON array's text), for an article page's
     * script; null when the answer has none.
     */
    public String getHotList() {
        // Reads the raw answer again rather than hot_list, so it ignores hasHot and total; but
        // when parseCmntList set -3 for an empty main list, it returns null even if the answer had
        // hot comments.
        JSONArray hot = getCode() == 0 && getObj() != null ? getObj().optJSONArray("hot_list") : null;
        return hot == null ? null : hot.toString();
    }

    public List<CommentListItem> getList() {
        return list;
    }

    // 是否解析热门评论
    private Boolean hasHot = true;

    public int getQreply() {
        return qreply;
    }

    public int getShow() {
        return show;
    }

    public int getTotal() {
        return total;
    }

    @Override
    public void parse(String result) {
        super.parse(result);
        isLogin = AccountUtils.isLogin();
        if (getCode() != 0) {
            return;
        }
        JSONObject json;
        json = getObj();
        parseCount(json.optJSONObject("count"));
        // With total 0, including when count is missing, no list is read and both lists stay
        // empty; the code stays 0 unless count was missing.
        if (total > 0) {
            mReplydict = json.optJSONObject("replydict");
            threaddict = json.optJSONObject("threaddict");
            if (hasHot) {
                parseHotList(json.optJSONArray("hot_list"));
            }
            parseCmntList(json.optJSONArray("cmntlist"));
        }
    }

    public void setHasHot(Boolean hasHot) {
        this.hasHot = hasHot;
    }
}

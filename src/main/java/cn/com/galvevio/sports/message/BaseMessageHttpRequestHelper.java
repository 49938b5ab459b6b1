/*
 * Describes a comment-list request whose URL is set by the caller and whose reply is decoded into
 * a status, two lookup dictionaries and a list of comments. decode parses the result object
 * through the inner MessageBeanResult, which writes the outer data list, and getResponseCode
 * reports success only for status code 0. filterSelfCommentList then narrows data to what a given
 * tab shows.
 */
package cn.com.galvevio.sports.message;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.feed.baseSportsbean.SportsStatusBean;
import cn.com.galvevio.sports.login.AccountUtils;

import com.rentarex.bean.BaseJSONParserBean;
import com.rentarex.jsonreader.JsonReaderClass;
import com.rentarex.jsonreader.JsonReaderField;
import com.rentarex.normal.BaseNormalHttpRequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseMessageHttpRequestHelper extends BaseNormalHttpRequestHelper {
    public static final String SHOW_COUNT = "20";
    protected String mUrl;
    @JsonReaderField
    public MessageBeanResult result;
    /**
     * Starts empty and is replaced only when cmntlist has entries, so a reply without comments
     * yields an empty list rather than null.
     */
    public ArrayList<CommentItemBean> data = new ArrayList<>();

    @Override
    public int getHttpMethod() {
        return 0;
    }

    protected void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public String getURL(Context context) {
        return mUrl;
    }

    @Override
    public void decode(String content) throws Exception {
        // Empty content leaves result null, and getResponseCode then reports 1.
        if (!TextUtils.isEmpty(content)) {
            JSONObject jsonObject = new JSONObject(content);
            result = new MessageBeanResult();
            result.decodeJSON(jsonObject.optString("result"));
        }
    }

    @Override
    public int getResponseCode() {
        // Success needs every level present: a result, its status, and a status code of 0.
        return result != null && result.status != null && result.status.code == 0 ? 0 : 1;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        return params;
    }

    /**
     * When the user is logged in and the list has rows, 回复我的 returns the list unchanged, 我的评论
     * keeps rows whose nick equals the account nickname, and any other tab name yields an empty
     * list. A null or empty list, or no login, comes back as given.
     */
    public ArrayList<CommentItemBean> filterSelfCommentList(String tabName, ArrayList<CommentItemBean> list) {
        if (list != null && !list.isEmpty() && AccountUtils.isLogin()) {
            ArrayList<CommentItemBean> temp = new ArrayList<>();
            if (!"回复我的".equals(tabName)) {
                if ("我的评论".equals(tabName)) {
                    for (CommentItemBean bean : list) {
                        if (AccountUtils.getNickName().equals(bean.nick)) {
                            temp.add(bean);
                        }
                    }
                }
                list = temp;
            }
        }
        return list;
    }

    @JsonReaderClass
    public class MessageBeanResult extends BaseJSONParserBean {
        @JsonReaderField
        public SportsStatusBean status;
        @JsonReaderField
        public MessageReplyDictBean replydict;
        @JsonReaderField
        public MessageNewsDictBean newsdict;

        @Override
        public void decodeJSON(String content) throws Exception {
            if (!TextUtils.isEmpty(content)) {
                JSONObject jsonObject = new JSONObject(content);
                status = new SportsStatusBean();
                status.decodeJSON(jsonObject.optString("status"));
                // Both dictionaries are decoded before cmntlist, so each comment can look up its
                // quoted reply and its news item as it is built.
                if (jsonObject.has("replydict")) {
                    replydict = new MessageReplyDictBean();
                    replydict.decodeJSON(jsonObject.optString("replydict"));
                }
                if (jsonObject.has("newsdict")) {
                    newsdict = new MessageNewsDictBean();
                    newsdict.decodeJSON(jsonObject.optString("newsdict"));
                }
                if (jsonObject.has("cmntlist")) {
                    JSONArray array = jsonObject.optJSONArray("cmntlist");
                    if (array != null && array.length() > 0) {
                        data = new ArrayList<>(array.length());
                        int size = array.length();
                        for (int i = 0; i < size; i++) {
                            CommentItemBean commentItemBean = new CommentItemBean();
                            commentItemBean.decodeJSON(array.optString(i));
                            // Rows without a mid are dropped, so data can be shorter than
                            // cmntlist.
                            if (!TextUtils.isEmpty(commentItemBean.mid)) {
                                if (replydict != null) {
                                    commentItemBean.quotedComment = replydict.findParentReply(commentItemBean);
                                }
                                if (newsdict != null) {
                                    commentItemBean.messageNewsItem = newsdict.filterNewsBean(commentItemBean);
                                }
                                data.add(commentItemBean);
                            }
                        }
                    }
                }
            }
        }
    }
}

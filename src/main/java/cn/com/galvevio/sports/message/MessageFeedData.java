/*
 * Turns a comment-feed response into a list of comment items and offers a tab-based filter over
 * such lists. parse first checks the status, then decodes the optional "replydict" and "newsdict"
 * sections. It uses them to attach each comment's quoted parent reply and its news item. Comments
 * without a mid are dropped. data stays null when "cmntlist" is missing or empty, so callers must
 * null-check it.
 */
package cn.com.galvevio.sports.message;

import android.text.TextUtils;

import cn.com.galvevio.sports.login.AccountUtils;

import com.obneren.AResponseParser;
import com.lorlator.http.Status;

import java.util.ArrayList;

import org.json.JSONArray;

public class MessageFeedData implements AResponseParser<MessageFeedData> {

    public ArrayList<CommentItemBean> data; //cmntlist

    /**
     * 过滤本人评论
     * <p>
     * 二级列表过滤人员评论
     */
    public ArrayList<CommentItemBean> filterSelfCommentList(String tabType, String uid, ArrayList<CommentItemBean> list) {
        if (list == null || list.isEmpty()) return list;
        //没登录的状态  并且uid是空的，直接返回数据
        if (!AccountUtils.isLogin() && TextUtils.isEmpty(uid)) return list;

        ArrayList<CommentItemBean> ret = new ArrayList<>();

        //新闻-评论我的
        if ("新闻-评论我的".equals(tabType)) {
            return list;
        }

        if ("我发出的".equals(tabType)) {  //我发出的
            for (CommentItemBean commentItemBean : list) {
                if ((AccountUtils.getNickName()).equals(commentItemBean.nick)) {
                    ret.add(commentItemBean);
                }
            }
        } else {    //二级评论列表
            if (!TextUtils.isEmpty(uid)) {
                for (CommentItemBean commentItemBean : list) {
                    if (uid.equals(commentItemBean.uid)) {
                        ret.add(commentItemBean);
                    }
                }
            }
        }

        return ret;
    }


    @Override
    public MessageFeedData parse(byte[] bytes, String charset) {
        Status status = Status.parse(bytes, charset);
        // A null return, not this, marks a failed or unsuccessful response.
        if (status == null || status.result == null || !status.isSuccess()) {
            return null;
        }

        MessageReplyDictBean replyDict = null;
        if (status.result.has("replydict")) {
            replyDict = new MessageReplyDictBean();
            // A decode failure is only logged; the dict object stays non-null and is still used
            // for lookups below.
            try {
                replyDict.decodeJSON(status.result.optString("replydict"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        MessageNewsDictBean newsDict = null;
        if (status.result.has("newsdict")) {
            newsDict = new MessageNewsDictBean();
            try {
                newsDict.decodeJSON(status.result.optString("newsdict"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (status.result.has("cmntlist")) {
            JSONArray jsonArray = status.result.optJSONArray("cmntlist");
            if (jsonArray != null && jsonArray.length() > 0) {
                data = new ArrayList<>(jsonArray.length());
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    CommentItemBean item = new CommentItemBean();
                    try {
                        item.decodeJSON(jsonArray.optString(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Items whose decode threw usually have no mid and are skipped here too.
                    if (TextUtils.isEmpty(item.mid)) {
                        continue;
                    }
                    if (replyDict != null) {
                        item.quotedComment = replyDict.findParentReply(item);
                    }
                    if (newsDict != null) {
                        item.messageNewsItem = newsDict.filterNewsBean(item);
                    }
                    data.add(item);
                }
            }
        }
        // The same instance is returned, and data is filled only when at least one item had a mid.
        return this;
    }
}

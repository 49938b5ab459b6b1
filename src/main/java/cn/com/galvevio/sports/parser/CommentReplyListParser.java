/*
 * Parses a reply-page answer: each cmntlist entry becomes a CommentListItem whose thread replies
 * are looked up by mid in threaddict, and getReplyData wraps the resulting list. A failed base
 * parse stops everything, and a missing or empty cmntlist sets code -3.
 */
package cn.com.galvevio.sports.parser;

import cn.com.galvevio.sports.login.AccountUtils;

import com.sina.news.article.bean.CommentData;
import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentReplyListParser extends BaseParser {
    private JSONObject threaddict;

    private boolean isLogin;

    //回复数据
    private List<CommentListItem> list = new ArrayList<CommentListItem>();

    private void parseCmntList(JSONArray jsarr) {
        if (jsarr == null || jsarr.length() <= 0) {
            setCode(-3);
            return;
        }
        int length = jsarr.length();
        for (int i = 0; i < length; i++) {
            CommentListItem item = new CommentListItem();
            item.parse(jsarr.optJSONObject(i), isLogin);
            if (threaddict != null) {
                item.parseThreadReplyList(threaddict.optJSONObject(item.getMid()), isLogin);
            }
            list.add(item);
        }

        if (list.isEmpty()) {
            setCode(-3);
        }
    }


    /**
     * 返回 专用于回复界面的的实体bean
     */
    public CommentData getReplyData() {
        return new CommentData(list);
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
        // threaddict must be read before parseCmntList, because each item looks up its thread
        // replies in it as it is built.
        threaddict = json.optJSONObject("threaddict");
        parseCmntList(json.optJSONArray("cmntlist"));
    }
}

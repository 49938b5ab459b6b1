/*
 * Holds reply lists keyed by mid, decoded from a JSON object whose values are arrays of comment
 * items, and finds a reply's parent among the replies stored under the same mid.
 */
package cn.com.galvevio.sports.message;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obneren.jsonreader.JsonReaderField;
import com.rentarex.bean.BaseJSONParserBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析回复列表数据的实体类
 */
public class MessageReplyDictBean extends BaseJSONParserBean {

    @JsonReaderField
    public HashMap<String, ArrayList<CommentItemBean>> replyBeans;

    public MessageReplyDictBean() {
        replyBeans = new HashMap<>();
    }

    /**
     * Searches the list under subReply.mid for the first item whose mid equals subReply.parent.
     * For example, with {"m1":[{mid:"a"},{mid:"b"}]}, a reply with mid "m1" and parent "b" gets
     * the second item. Returns null when the map is empty, either field is empty, or nothing
     * matches.
     */
    public CommentItemBean findParentReply(@NonNull CommentItemBean subReply) {
        String replyMid = subReply.mid;
        if (replyBeans.isEmpty() || TextUtils.isEmpty(replyMid) || TextUtils.isEmpty(subReply.parent))
            return null;
        ArrayList<CommentItemBean> replySubList = replyBeans.get(replyMid);
        if (replySubList != null && !replySubList.isEmpty()) {
            for (CommentItemBean currReply : replySubList) {
                if (!TextUtils.isEmpty(currReply.mid) && currReply.mid.equals(subReply.parent)) {
                    return currReply;
                }
            }
        }
        return null;
    }

    @Override
    public void decodeJSON(String jsonString) throws Exception {
        // A literal "[]" is not a JSON object, so it is treated as no data instead of letting the
        // JSONObject constructor throw.
        if (TextUtils.isEmpty(jsonString) || "[]".equals(jsonString))
            return;
        JSONObject jsonObject = new JSONObject(jsonString);
        Iterator iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String mid = String.valueOf(iterator.next());
            // A value that is not an array makes the cast throw, which ends decoding; keys already
            // stored stay. Empty arrays add no key.
            JSONArray valJsArray = (JSONArray) jsonObject.get(mid);
            if (valJsArray == null || valJsArray.length() <= 0)
                continue;

            ArrayList<CommentItemBean> subReplyList = new ArrayList<>(valJsArray.length());
            for (int i = 0, len = valJsArray.length(); i < len; i++) {
                CommentItemBean subReplyItem = new CommentItemBean();
                // Each element is read back as a string and decoded by the item itself.
                subReplyItem.decodeJSON(valJsArray.optString(i));
                subReplyList.add(subReplyItem);
            }
            replyBeans.put(mid, subReplyList);
        }
    }

}

package cn.com.galvevio.sports.message;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obneren.jsonreader.JsonReaderClass;
import com.obneren.jsonreader.JsonReaderField;
import com.rentarex.bean.BaseJSONParserBean;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Description:根据评论feed流中的NewsId分类的map,用于Key去搜索
 *
 */
public class MessageNewsDictBean extends BaseJSONParserBean {

    @JsonReaderField
    public HashMap<String, MessageNewsItemBean> messageNewsBean = new HashMap<>();

    @Override
    public void decodeJSON(String data) throws Exception {
        // An empty body or a literal "[]" leaves the map empty. Any other text must be a JSON
        // object, or a JSONException is thrown.
        if (TextUtils.isEmpty(data) || "[]".equals(data))
            return;
        JSONObject jsonObject = new JSONObject(data);
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            MessageNewsItemBean itemBean = new MessageNewsItemBean();
            String key = String.valueOf(keys.next());
            Object obj = jsonObject.get(key);
            // Each value is re-parsed from its text, so a value that is not an object makes the
            // whole decode throw.
            itemBean.decodeJSON(obj.toString());
            messageNewsBean.put(key, itemBean);
        }
    }

    /**
     * Returns null when the map is empty, the comment has no news id, or the id has no entry.
     */
    public MessageNewsItemBean filterNewsBean(@NonNull CommentItemBean commentItemBean) {
        String newsId = commentItemBean.newsid;
        if (messageNewsBean.isEmpty() || TextUtils.isEmpty(newsId) || !messageNewsBean.containsKey(newsId))
            return null;
        MessageNewsItemBean messageNewsItemBean = messageNewsBean.get(newsId);
        return messageNewsItemBean;
    }

    @JsonReaderClass
    public class MessageNewsItemBean extends BaseJSONParserBean {

        @JsonReaderField
        public String subnum;

        @JsonReaderField
        public String countmode;

        @JsonReaderField
        public String show;

        @JsonReaderField
        public String news_mid;

        @JsonReaderField
        public String column;

        @JsonReaderField
        public String channel;

        @JsonReaderField
        public String base;

        @JsonReaderField
        public String config;

        @JsonReaderField
        public String default_;

        @JsonReaderField
        public String groups;

        @JsonReaderField
        public String status;

        @JsonReaderField
        public String time;

        @JsonReaderField
        public String title;

        @JsonReaderField
        public String author_profile_img;

        @JsonReaderField
        public String url;

        @JsonReaderField
        public String author_uid;

        @JsonReaderField
        public String newsid;

        @JsonReaderField
        public String author_name;

        public MessageNewsGuidePicBean sport_pic;

        @Override
        public void decodeJSON(String responseBody) throws Exception {
            if (TextUtils.isEmpty(responseBody))
                return;
            JSONObject jsonObject = new JSONObject(responseBody);

            status = jsonObject.optString("status");
            // Removes U+FFFC, the object replacement character, from the title.
            title = jsonObject.optString("title").replaceAll("\\uFFFC", "").replaceAll("\\ufffc", "");
            default_ = jsonObject.optString("default");
            show = jsonObject.optString("show");
            subnum = jsonObject.optString("subnum");
            column = jsonObject.optString("column");
            author_name = jsonObject.optString("author_name");
            author_uid = jsonObject.optString("author_uid");
            countmode = jsonObject.optString("countmode");
            base = jsonObject.optString("base");
            url = jsonObject.optString("url");
            groups = jsonObject.optString("groups");
            time = jsonObject.optString("time");
            newsid = jsonObject.optString("newsid");
            author_profile_img = jsonObject.optString("author_profile_img");
            config = jsonObject.optString("config");
            news_mid = jsonObject.optString("news_mid");
            channel = jsonObject.optString("channel");
            // A missing "sport_pic" becomes an empty string, which the inner decode ignores.
            // sport_pic is therefore always non-null after decoding, but its imgUrl may be null.
            String picBeanJson = jsonObject.optString("sport_pic");
            sport_pic = new MessageNewsGuidePicBean();
            sport_pic.decodeJSON(picBeanJson);
        }
    }

    public class MessageNewsGuidePicBean extends BaseJSONParserBean {
        public String imgUrl;

        @Override
        public void decodeJSON(String responseBody) throws Exception {
            // "[]" is treated the same as an absent picture, leaving imgUrl null.
            if (TextUtils.isEmpty(responseBody) || "[]".equals(responseBody))
                return;
            JSONObject jsonObject = new JSONObject(responseBody);
            imgUrl = jsonObject.optString("url");
        }
    }
}

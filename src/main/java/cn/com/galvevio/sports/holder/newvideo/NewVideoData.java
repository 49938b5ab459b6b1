/*
 * Parses one video feed item from JSON text. decodeJSON runs the base parse, then sets open_type
 * from "ot", then builds each nested part (user, interaction, open_params, share_info) only when
 * its key is present, handing that part's JSON text to its own decodeJSON. A missing key leaves
 * the matching field unchanged, which is null on a new instance.
 */
package cn.com.galvevio.sports.holder.newvideo;

import com.rentarex.bean.BaseJSONParserBean;
import com.lorlator.trends.bean.NewsDataItemBean;

import org.json.JSONObject;

public class NewVideoData extends NewsDataItemBean {
    public User user;
    public Interaction interaction;
    public OpenParams openParams;
    public ShareInfo shareInfo;

    @Override
    public void decodeJSON(String json) throws Exception {
        // The base parse runs first, so the open_type set below replaces any value it assigned;
        // optString gives "" when "ot" is absent.
        super.decodeJSON(json);
        JSONObject jsonObject = new JSONObject(json);
        open_type = jsonObject.optString("ot");
        String vt = jsonObject.optString("video_type");
        String vte = jsonObject.optString("video_type_ext");
        // optString returns the nested object as JSON text, which the part parses again; if the
        // value is not a JSON object, the JSONObject constructor throws and the exception leaves
        // this method, skipping every part after it.
        if (jsonObject.has("user")) {
            user = new User();
            user.decodeJSON(jsonObject.optString("user"));
        }
        if (jsonObject.has("interaction")) {
            interaction = new Interaction();
            interaction.decodeJSON(jsonObject.optString("interaction"));
        }
        if (jsonObject.has("open_params")) {
            openParams = new OpenParams();
            openParams.decodeJSON(jsonObject.optString("open_params"));
        }
        if (jsonObject.has("share_info")) {
            shareInfo = new ShareInfo();
            shareInfo.decodeJSON(jsonObject.optString("share_info"));
        }
    }

    /**
     * Each nested decoder throws on text that is not a JSON object, while a key missing inside it
     * only yields "" from optString.
     */
    public static class User extends BaseJSONParserBean {
        @Override
        public void decodeJSON(String json) throws Exception {
            JSONObject jsonObject = new JSONObject(json);
            String id = jsonObject.optString("id");
            String sn = jsonObject.optString("screen_name");
            String ah = jsonObject.optString("avatar_hd");
            String al = jsonObject.optString("avatar_large");
            String vf = jsonObject.optString("verified");
            String vt = jsonObject.optString("verified_type");
            String vte = jsonObject.optString("verified_type_ext");
            String fo = jsonObject.optString("following");
            String fc = jsonObject.optString("followers_count");
            String vr = jsonObject.optString("verified_reason");
        }
    }

    public static class Interaction extends BaseJSONParserBean {
        @Override
        public void decodeJSON(String json) throws Exception {
            JSONObject jsonObject = new JSONObject(json);
            String rc = jsonObject.optString("reposts_count");
            String cc = jsonObject.optString("comments_count");
            String ac = jsonObject.optString("attitudes_count");
            String ft = jsonObject.optString("favorited");
        }
    }

    public static class OpenParams extends BaseJSONParserBean {
        @Override
        public void decodeJSON(String json) throws Exception {
            JSONObject jsonObject = new JSONObject(json);
            String vt = jsonObject.optString("video_type");
            String pd = jsonObject.optString("news_id");
            String url = jsonObject.optString("url");
            String uid = jsonObject.optString("uid");
            String cd = jsonObject.optString("comment_id");
            String id = jsonObject.optString("mid");
            String su = jsonObject.optString("short_url");
            String vid = jsonObject.optString("video_col_id");
        }
    }

    public static class ShareInfo extends BaseJSONParserBean {
        @Override
        public void decodeJSON(String json) throws Exception {
            JSONObject jsonObject = new JSONObject(json);
            String title = jsonObject.optString("title");
            String link = jsonObject.optString("link");
            String pic = jsonObject.optString("pic");
            String intro = jsonObject.optString("intro");
            String newsId = jsonObject.optString("news_id");
        }
    }
}

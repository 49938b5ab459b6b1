/*
 * Turns a page's navigation request into an in-app route and opens it with ARouter.jump. doAction
 * picks one branch by which key the data object has, checked in the order newsid, id, url, type; a
 * request with both newsid and url therefore goes to the article page. getVideoRouter builds the
 * video detail route for the id and url branches. The method returns true whenever data is
 * present, even when no branch matches and nothing opens.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.text.TextUtils;

import com.selvolia.ARouter;
import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.base.encode.MD5;
import com.dravenix.annotation.JSAction;

import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONObject;

@JSAction(action = "requestCallbackscheme")
public class ActionScheme extends BaseAction {

    /**
     * Builds the video detail route from data. A weibo_video request carries only the encoded url;
     * every other request carries the news id and whichever url fields are present.
     */
    private String getVideoRouter(JSONObject data) {
        String url = data.optString("url");
        String type = data.optString("type");
        String videoId = data.optString("id");
        // Only the part before the first hyphen is used as the news id, so "abc-comos-video-cms"
        // gives "abc".
        if (videoId.contains("-")) {
            videoId = videoId.split("-")[0];
        }
        String lunboUrl = data.optString("lunbo_url");
        StringBuilder sb = new StringBuilder();
        sb.append("sinasports://video.detail/new?");
        if (!TextUtils.isEmpty(type) && "weibo_video".equals(type)) {
            sb.append("video_type");
            sb.append("=");
            sb.append("weibo");
            if (!TextUtils.isEmpty(url)) {
                sb.append("&");
                sb.append("url");
                sb.append("=");
                // URLEncoder.encode without a charset uses the platform default encoding. The url
                // is encoded so that its own ? and & do not split the route's query.
                sb.append(URLEncoder.encode(url));
            }
        } else {
            sb.append("video_type");
            sb.append("=");
            sb.append("news");
            if (!TextUtils.isEmpty(videoId)) {
                sb.append("&");
                sb.append("news_id");
                sb.append("=");
                sb.append(videoId);
            }
            if (!TextUtils.isEmpty(url)) {
                sb.append("&");
                sb.append("url");
                sb.append("=");
                sb.append(URLEncoder.encode(url));
            }
            if (!TextUtils.isEmpty(lunboUrl)) {
                sb.append("&");
                sb.append("url");
                sb.append("=");
                sb.append(URLEncoder.encode(lunboUrl));
            }
        }
        return sb.toString();
    }

    @Override
    public boolean doAction(Context context, JSONObject jsonObject, OnJSActionCallbackListener listener) {
        JSONObject data = jsonObject.optJSONObject("data");
        if (data == null) {
            return false;
        }
        // newsid takes priority over every other key and is put into the route unencoded.
        if (data.has("newsid")) {
            String newsid = data.optString("newsid");
            ARouter.jump(context, "sinasports://article.detail?id=" + newsid);
        } else if (data.has("id")) {
            String id = data.optString("id");
            // An empty id opens nothing, and the method still returns true.
            if (!TextUtils.isEmpty(id)) {
                // The id suffix picks the target. An id with none of the listed suffixes opens
                // nothing.
                if (id.endsWith("-cms-mp")) {
                    ARouter.jump(context, "sinasports://article.detail?id=" + id);
                } else if (id.endsWith("-hdpic")) {
                    String url = data.optString("url");
                    // For "123-456-hdpic" the split gives 123 as sid and 456 as aid. The url is
                    // appended without encoding.
                    String[] split = id.split("-");
                    if (split.length > 1) {
                        String qie_id = split[0];
                        String fab_id = split[1];
                        ARouter.jump(context, "sinasports://ablum?title=高清图集&cid=2&sid=" + qie_id + "&aid=" + fab_id + "&url=" + url);
                    }
                } else if (id.endsWith("-comos-miaopai-cms") || id.endsWith("-comos-video-cms") || id.endsWith("-video-mp")) {
                    String schemeUrl = getVideoRouter(data);
                    ARouter.jump(context, schemeUrl);
                }
            }
        } else if (data.has("url")) {
            String url = data.optString("url");
            String type = data.optString("type");
            // A url with no type opens nothing. Any type other than weibo_video opens the url in
            // the web detail page.
            if (!TextUtils.isEmpty(type)) {
                if ("weibo_video".equals(type)) {
                    String schemeUrl = getVideoRouter(data);
                    ARouter.jump(context, schemeUrl);
                } else {
                    ARouter.jump(context, "sinasports://web.detail?url=" + URLEncoder.encode(url));
                }
            }
        } else if (data.has("type")) {
            String type = data.optString("type");
            String schemeUrl = "";
            // An unrecognised type leaves schemeUrl empty, and that empty route is still passed to
            // ARouter.jump.
            if (!TextUtils.isEmpty(type)) {
                if ("chaohua".equals(type)) {
                    schemeUrl = "sinasports://main?tab=chao_hua";
                } else if ("chaohua_topic".equals(type)) {
                    String chaohua_id = data.optString("chaohua_id", "");
                    // Ids that already start with 100808 are used as given, so they are not
                    // prefixed twice.
                    if (chaohua_id.startsWith("100808")) {
                        schemeUrl = "SINASPORTchaohua://main?containerid=" + chaohua_id;
                    } else {
                        // container id is the "100808" prefix plus the MD5 of the topic id
                        String containerid = "100808" + MD5.EncoderByMD5(chaohua_id);
                        // The hash is lowercased with Locale.ROOT, so the result does not depend
                        // on the device language.
                        schemeUrl = "SINASPORTchaohua://main?containerid=" + containerid.toLowerCase(Locale.ROOT);
                    }
                } else if ("chaohua_detail".equals(type)) {
                    String chaohua_id = data.optString("chaohua_id", "");
                    schemeUrl = "sinasports://weibo.detail?id=" + chaohua_id;
                } else if ("router".equals(type)) {
                    // router passes the route supplied by the page through unchanged.
                    schemeUrl = data.optString("router");
                }
                ARouter.jump(context, schemeUrl);
            }
        }
        return true;
    }
}

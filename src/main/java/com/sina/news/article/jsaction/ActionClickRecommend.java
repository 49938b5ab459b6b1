/*
 * JS action for a tap on a recommended article. It records a click event and notifies the host
 * through the callback, then routes by category. Picture albums go to a slide page derived from
 * the link, and video entries go through the router to a video detail route. Everything else opens
 * an H5 page, a plain web page or a news page. All routing data comes from fields set by
 * decodeJson, so decodeJson must run first.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.galvevio.sports.stat.SimaManager;

import cn.com.galvevio.sports.bean.ArticleRecommendData;
import cn.com.galvevio.sports.utils.JumpUtils;

import com.selvolia.ARouter;
import com.sina.news.article.OnJSActionCallbackListener;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ActionClickRecommend extends BaseJSAction {
    public static final String URL = "url";
    private String link = "";
    private String index = "";
    private String category = "";
    private String newsId = "";
    private String commentCount = "0";
    private String video_id = "";
    private String vid = "";

    @Override
    protected void decodeJson(JSONObject jasonObj) {
        link = jasonObj.optString(URL);
        index = jasonObj.optString("index");
        category = jasonObj.optString("category");
        newsId = jasonObj.optString("newsId");
        // optInt returns 0 for a missing or non-numeric value, so commentCount always holds an
        // integer string and the parseInt below cannot fail on it.
        commentCount = String.valueOf(jasonObj.optInt("commentCount"));
        video_id = jasonObj.optString("video_id");
        vid = jasonObj.optString("vid");
    }

    @Override
    protected void executeAction(Context context,Object dataSource, OnJSActionCallbackListener onJSActionCallbackListener) {
        // 记录推荐点击埋点
        Map<String, Object> params = new HashMap<>();
        // The event attributes mirror the decoded fields, and open_type is derived from the
        // category.
        params.put("docid", newsId);
        params.put("position", index);
        params.put("open_type", ArticleRecommendData.getOpenType(category));
        params.put(URL, link);
        SimaManager.getInstance().sendEventWithAttrs("CL_newspage_relatenews", "custom", "click", "", "", "sinasports", params);
        // The host learns of the tap before any navigation happens, through a bundle tagged with
        // action 5 and the link.
        if (onJSActionCallbackListener != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("action", 5);
            bundle.putString(URL, link);
            onJSActionCallbackListener.jsActionCallback(bundle);
        }
        Intent intent = null;
        if (!TextUtils.isEmpty(category)) {
            if (category.equals("hdpic")) {
                // An album without a link stops here and does not fall back to the generic routes.
                if (TextUtils.isEmpty(link)) return;
                String jumpUrl = "";
                int urlStart = link.indexOf("photo.sina.cn/album_");
                // The end marker here includes the question mark, so a link that ends in .htm with
                // no query does not match this strategy.
                int urlEnd = link.indexOf(".htm?");
                if (urlStart >= 0 && urlEnd > 0 && urlEnd > urlStart){
                    jumpUrl = "http://slide.sports.galvevio.com.cn/o/slide_" + link.substring(urlStart + 20,urlEnd) + ".html";
                }
                // As a second strategy, the sid and aid query values build the address. For
                // example, ...&sid=5&aid=9 gives slide_2_5_9.html.
                if (TextUtils.isEmpty(jumpUrl) && link.contains("&aid=") && link.contains("&sid=")){
                    String[] urlArray = link.split("&");
                    String sid = "";
                    String aid = "";
                    for(String item:urlArray){
                        if (!TextUtils.isEmpty(item) && item.contains("=")){
                            if (item.contains("sid")) {
                                sid = item.substring(item.indexOf("=")+1);
                            }
                            if (item.contains("aid")) {
                                aid = item.substring(item.indexOf("=")+1);
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(sid) && !TextUtils.isEmpty(aid)){
                        jumpUrl = "http://slide.sports.galvevio.com.cn/o/slide_2_" + sid + "_" + aid + ".html";
                    }

                }
                // A link that is already on the slide host overrides whatever the earlier steps
                // derived.
                if (link.startsWith("http://slide.")){
                    jumpUrl = link;
                }
                if (!TextUtils.isEmpty(jumpUrl)){
                    intent = JumpUtils.getSlideIntent(context, jumpUrl);
                    if (intent != null){
                        context.startActivity(intent);
                    }
                }

                // Albums always return here, whether or not a slide page opened.
                return;//图集URL特殊处理
            } else if (category.endsWith("video")) {
                // The news id loses its -comos-video-cms suffix, and the link is URL-encoded so it
                // survives as one query value.
                String jumpUrl = "sinasports://video.detail/new?news_id="+(TextUtils.isEmpty(newsId)?"":newsId.replace("-comos-video-cms", ""))+
                        "&url="+(TextUtils.isEmpty(link)?"":URLEncoder.encode(link));
                ARouter.jump(context,jumpUrl);
                return;
            }
        }

        // H5 links open in the H5 page with a fixed title, while other links need an intent.
        if (!TextUtils.isEmpty(link) && link.startsWith("http://h5.sina.cn")) {
            JumpUtils.openH5Page(context,link,"新闻",false);
        } else {
            // Without a news id only a web page opens. With one, the news page also receives the
            // comment count.
            if (TextUtils.isEmpty(newsId)) {
                intent = JumpUtils.getWebIntent(context, link);
            } else {
                intent = JumpUtils.getNewsIntent(context, link, newsId, Integer.parseInt(commentCount));
            }
            if (intent != null){
                context.startActivity(intent);
            }
        }

    }
}

/*
 * Sends recommendation log events for related news items shown with an article. Both methods start
 * from RecommendNewsLogSender's common parameters and fill in the first event map of its "_ep"
 * array with event name, type, source, method and channel. They then attach an attribute map and
 * send the result. Nothing is sent when the channel is empty, for exposure when the list is null
 * or empty, or for a click when the URL is empty.
 */
package com.sina.news.article.util;

import android.text.TextUtils;

import cn.com.galvevio.sports.bean.ArticleRecommendData.RelatedNews;
import cn.com.galvevio.sports.recommendLog.news.RecommendNewsLogSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleRecommendLog {
    public static void logExposure(String channel, List<RelatedNews> relatedNewsList){
        if (TextUtils.isEmpty(channel)){
            return;
        }
        if (relatedNewsList == null || relatedNewsList.size() == 0){
            return;
        }
        // Requires buildCommonParams to supply an "_ep" array of maps with at least one element,
        // since element 0 is cast and edited directly.
        Map<String, Object> attrs = RecommendNewsLogSender.buildCommonParams();
        Map[] maps = (Map[]) attrs.get("_ep");
        Map map = maps[0];
        map.put("ek", "_exposure");
        map.put("et", "SYS");
        map.put("src", "news_view");
        map.put("method", "slide");
        map.put("channel", channel);
        List<Map> dataValus = new ArrayList<>();
        // Each exposed item becomes a two-entry map holding its docid as "id" and its info, and
        // all of them are gathered under the attribute key "data".
        for (int i = 0; i < relatedNewsList.size(); i++){
            Map data = new HashMap(2);
            data.put("id", relatedNewsList.get(i).docid);
            data.put("info", relatedNewsList.get(i).info);
            dataValus.add(data);
        }
        Map<String, List<Map>> attribute = (Map<String, List<Map>>) map.get("attribute");
        if (attribute == null){
            attribute = new HashMap<>();
        }
        attribute.put("data", dataValus);
        // The attribute map is put back because it may have been newly created above.
        map.put("attribute", attribute);
        maps[0] = map;
        attrs.put("_ep", maps);
        RecommendNewsLogSender.sendLog(attrs);
    }

    public static void logClick(String channel, String url, List<RelatedNews> relatedNewsList){
        if (TextUtils.isEmpty(channel)){
            return;
        }
        if (TextUtils.isEmpty(url)){
            return;
        }
        Map<String, Object> attrs = RecommendNewsLogSender.buildCommonParams();
        Map[] maps = (Map[]) attrs.get("_ep");
        Map map = maps[0];
        map.put("ek", "_click");
        map.put("et", "USER");
        map.put("src", "news_view");
        map.put("method", "click");
        map.put("channel", channel);
        Map<String, Object> attribute = (Map<String, Object>) map.get("attribute");
        if (attribute == null){
            attribute = new HashMap<>();
        }
        attribute.put("url", url);
        if (relatedNewsList != null && relatedNewsList.size() > 0) {
            RelatedNews relatedNews = null;
            // The loop stops at the first item whose url equals the clicked URL and adds that
            // item's docid as "tag" and its title; with no match, only the URL is logged.
            for (int i = 0; i < relatedNewsList.size() && relatedNews == null; i++) {
                if (url.equals(relatedNewsList.get(i).url)){
                    relatedNews = relatedNewsList.get(i);
                    if (relatedNews != null) {
                        attribute.put("tag", relatedNews.docid);
                        attribute.put("title", relatedNews.title);
                    }
                }
            }
        }
        map.put("attribute", attribute);
        maps[0] = map;
        attrs.put("_ep", maps);
        RecommendNewsLogSender.sendLog(attrs);
    }
}

/*
 * Turns one ad JSON object into a list of ContentItem entries, each holding the string lists read
 * from a content object's "monitor", "src", "link", "type", "pv" and "len" arrays. getCreatives
 * then wraps each ContentItem in an AdCreative. An AdCreative splits the sources into titles and
 * image URLs by the type at the same index, and takes the other lists by reference. Every getter
 * hands out the stored list itself, so a caller that changes a returned list changes the item's
 * state.
 */
package com.sydevo.sports.ad_sdk.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON，广告内容实体
 *
 */
public class ADItem implements Serializable {

    /**
     * 序列化版本号, 反序列化时用到
     */
    private static final long serialVersionUID = -586307117393827589L;

    /**
     * 广告内容列表
     */
    private List<ContentItem> contents = new ArrayList<ContentItem>();

    /**
     * Leaves contents as the empty list from its initializer, so getContentList and getCreatives
     * return empty lists.
     */
    public ADItem(){

    }

    /**
     * 解析广告内容
     * @param jsonArray 数据
     */
    private void parseContents(JSONArray jsonArray){
        // A missing "content" key, or one that is not an array, leaves contents empty.
        if(jsonArray == null){
            return;
        }
        //解析
        for (int i = 0; i < jsonArray.length(); i++) {
            // A non-object entry gives a null JSONObject here. Its ContentItem still gets added,
            // but all of its lists stay null.
            contents.add(new ContentItem(jsonArray.optJSONObject(i)));
        }
    }

    /**
     * Json构造函数
     * @param json JSONObject
     */
    public ADItem(JSONObject json) {
        // contents is never null, because the early return keeps the initialized empty list.
        if(json == null){
            return;
        }
        json.optString("id");
        // optJSONArray returns null when "content" is absent or not an array, and parseContents
        // treats null as no content.
        parseContents(json.optJSONArray("content"));
    }


    /**
     * 广告内容实体
     *
     */
    public class ContentItem{
        /**
         * 监播链接
         */
        private List<String> monitors;
        /**
         * 素材地址
         */
        private List<String> sources;
        /**
         * 链接
         */
        private List<String> links;
        /**
         * 类型
         */
        private List<String> types;
        /**
         * pv监测
         */
        private List<String> pvs;

        /**
         * Filled from the "len" array.
         */
        private List<String> lengths;

        //初始化
        public ContentItem(JSONObject json) {
            // With a null object all six lists stay null, so every getter of this item returns
            // null.
            if(json == null){
                return;
            }
            json.optString("lineitem_id");
            json.optString("close");
            json.optInt("freq");

            //监测
            monitors = new ArrayList<String>();
            // Each list is created before its array is read, so a non-null object always gets
            // non-null lists, even when a key is missing. Non-string elements are stored in their
            // string form by optString.
            JSONArray arrMonitor = json.optJSONArray("monitor");
            if(arrMonitor != null){
                for(int i = 0; i < arrMonitor.length(); i++) {
                    monitors.add(arrMonitor.optString(i));
                }
            }

            //加入素材
            sources = new ArrayList<String>();
            JSONArray arrSrc = json.optJSONArray("src");
            if(arrSrc != null){
                for(int i = 0; i < arrSrc.length(); i++) {
                    sources.add(arrSrc.optString(i));
                }
            }

            //添加链接
            links = new ArrayList<String>();
            JSONArray arrLinks = json.optJSONArray("link");
            if(arrLinks != null){
                for(int i = 0; i < arrLinks.length(); i++) {
                    links.add(arrLinks.optString(i));
                }
            }

            //添加广告类型
            types = new ArrayList<String>();
            // types stays index-aligned with sources, and AdCreative pairs the two by position.
            JSONArray arrType = json.optJSONArray("type");
            if(arrType != null){
                for(int i = 0; i < arrType.length(); i++) {
                    types.add(arrType.optString(i));
                }
            }

            //加入pv监测
            pvs = new ArrayList<String>();
            JSONArray arrPv = json.optJSONArray("pv");
            if(arrPv != null){
                for(int i = 0; i < arrPv.length(); i++) {
                    pvs.add(arrPv.optString(i));
                }
            }

            //加入长度
            lengths = new ArrayList<String>();
            JSONArray arrLen = json.optJSONArray("len");
            if(arrLen != null){
                for(int i = 0; i < arrLen.length(); i++) {
                    lengths.add(arrLen.optString(i));
                }
            }

        }

        /**
         * 获取长度
         * @return List<String>
         */
        public List<String> getLengths(){
            return lengths;
        }

        /**
         * 获取链接
         * @return List<String>
         */
        public List<String> getLink() {
            return links;
        }

        /**
         *获取监测
         * @return List<String>
         */
        public List<String> getMonitor() {
            return monitors;
        }

        /**
         * 获取pv监测
         * @return List<String>
         */
        public List<String> getPv() {
            return pvs;
        }

        /**
         * 获取素材
         * @return List<String>
         */
        public List<String> getSrc() {
            return sources;
        }


    }

    /**
     * 获取广告内容
     * @return List<ContentItem>
     */
    public List<ContentItem> getContentList() {
        return contents;
    }


    /**
     * 广告创意: 由内容的素材(src/type)、点击监测(monitor)和曝光监测(pv)得出
     * @return List<AdCreative>
     */
    public List<AdCreative> getCreatives() {
        // Builds new AdCreative objects on every call, one per content item, in content order.
        List<AdCreative> creatives = new ArrayList<AdCreative>();
        for (ContentItem content : contents) {
            creatives.add(new AdCreative(content));
        }
        return creatives;
    }

    /**
     * 广告创意实体, type为"text"的素材是标题, 其余是图片
     */
    public static class AdCreative {
        /**
         * titles and imageUrls are always non-null, even for a content item whose lists are null.
         */
        private final List<String> titles = new ArrayList<String>();
        private final List<String> imageUrls = new ArrayList<String>();
        private final List<String> clickUrls;
        private final List<String> impressionUrls;
        private final List<String> links;
        private final List<String> lengths;

        /**
         * Example: src ["a","b","c"] with type ["text","image"] gives titles ["a"] and imageUrls
         * ["b","c"]. Index 2 has no type, so it falls back to "" and counts as an image.
         */
        AdCreative(ContentItem content) {
            List<String> src = content.getSrc();
            // Read straight from the field because ContentItem has no getter for types, which the
            // enclosing class is allowed to access.
            List<String> types = content.types;
            // A content item parsed from null JSON has null sources, so both split lists stay
            // empty.
            if (src != null) {
                for (int i = 0; i < src.size(); i++) {
                    String type = types != null && i < types.size() ? types.get(i) : "";
                    if ("text".equals(type)) {
                        titles.add(src.get(i));
                    } else {
                        imageUrls.add(src.get(i));
                    }
                }
            }
            // These four lists are the ContentItem's own lists, not copies, and they are null when
            // the content was parsed from null JSON.
            clickUrls = content.getMonitor();
            impressionUrls = content.getPv();
            links = content.getLink();
            lengths = content.getLengths();
        }

        public List<String> getLinks() {
            return links;
        }

        public List<String> getLengths() {
            return lengths;
        }

        public List<String> getTitles() {
            return titles;
        }

        public List<String> getImageUrls() {
            return imageUrls;
        }

        /**
         * Returns the same list as getImageUrls.
         */
        public List<String> getResourceUrls() {
            return imageUrls;
        }

        public List<String> getClickUrls() {
            return clickUrls;
        }

        public List<String> getImpressionUrls() {
            return impressionUrls;
        }
    }

}

/*
 * Holds one ad slot parsed from the ad API: an id plus a list of content entries. A caller makes
 * an entry with getJsonContent, fills its five string lists through the setters and then adds it
 * to the list from getContent, because the factory method never adds it.
 */
package cn.com.galvevio.sax.mob.common;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告接口返回的一个广告位: id和内容列表
 */
public class ResponseJson {
    private String id;
    /**
     * Final and created with the object, so getContent never returns null; callers change this
     * list in place.
     */
    private final List<JsonContent> content = new ArrayList<JsonContent>();

    public void setId(String id) {
        this.id = id;
    }

    public List<JsonContent> getContent() {
        return content;
    }

    /**
     * 新建一条内容(不加入列表)
     */
    public JsonContent getJsonContent() {
        return new JsonContent();
    }

    /**
     * 广告内容: 素材、类型、点击监测、曝光监测和落地页
     */
    public static class JsonContent {
        private List<String> src;
        private List<String> type;
        private List<String> monitor;
        private List<String> pv;
        private List<String> link;

        public void setSrc(List<String> src) {
            this.src = src;
        }

        public void setType(List<String> type) {
            this.type = type;
        }

        public void setMonitor(List<String> monitor) {
            this.monitor = monitor;
        }

        public void setPv(List<String> pv) {
            this.pv = pv;
        }

        public void setLink(List<String> link) {
            this.link = link;
        }
    }
}

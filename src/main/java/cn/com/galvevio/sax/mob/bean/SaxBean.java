/*
 * Response bean with getters only; getAd shields callers from a missing or empty ad list.
 */
package cn.com.galvevio.sax.mob.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * sax广告接口的返回: {"ad":[{"id":广告位, "content":[内容]}]}, 只用第一个广告位
 */
public class SaxBean {
    private List<Ad> ad;

    /**
     * 第一个广告位; 没有时为空的广告位
     */
    public Ad getAd() {
        // Never returns null: a null or empty list, or a null first element, gives a fresh Ad with
        // a null id and an empty content list.
        return ad == null || ad.isEmpty() || ad.get(0) == null ? new Ad() : ad.get(0);
    }

    public static class Ad {
        private String id;
        private List<SaxContentBean> content = new ArrayList<>();

        public String getId() {
            return id;
        }

        public List<SaxContentBean> getContent() {
            return content;
        }
    }
}

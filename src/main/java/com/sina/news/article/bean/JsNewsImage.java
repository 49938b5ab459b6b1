/*
 * A bean with setters only and no getters, so its three fields can leave it only through
 * reflection-based serialization.
 */
package com.sina.news.article.bean;

/**
 * Image fill sent to the page (N2JSFillImage): the element id, the image url and the local id.
 */
public class JsNewsImage {
    private String target;
    private String url;
    private String local;

    public void setTarget(String target) {
        this.target = target;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLocal(String local) {
        this.local = local;
    }
}

/*
 * A serializable bean that pairs a link's display text with the scheme it opens. Its fields are
 * public and are also reachable through getters and setters.
 */
package com.sina.weibo.wcff.model;

import java.io.Serializable;

public class SpanLinkAction implements Serializable {

    /**
     * A fixed serialVersionUID keeps older serialized forms readable after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = -3034939588082356271L;
    //跳转url
    public String scheme;
    //文本
    public String text;

    public SpanLinkAction() {

    }

    public String getScheme() {
        return scheme;
    }

    public String getText() {
        return text;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setText(String text) {
        this.text = text;
    }
}

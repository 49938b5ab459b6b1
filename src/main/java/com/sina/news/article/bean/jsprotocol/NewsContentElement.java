/*
 * Holds the list written out as the "data" array; it is typed Object so any bean can be an
 * element.
 */
package com.sina.news.article.bean.jsprotocol;

import java.util.List;

/**
 * The article handed to the page template as [JSON_DATA]: {"data":[element, ...]}.
 */
public class NewsContentElement {
    private List<Object> data;

    public List<Object> getData() {
        return data;
    }

    public void setData(List<Object> data) {
        this.data = data;
    }
}

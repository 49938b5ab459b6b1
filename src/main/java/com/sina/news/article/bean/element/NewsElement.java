/*
 * An immutable pair of an element type and its untyped data, both set once in the constructor with
 * no setters.
 */
package com.sina.news.article.bean.element;

/**
 * One block of the article page: the template draws it by type from its data
 * ({"type":"text","data":...}).
 */
public class NewsElement {
    private String type;
    private Object data;

    public NewsElement(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}

/*
 * Holds only the method name. Subclasses add the typed data field that goes with each method and
 * are filled from the same JSON object.
 */
package com.sina.news.article.jsprotocol.data;

/**
 * Base of the page's commands: {"method":"...","data":{...}}; the method names the native action.
 */
public class CommandData {
    private String method;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}

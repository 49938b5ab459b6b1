/*
 * Holds the qreply, total and show counts of one item. parse fills them from a JSON object,
 * turning missing keys into 0. A null object leaves the fields unchanged, and parse returns this
 * for chaining.
 */
package com.lorlator.comment;

import org.json.JSONObject;

public class CommentCountItem {
    private int qreply;
    private int total;
    private int show;

    public int getQreply() {
        return qreply;
    }

    public int getTotal() {
        return total;
    }

    public int getShow() {
        return show;
    }

    public CommentCountItem parse(JSONObject json) {
        if (json == null) {
            return this;
        }

        qreply = json.optInt("qreply");
        total = json.optInt("total");
        show = json.optInt("show");
        return this;
    }
}

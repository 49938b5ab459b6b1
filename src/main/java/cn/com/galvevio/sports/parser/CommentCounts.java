/*
 * Holds the total and show counts from a comment-count JSON object. parse returns this for
 * chaining, and a missing key gives 0 through the optInt default.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

public class CommentCounts {

    private int total;
    private int show;

    public CommentCounts parse(JSONObject obj) {
        // A null object keeps the earlier counts, which are 0 on a fresh instance.
        if (obj == null) {
            return this;
        }
        obj.optInt("qreply");
        total = obj.optInt("total");
        show = obj.optInt("show");
 
        return this;
    }
    public int getTotal() {
        return total;
    }
    public int getShow() {
        return show;
    }

}

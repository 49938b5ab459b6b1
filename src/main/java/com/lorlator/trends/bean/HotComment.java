/*
 * Holds a comment's text and author.
 */
package com.lorlator.trends.bean;

import org.json.JSONObject;

public class HotComment {
    public String text;
    public User user;
    public boolean clicked;

    public void decodeJSON(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        text = jsonObject.optString("text");
        // A User is created whenever the comment object is non-null. If "user" is missing, its
        // fields stay null. clicked is never set by decoding.
        user = new User();
        user.decodeJSON(jsonObject.optJSONObject("user"));
    }

    public static class User {
        public String id;
        public String nick;
        public String avatar;

        public void decodeJSON(JSONObject jObject) {
            if (jObject == null) {
                return;
            }

            id = jObject.optString("id");
            nick = jObject.optString("nick");
            avatar = jObject.optString("avatar");

        }
    }
}

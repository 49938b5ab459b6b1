/*
 * Carries a command from page script: a callback name plus nested request data (url, method,
 * action) whose own payload holds an action, vote and poll ids and form data. Both nested getters
 * create an empty object on first access, so callers can chain getData().getData().setVote_id(...)
 * without null checks. Setting either to null makes the next get return a fresh empty instance,
 * not the old values.
 */
package com.sina.news.article.bean;

import com.sina.news.article.jsprotocol.data.CommandData;

public class JsRequest extends CommandData {

    /**
     * Command names for casting a vote and for fetching the vote result.
     */
    public static String VOTER = "do_vote";
    public static String VOTERESULT = "get_vote_result";

    private String callback;
    private RequestData data;

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public RequestData getData() {
        // Created on demand and kept, so later calls return the same instance and changes through
        // it persist.
        if (data == null) {
            data = new RequestData();
        }
        return data;
    }

    public void setData(RequestData data) {
        this.data = data;
    }

    /**
     * The outer request data; its action is separate from the action inside ParamData, and both
     * may be set independently.
     */
    public static class RequestData {
        private String url;
        private String method;
        private String action;
        private ParamData data;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public ParamData getData() {
            // Same lazy rule as the outer getter: never returns null.
            if (data == null) {
                data = new ParamData();
            }
            return data;
        }

        public void setData(ParamData data) {
            this.data = data;
        }
    }

    /**
     * The innermost payload; all fields are plain strings, including the ids and the form data,
     * and stay null until set.
     */
    public static class ParamData {
        private String action;
        private String vote_id;
        private String poll_id;
        private String formdata;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getVote_id() {
            return vote_id;
        }

        public void setVote_id(String vote_id) {
            this.vote_id = vote_id;
        }

        public String getPoll_id() {
            return poll_id;
        }

        public void setPoll_id(String poll_id) {
            this.poll_id = poll_id;
        }

        public String getFormdata() {
            return formdata;
        }

        public void setFormdata(String formdata) {
            this.formdata = formdata;
        }
    }
}

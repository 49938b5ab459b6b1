/*
 * Holds the result of a vote query: a numeric status plus poll details such as name, state, voter
 * counts, per-option results, the user id and a voted flag. Nested data and the result list are
 * created empty on first get, so readers never see null for them, while the string fields can
 * still be null.
 */
package com.sina.news.article.bean;

import java.util.ArrayList;
import java.util.List;

public class JsVoteResult {

    /**
     * Stays 0 until set, since it is a primitive.
     */
    private int status;
    private VoteResultData data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public VoteResultData getData() {
        // Lazily created and cached, so a result with no data still gives an empty VoteResultData.
        if (data == null) {
            data = new VoteResultData();
        }
        return data;
    }

    public void setData(VoteResultData data) {
        this.data = data;
    }

    public static class VoteResultData {
        private String msg;
        private String poll_id;
        private String pollname;
        private String pollstate;
        /**
         * Counts are kept as strings, so callers must parse them before doing arithmetic.
         */
        private String voternum;
        private String trustvoternum;
        private List<NewsContentData.PollResult> pollresult;
        private String uid;
        /**
         * An int flag that defaults to 0 when never set.
         */
        private int is_voted;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getPoll_id() {
            return poll_id;
        }

        public void setPoll_id(String poll_id) {
            this.poll_id = poll_id;
        }

        public String getPollname() {
            return pollname;
        }

        public void setPollname(String pollname) {
            this.pollname = pollname;
        }

        public String getPollstate() {
            return pollstate;
        }

        public void setPollstate(String pollstate) {
            this.pollstate = pollstate;
        }

        public String getVoternum() {
            return voternum;
        }

        public void setVoternum(String voternum) {
            this.voternum = voternum;
        }

        public String getTrustvoternum() {
            return trustvoternum;
        }

        public void setTrustvoternum(String trustvoternum) {
            this.trustvoternum = trustvoternum;
        }

        public List<NewsContentData.PollResult> getPollresult() {
            // An empty list with capacity 0 is stored and returned, so adding to the returned list
            // changes this object's results.
            if (pollresult == null) {
                pollresult = new ArrayList<>(0);
            }
            return pollresult;
        }

        public void setPollresult(List<NewsContentData.PollResult> pollresult) {
            this.pollresult = pollresult;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getIs_voted() {
            return is_voted;
        }

        public void setIs_voted(int is_voted) {
            this.is_voted = is_voted;
        }
    }
}

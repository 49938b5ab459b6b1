/*
 * Reads one row of the older text live out of a JSON object in its constructor. Each key is copied
 * into a field without any checking, so the object is a snapshot of the server row. Most fields
 * are read-only after construction. A few score fields and the two computed fields have setters,
 * so later code can overwrite them after parsing. Only the two score arrays can be null, and only
 * when their key is absent or is not an array.
 */
package com.lorlator.match.liveold;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One row of the older text live (WordLiveParser): the live text (m), the game time (s), the
 * countdown (t), the scores (s1/s2, s21/s22 and the per-period team scores), the team the row
 * is about, and an optional link (news, album, video, quiz, game, picture, web page).
 * Missing keys read as "", and a JSON null as the text "null", which WordLiveListAdapter fills
 * from the row before it.
 */
public class WordLiveItem {

    private String id;
    private String s;
    private String s1;
    private String s2;
    private String s21;
    private String s22;
    private String t;
    private String m;
    private String mt;
    private int q;
    private String teamid;
    private String[] team1_scores;
    private String[] team2_scores;
    private LinkItem linkItem;

    // Worked out by WordLiveListAdapter, not read from the server.
    private String score;
    private String add;

    public WordLiveItem(JSONObject json) {
        id = json.optString("id");
        s = json.optString("s");
        s1 = json.optString("s1");
        s2 = json.optString("s2");
        s21 = json.optString("s21");
        s22 = json.optString("s22");
        t = json.optString("t");
        m = json.optString("m");
        mt = json.optString("mt");
        // optInt gives 0 when the key is missing or not a number, so a row without a period reads
        // as period 0, which is outside the 1-based range.
        q = json.optInt("q");
        teamid = json.optString("teamid");
        team1_scores = toArray(json.optJSONArray("team1_scores"));
        team2_scores = toArray(json.optJSONArray("team2_scores"));
        // A LinkItem is created for every row, even when the "link" key is missing; in that case
        // optJSONObject hands its parser null.
        linkItem = new LinkItem().parser(json.optJSONObject("link"));
    }

    /**
     * Returns null rather than an empty array when the key is missing, so callers of
     * getTeam1_scores and getTeam2_scores must check for null. Otherwise it copies each element as
     * text, one per index.
     */
    private static String[] toArray(JSONArray array) {
        if (array == null) {
            return null;
        }
        String[] values = new String[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.optString(i);
        }
        return values;
    }

    public String getId() {
        return id;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getS1() {
        return s1;
    }

    public void setS1(String s1) {
        this.s1 = s1;
    }

    public String getS2() {
        return s2;
    }

    public void setS2(String s2) {
        this.s2 = s2;
    }

    public String getS21() {
        return s21;
    }

    public String getS22() {
        return s22;
    }

    public String getT() {
        return t;
    }

    public String getM() {
        return m;
    }

    public String getMt() {
        return mt;
    }

    /**
     * The current period, 1-based.
     */
    public int getQ() {
        return q;
    }

    public String getTeamid() {
        return teamid;
    }

    public String[] getTeam1_scores() {
        return team1_scores;
    }

    public String[] getTeam2_scores() {
        return team2_scores;
    }

    public LinkItem getLinkItem() {
        return linkItem;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAdd() {
        return add;
    }

    public void setAdd(String add) {
        this.add = add;
    }
}

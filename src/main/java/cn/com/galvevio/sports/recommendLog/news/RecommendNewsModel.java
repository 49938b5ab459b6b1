package cn.com.galvevio.sports.recommendLog.news;

import cn.com.galvevio.sports.recommendLog.base.LogModelRmd;

/**
 * A recommend log that could not be sent yet: its session id and the JSON body, kept in the
 * recommendNewsLog table until a later send succeeds.
 */
public class RecommendNewsModel extends LogModelRmd {

    private final String sessionId;
    private final String json;

    public RecommendNewsModel(String sessionId, String json) {
        this.sessionId = sessionId;
        this.json = json;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getJson() {
        return json;
    }
}

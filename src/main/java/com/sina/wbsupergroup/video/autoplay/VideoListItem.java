/*
 * Serializable holder for a list request's path, page number, session logs and extras; method is
 * transient, so it is left out of serialized form.
 */
package com.sina.wbsupergroup.video.autoplay;

import java.io.Serializable;

import org.json.JSONObject;

public class VideoListItem implements Serializable {
    private static final long serialVersionUID = -812087386442435492L;

    // http request path
    public String requestPath;
    public transient String method = "get";
    public int page;
    public JSONObject sessionLogs;
    public JSONObject extras;

}

/*
 * SNLogManagerCore calls onErrorLogReport after a failed POST, passing the url and a map holding
 * the status code and the event count.
 */
package com.sina.simasdk;

import java.util.Map;

/**
 * Told by the SDK when an upload of logs fails (the log server's url and what was sent) and when
 * cached logs are dropped.
 */
public interface IErrorLogCallback {

    void onErrorLogReport(String url, Map<String, String> query);

    void onDeleteLogReport(String fid, Map<String, Object> data);
}

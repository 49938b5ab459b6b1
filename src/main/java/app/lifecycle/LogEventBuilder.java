/*
 * Fluent one-shot builder: obtain gives a fresh builder, withContent sets the step text, and build
 * wraps it in a new JSONObject.
 */
package app.lifecycle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the payload of one lifecycle log entry: {"content": step}.
 */
class LogEventBuilder {

    private String content;

    static LogEventBuilder obtain() {
        return new LogEventBuilder();
    }

    LogEventBuilder withContent(String content) {
        this.content = content;
        return this;
    }

    JSONObject build() {
        JSONObject event = new JSONObject();
        try {
            // A null content leaves the key out, because JSONObject.put with a null value removes
            // the key. A JSONException is only printed, so build still returns the object.
            event.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return event;
    }
}

/*
 * Holds a topic's title, URL, action-log text and an invalid marker, set through setters or public
 * fields; the three DataObject parsing hooks return null and fill nothing. equals and hashCode
 * compare trimmed text, so titles that differ only by surrounding spaces count as the same topic.
 */
package com.sina.wbsupergroup.sdk.models;

import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;

public class MblogTopic extends DataObject implements Serializable{

    private static final long serialVersionUID = 5768699255633069452L;

    public static final String MBLOG_ACTIONLOG = "actionlog";

    public static final String MBLOG_TOPIC_TITLE = "topic_title";

    public static final String MBLOG_TOPIC_URL = "topic_url";

    public String topic_title;

    public String topic_url;

    /**
     * Only its content string is used here; setActionlog creates the holder on first use, and
     * getActionlog gives "" while it is absent.
     */
    public ActionLogForGson actionlog;
    public int isInvalid;

    @Override
    protected DataObject parse() {
        return null;
    }

    @Override
    public DataObject initFromParser(XmlPullParser parser) {
        return null;
    }

    @Override
    public DataObject initFromString(String str) {
        return null;
    }

    public int getIsInvalid() {
        return isInvalid;
    }

    public String getActionlog() {
        if (actionlog != null) {
            return actionlog.content;
        }
        return "";
    }

    public String getTopic_title() {
        return topic_title == null ? "" : topic_title;
    }

    public String getTopic_url() {
        return topic_url == null ? "" : topic_url;
    }

    public void setIsInvalid(int isInvalid) {
        this.isInvalid = isInvalid;
    }

    public void setActionlog(String content) {
        if (actionlog == null) {
            actionlog = new ActionLogForGson();
        }
        actionlog.content = content;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public void setTopic_url(String topic_url) {
        this.topic_url = topic_url;
    }

    /**
     * Before comparing, null fields on both objects are replaced with empty strings, so calling
     * equals can change either topic's public fields.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o != null && o instanceof MblogTopic) {
            MblogTopic topic = (MblogTopic) o;
            if (topic.getTopic_title() == null)
                topic.setTopic_title("");
            if (topic.getTopic_url() == null)
                topic.setTopic_url("");
            if (topic.getActionlog() == null)
                topic.setActionlog("");
            if (this.topic_title == null)
                this.topic_title = "";
            if (this.topic_url == null)
                this.topic_url = "";
            if (this.actionlog == null || this.actionlog.content == null)
                this.setActionlog("");

            // All three values are trimmed and must match; for example " #a# " and "#a#" with the
            // same URL and action log are equal.
            result = topic.getTopic_title().trim().equals(this.topic_title.trim()) && topic.getTopic_url().trim().equals(this.topic_url.trim()) && topic.getActionlog().trim().equals(this.actionlog.content.trim());
        }
        return result;
    }

    /**
     * Hashes only the trimmed title, which keeps equal topics on equal hashes because equality
     * requires matching trimmed titles.
     */
    @Override
    public int hashCode() {
        return getTopic_title().trim().hashCode();
    }
}

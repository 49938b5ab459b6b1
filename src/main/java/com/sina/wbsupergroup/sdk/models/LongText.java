/*
 * Serializable model for a post's long text: its mid, content, validity flag, preload type, topic
 * and URL structures, and page card info, with plain getters and setters.
 */
package com.sina.wbsupergroup.sdk.models;

import com.sina.wbsupergroup.pagecard.MblogCardInfo;

import java.io.Serializable;
import java.util.List;

/**
 * long text
 */
public class LongText implements Serializable {
    /**
     * A fixed serial version keeps stored instances readable after compatible class changes.
     */
    private static final long serialVersionUID = 7784553407032452763L;
    public String mid;
    public int invalid;
    public int preloadType;
    public String content;
    public List<MblogTopic> topicStruct;
    public List<MblogCard> urlStruct;
    public MblogCardInfo pageInfo;

    /**
     * Hashes only mid: a null mid gives 31, otherwise the hash is 31 + mid.hashCode(). equals is
     * not overridden, so two objects are equal only when they are the same instance.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mid == null) ? 0 : mid.hashCode());
        return result;
    }

    public String getContent() {
        return content;
    }

    public int getInvalid() {
        return invalid;
    }

    public String getMid() {
        return mid;
    }

    public MblogCardInfo getPageInfo() {
        return pageInfo;
    }

    public int getPreloadType() {
        return preloadType;
    }

    public List<MblogTopic> getTopicStruct() {
        return topicStruct;
    }

    public List<MblogCard> getUrlStruct() {
        return urlStruct;
    }

    /**
     * Only the value 1 counts as invalid; 0, 2 or any other value returns false.
     */
    public boolean isInvalid() {
        return invalid == 1;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setInvalid(int invalid) {
        this.invalid = invalid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setPageInfo(MblogCardInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setPreloadType(int preloadType) {
        this.preloadType = preloadType;
    }

    public void setTopicStruct(List<MblogTopic> topicStruct) {
        this.topicStruct = topicStruct;
    }

    public void setUrlStruct(List<MblogCard> urlStruct) {
        this.urlStruct = urlStruct;
    }

}

/*
 * HighLightMatchedResult records the start and end of one highlighted match in a text and an
 * optional scheme to open for it.
 */
package com.sina.wbsupergroup.card.sdk.model;

import java.io.Serializable;

public class HighLightMatchedResult implements Serializable {

    /**
     * -1 marks an unset position for results made with the no-argument constructor.
     */
    private int start = -1;

    private int end = -1;

    private String scheme;

    public HighLightMatchedResult() {

    }

    public HighLightMatchedResult(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public HighLightMatchedResult(int start, int end, String scheme) {
        this(start, end);
        this.scheme = scheme;
    }

    public int getEnd() {
        return end;
    }

    public String getScheme() {
        return scheme;
    }

    public int getStart() {
        return start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setStart(int start) {
        this.start = start;
    }

}

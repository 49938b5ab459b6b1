/*
 * Holds one list row's data: a view holder type, a date label, the MatchItem and a source tag. The
 * four-argument constructor takes the tag, and the three-argument one fixes it to "project".
 */
package com.lorlator.bean;

import com.base.aholder.AHolderBean;

public class MatchItemHolderBean extends AHolderBean {

    private String date;

    private MatchItem matchItem;

    /**
     * Stays -1 until a constructor sets it; it is public, so callers may change it.
     */
    public int mViewHolderType = -1;

    private String from;

    public MatchItemHolderBean(int viewHolderType, String date, MatchItem matchItem) {
        mViewHolderType = viewHolderType;
        this.date = date;
        this.matchItem = matchItem;
        from = "project";
    }

    public MatchItemHolderBean(int viewHolderType, String date, MatchItem matchItem, String from) {
        mViewHolderType = viewHolderType;
        this.date = date;
        this.matchItem = matchItem;
        this.from = from;
    }

    public String getDate() {
        return date;
    }

    public MatchItem getMatchItem() {
        return matchItem;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFrom() {
        return from;
    }
}

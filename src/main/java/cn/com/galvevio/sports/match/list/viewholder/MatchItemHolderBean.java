/*
 * Holds one row of a match list for a view-holder adapter: a view-holder type, a date string, the
 * match item and a source tag. The short constructor sets the source tag to "project", while the
 * four-argument constructor takes it from the caller.
 */
package cn.com.galvevio.sports.match.list.viewholder;

import cn.com.galvevio.sports.parser.MatchItem;

import com.base.aholder.AHolderBean;

public class MatchItemHolderBean extends AHolderBean {
    /**
     * Starts at -1 but is overwritten by both constructors, so a built bean always carries the
     * type it was given.
     */
    public int mViewHolderType = -1;
    private String from;
    private String date;
    private MatchItem matchItem;

    public MatchItemHolderBean(int viewHolderType, String date, MatchItem matchItem) {
        this.mViewHolderType = viewHolderType;
        this.date = date;
        this.matchItem = matchItem;
        // The short constructor always tags the row with "project" as its source.
        this.from = "project";
    }


    public String getDate() {
        return date;
    }

    public String getFrom() {
        return from;
    }

    public MatchItem getMatchItem() {
        return matchItem;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Same as the three-argument constructor except that the caller supplies the source tag, which
     * may be null.
     */
    public MatchItemHolderBean(int viewHolderType, String date, MatchItem matchItem, String from) {
        this.mViewHolderType = viewHolderType;
        this.date = date;
        this.matchItem = matchItem;
        this.from = from;
    }
}

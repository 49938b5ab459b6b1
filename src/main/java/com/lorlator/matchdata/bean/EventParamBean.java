/*
 * Holds the page picked on the events screen as a Serializable value with public fields. Callers
 * set the fields, and nothing here validates them.
 */
package com.lorlator.matchdata.bean;

import com.lorlator.bean.SportPair;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The page chosen in the events screen (MatchAllEventFragment) and handed to its data page: the
 * first-level tab (id and league id), the second-level tab, and that tab's (id, url) pairs.
 */
public class EventParamBean implements Serializable {
    private static final long serialVersionUID = 5332033382228680260L;
    public String firstNavId;
    public String firstNavLid;
    public String secNavId;
    public ArrayList<SportPair<String, String>> secNavItemBean;

    @Override
    public String toString() {
        // firstNavLid is left out of the text, and a null pair list prints as "null".
        return "{firstNavId='" + firstNavId + "', secNavId='" + secNavId + "'," + secNavItemBean + '}';
    }
}

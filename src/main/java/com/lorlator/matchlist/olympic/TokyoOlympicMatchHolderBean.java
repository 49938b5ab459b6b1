/*
 * A holder row that wraps one MatchItem as it is; the field is public and may be null.
 */
package com.lorlator.matchlist.olympic;

import com.base.aholder.AHolderBean;
import com.lorlator.bean.MatchItem;

/**
 * One match row of the Tokyo Olympic schedule.
 */
public class TokyoOlympicMatchHolderBean extends AHolderBean {
    public MatchItem matchItem;
}

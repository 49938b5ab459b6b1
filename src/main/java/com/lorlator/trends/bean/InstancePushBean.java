/*
 * Plain mutable state per feed item, held in public fields whose defaults mean normal insertion,
 * no pushes, not clicked and not exposed.
 */
package com.lorlator.trends.bean;

import java.io.Serializable;

/**
 * State of a feed item that was pushed into the list right after a click (instant push): how it
 * was inserted, how many pushes have followed, whether it was clicked and reported as seen.
 */
public class InstancePushBean implements Serializable {
    /**
     * A fixed version, so serialized copies stay readable as long as the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    public FeedInsertStrategy instanceState = FeedInsertStrategy.NORMAL;
    public int pushCount = 0;
    public boolean hasItemClick = false;
    public boolean isScrollExposured = false;
}

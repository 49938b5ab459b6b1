/*
 * An immutable title and quarter key, both set once in the constructor. Nothing checks that the
 * title matches the key, so callers keep them consistent, for example through
 * QuarterUtil.getQuarterTitle.
 */
package com.lorlator.quarter;

import java.io.Serializable;

/**
 * One tab of the player's quarter pages: its title ("1节", "加时1", "全场") and its quarter key
 * ("0" to "7").
 */
public class QuarterTab implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String title;
    private final String quarter;

    public QuarterTab(String title, String quarter) {
        this.title = title;
        this.quarter = quarter;
    }

    public String getTitle() {
        return title;
    }

    public String getQuarter() {
        return quarter;
    }
}

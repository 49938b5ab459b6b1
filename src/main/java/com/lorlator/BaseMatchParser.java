package com.lorlator;

import com.lorlator.bean.MatchItem;
import com.lorlator.http.BaseParser;

import java.util.List;

/**
 * Parser of one page of the match schedule.
 */
public abstract class BaseMatchParser extends BaseParser {
    /**
     * Must not return null: load-more and pull-refresh handling call isEmpty() on this list.
     */
    public abstract List<MatchItem> getList();
}

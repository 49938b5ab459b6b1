package com.sina.wbsupergroup.feed.utils;

/**
 * Marks the stores that keep a page's data (a detail page's blog).
 */
public interface BaseRepository {
}

package com.lorlator.imp;

/**
 * The match module's name for com.sina.news.article.imp.OnAllowHorizontalTouchListener (allowRect:
 * the area where a page scrolls sideways itself).
 */
public interface OnAllowHorizontalTouchListener extends com.sina.news.article.imp.OnAllowHorizontalTouchListener {
}

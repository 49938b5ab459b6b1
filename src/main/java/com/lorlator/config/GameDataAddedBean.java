/*
 * Plain public string fields read directly, so lid, season and sub_id are matched as text.
 */
package com.lorlator.config;

/**
 * One entry of the match config's "h5_page" list: the web page (page_url) that replaces the native
 * data page of a league (lid), season and sub page (sub_id).
 */
public class GameDataAddedBean {
    public String lid;
    public String season;
    public String sub_id;
    public String page_url;
}

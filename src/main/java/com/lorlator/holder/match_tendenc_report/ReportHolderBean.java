/*
 * Plain public fields; the comment count is text and is shown as received.
 */
package com.lorlator.holder.match_tendenc_report;

import com.base.aholder.AHolderBean;

/**
 * The match report card of the match tendency (title, picture, media, comment count, link).
 */
public class ReportHolderBean extends AHolderBean {
    public String title;
    public String articleUrl;
    public String imageUrl;
    public String link;
    public String commentCount;
    public String media;
}

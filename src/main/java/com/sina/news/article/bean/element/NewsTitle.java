/*
 * A bean with setters only. longTitle is the one field whose Gson name differs from the field
 * name, so it maps to long_title while the others keep their field names.
 */
package com.sina.news.article.bean.element;

import com.google.gson.annotations.SerializedName;

/**
 * Data of the "title" element: title, long title (swh = 1 shows it), source and date.
 */
public class NewsTitle {
    private int swh;
    @SerializedName("long_title")
    private String longTitle;
    private String title;
    private String source;
    private String date;

    public void setSwh(int swh) {
        this.swh = swh;
    }

    public void setLongTitle(String longTitle) {
        this.longTitle = longTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

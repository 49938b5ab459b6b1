/*
 * Plain serializable holder for an article's title, content and draft id, set and read only
 * through its accessors, with no parsing or checks.
 */
package com.sina.wbsupergroup.sdk.models;

import java.io.Serializable;

public class WBArtical implements Serializable {

    private static final long serialVersionUID = -8860814152293442411L;

    private String title;
    private String content;
    private String draftId;

    public static final String WBARTICAL_URLCARD_IDENTIFIER = "$\ufffc";

    public String getContent() {
        return content;
    }

    public String getDraftId() {
        return draftId;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}

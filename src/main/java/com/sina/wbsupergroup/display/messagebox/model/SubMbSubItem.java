package com.sina.wbsupergroup.display.messagebox.model;

import android.widget.TextView;

/**
 * A {@link DefaultMbSubItem} that can be bound to its label and dot views.
 */
public class SubMbSubItem extends DefaultMbSubItem {

    /**
     * transient views are not serialized with the item. They are null after restore until bind is
     * called again.
     */
    public transient TextView dotView;
    public transient TextView textView;

    public void bind(TextView textView, TextView dotView) {
        this.textView = textView;
        this.dotView = dotView;
    }


    public SubMbSubItem(String unreadId, String requestPath) {
        super(unreadId, requestPath);
    }

}

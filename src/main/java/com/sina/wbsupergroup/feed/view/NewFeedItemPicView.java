/*
 * Picture view for feed items that reuses NewMblogItemPicView unchanged, except that vFlagPos
 * always returns true.
 */
package com.sina.wbsupergroup.feed.view;

import android.content.Context;
import android.util.AttributeSet;

public class NewFeedItemPicView extends NewMblogItemPicView {

    public NewFeedItemPicView(Context context) {
        super(context);
    }

    public NewFeedItemPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean vFlagPos() {
        return true;
    }

}

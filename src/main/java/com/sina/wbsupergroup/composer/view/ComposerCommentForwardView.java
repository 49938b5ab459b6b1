/*
 * Keeps the comment accessory for the comment page and reports it to the page controller under
 * ACCESSORY_TYPE_COMMENT. The view holds the data and checks only whether it is present.
 */
package com.sina.wbsupergroup.composer.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sina.wbsupergroup.composer.send.data.Accessory;
import com.sina.wbsupergroup.composer.send.data.CommentWeiboAccessory;

/**
 * Holds the comment accessory (the post being commented on) on the comment page.
 */
public class ComposerCommentForwardView extends AccessoryView<CommentWeiboAccessory> {
    private CommentWeiboAccessory mAccessory;

    public ComposerCommentForwardView(Context context) {
        super(context);
    }

    public ComposerCommentForwardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getViewType() {
        return Accessory.ACCESSORY_TYPE_COMMENT;
    }

    @Override
    public CommentWeiboAccessory getAccessory() {
        return mAccessory;
    }

    @Override
    public void updateViewData(CommentWeiboAccessory data) {
        // The field is replaced before notifying, so a controller that reads getAccessory() during
        // dateChanged gets the new value; passing null clears it and still notifies.
        mAccessory = data;
        notifyDataChanged();
    }

    @Override
    public boolean isContentValid() {
        // Both checks give the same answer: content counts as valid exactly when an accessory has
        // been set.
        return mAccessory != null;
    }

    @Override
    public boolean checkContentValid() {
        return mAccessory != null;
    }
}

/*
 * A frame that holds a picture view of the new or the old style. Each updateView call builds a
 * NewFeedItemPicView or a FeedItemPicView, gives it the blog_picture_view id and inserts it at
 * index 0 with wrap-content size. Because it is added with addViewInLayout and
 * preventRequestLayout set to true, adding the view does not request a layout.
 */
package com.sina.wbsupergroup.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.wbsupergroup.foundation.R;

public class FeedPicWithGifPlayLayout extends FrameLayout {

    public FeedPicWithGifPlayLayout(@NonNull Context context) {
        this(context, null);
    }

    public FeedPicWithGifPlayLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private BaseMblogItemPicView mPicView;

    public void updateView(boolean isNewStyle) {

        if (isNewStyle) {
            mPicView = new NewFeedItemPicView(getContext());
        } else {
            mPicView = new FeedItemPicView(getContext());
        }
        mPicView.setId(R.id.blog_picture_view);
        // Earlier children are not removed here, so each call adds one more view, placed below the
        // rest.
        addViewInLayout(mPicView, 0,new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT),true );
    }
}

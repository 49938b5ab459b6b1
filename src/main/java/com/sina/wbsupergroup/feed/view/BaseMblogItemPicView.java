/*
 * Abstract View base for a feed item's picture area, so callers can set width, bind a Status with
 * a repost flag and apply skin without knowing the subclass.
 */
package com.sina.wbsupergroup.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.sina.wbsupergroup.sdk.models.Status;

public abstract class BaseMblogItemPicView extends View{
    public BaseMblogItemPicView(Context context) {
        super(context);
    }

    public BaseMblogItemPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Abstract methods are package-private, so only subclasses in this package can implement them.
     */
    abstract void setViewWidth(int width);

    abstract void update(Status status, boolean isRepost);

    abstract void setFromFeed();

    abstract void initSkin();
}

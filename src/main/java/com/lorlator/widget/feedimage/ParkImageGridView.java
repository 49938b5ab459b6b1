/*
 * Has only the code constructor, so it must be created in code; XML inflation needs a (Context,
 * AttributeSet) constructor.
 */
package com.lorlator.widget.feedimage;

import android.content.Context;

import com.lorlator.widget.MyGridView;

/**
 * The picture grid of a FeedImageLayout with several pictures: a grid as tall as its rows.
 */
public class ParkImageGridView extends MyGridView {

    public ParkImageGridView(Context context) {
        super(context);
    }
}

/*
 * Adds no behaviour of its own. The three constructors pass through to the base class, so the view
 * can be built in code or inflated from XML, with or without a default style.
 */
package com.lorlator.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Comment input that marks #topics#: the app's widget.TopicEditText under this module's name.
 */
public class TopicEditText extends cn.com.galvevio.sports.widget.TopicEditText {

    public TopicEditText(Context context) {
        super(context);
    }

    public TopicEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

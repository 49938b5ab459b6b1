/*
 * Adds no behaviour to AppCompatImageView; the two constructors let it be built in code or
 * inflated from XML.
 */
package com.lorlator.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The background image behind the team and player page headers; the page slides it sideways
 * (translationX) as the header scrolls.
 */
public class MatchHeadBgView extends AppCompatImageView {

    public MatchHeadBgView(Context context) {
        super(context);
    }

    public MatchHeadBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

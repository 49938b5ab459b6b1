/*
 * A spinner that passes its context and attributes straight through, so it can be declared in
 * layout XML.
 */
package com.sina.sports.photosdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * The album chooser of the picker's title bar (AlbumSpinnerController fills it).
 */
public class AlbumSpinner extends AppCompatSpinner {

    public AlbumSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

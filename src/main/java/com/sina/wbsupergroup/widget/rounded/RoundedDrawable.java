/*
 * Specialises CircularDrawable for a plain rounded bitmap by passing zero for every argument after
 * the bitmap.
 */
package com.sina.wbsupergroup.widget.rounded;

import android.graphics.Bitmap;

import com.sina.wbsupergroup.sdk.base_component.commonavartar.CircularDrawable;

/**
 * A bitmap drawn in a rounded rectangle, placed by its scale type, with no border: the avatar's
 * CircularDrawable without its rings.
 */
public class RoundedDrawable extends CircularDrawable {
    public RoundedDrawable(Bitmap bitmap) {
        super(bitmap, 0, 0, 0, 0, 0);
    }
}

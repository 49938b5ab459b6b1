/*
 * Contract for one drawable piece of an animation frame: evaluate places it for the elapsed time,
 * then the getters give what the canvas draws.
 */
package com.lorlator.widget.slike;

import android.graphics.Bitmap;
import android.graphics.Paint;

/**
 * One picture of an animation frame: evaluate moves it for the time since the frame started.
 */
public interface Element {
    void evaluate(int startX, int startY, double timeMillis);

    Bitmap getBitmap();

    /**
     * May be null (drawn with no paint).
     */
    Paint getPaint();

    int getX();

    int getY();
}

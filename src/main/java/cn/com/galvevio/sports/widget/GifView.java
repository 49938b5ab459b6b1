/*
 * Starts or stops whatever drawable the view currently holds, if it is Animatable. Any other
 * drawable, or none, is left untouched. A drawable set later is not started here, so setPaused
 * must be called again after it is replaced.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The animated indicator of the World Cup match headers' live-audio tab: its drawable (an
 * animation) runs while the audio plays and stops when paused.
 */
public class GifView extends ImageView {

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPaused(boolean paused) {
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            if (paused) {
                ((Animatable) drawable).stop();
            } else {
                ((Animatable) drawable).start();
            }
        }
    }
}

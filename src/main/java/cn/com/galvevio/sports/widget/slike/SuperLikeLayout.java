/*
 * Adds nothing to the superclass. The three constructors forward their arguments, so the view can
 * be made in code or inflated from layout XML, with or without a default style.
 */
package cn.com.galvevio.sports.widget.slike;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The view the like bursts play on (setProvider, launch): com.lorlator's SuperLikeLayout under the
 * app's name.
 */
public class SuperLikeLayout extends com.lorlator.widget.slike.SuperLikeLayout {

    public SuperLikeLayout(Context context) {
        super(context);
    }

    public SuperLikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperLikeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

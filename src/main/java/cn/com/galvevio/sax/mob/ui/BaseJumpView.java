/*
 * Abstract RelativeLayout base for jump views. It passes all three standard constructors straight
 * to RelativeLayout and requires subclasses to answer one package-private condition check.
 */
package cn.com.galvevio.sax.mob.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BaseJumpView extends RelativeLayout {
    public BaseJumpView(Context context) {
        super(context);
    }

    public BaseJumpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseJumpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    abstract boolean isMeetCountDownFinishJumpDetailCondition();
}

/*
 * Routes the back key to a listener at two points. dispatchKeyEventPreIme runs before the input
 * method and catches the key only while the listener says the keyboard is open. dispatchKeyEvent
 * runs afterwards and catches any back key that reaches it. In both cases handleBack consumes the
 * down and the up and calls backKeyEvent once, on the up.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * Root of the comment input screens: the back key is handed to the onBackKeyListener (which
 * closes the whole input); with isKeyBoardOpen() it is caught even before the input method
 * takes it to close the keyboard.
 */
public class ResizeLayout extends LinearLayout {

    public interface onBackKeyListener {
        void backKeyEvent();

        /**
         * true: the back key goes to backKeyEvent even while the keyboard is up; otherwise it
         * first closes the keyboard and only the next one reaches backKeyEvent.
         */
        default boolean isKeyBoardOpen() {
            return false;
        }
    }

    private onBackKeyListener mBackKeyListener;

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void SetOnBackKeyListener(onBackKeyListener listener) {
        mBackKeyListener = listener;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Consuming the key here keeps the input method from seeing it, so it does not close the
        // keyboard.
        if (mBackKeyListener != null && mBackKeyListener.isKeyBoardOpen() && handleBack(event)) {
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mBackKeyListener != null && handleBack(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Consumes the down as well as the up, so no other handler acts on half of the key press. Keys
     * other than back return false and continue as usual.
     */
    private boolean handleBack(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            mBackKeyListener.backKeyEvent();
        }
        return true;
    }
}

/*
 * Detects keyboard changes by comparing each layout's height with the tallest height seen so far.
 * The first layout only records that height and reports KEYBOARD_STATE_INIT. Later layouts report
 * SHOW once when the height drops below that maximum, and HIDE once when it returns to it exactly.
 * hasKeyboard makes each change fire once, however many layouts pass in between.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout that tells when the soft keyboard opens or closes, seen from its own height: it
 * shrinks when the keyboard opens (KEYBOARD_STATE_SHOW, -3) and grows back when it closes
 * (KEYBOARD_STATE_HIDE, -2). The first measured height is the keyboard-less one.
 */
public class KeyboardLayout extends FrameLayout {

    public static final int KEYBOARD_STATE_INIT = -1;
    public static final int KEYBOARD_STATE_HIDE = -2;
    public static final int KEYBOARD_STATE_SHOW = -3;

    /** Told of each keyboard change with one of the KEYBOARD_STATE values. */
    public interface onKeyboaddsChangeListener {
        void onKeyBoardStateChange(int state);
    }

    private onKeyboaddsChangeListener listener;
    /**
     * False until the first onLayout, which takes the baseline height.
     */
    private boolean hasInit;
    private boolean hasKeyboard;
    private int fullHeight;

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnkbdStateListener(onKeyboaddsChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int height = b - t;
        if (!hasInit) {
            hasInit = true;
            fullHeight = height;
            if (listener != null) {
                listener.onKeyBoardStateChange(KEYBOARD_STATE_INIT);
            }
            return;
        }
        // The baseline only grows. Example: first height 1200; the keyboard opens and the height
        // becomes 700, which reports SHOW; back at 1200, it reports HIDE.
        fullHeight = Math.max(fullHeight, height);
        // A further height change while the keyboard is up, for example 700 to 650, fires nothing.
        // Only a return to the full height ends it.
        if (!hasKeyboard && height < fullHeight) {
            hasKeyboard = true;
            if (listener != null) {
                listener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
            }
        } else if (hasKeyboard && height == fullHeight) {
            hasKeyboard = false;
            if (listener != null) {
                listener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
            }
        }
    }
}

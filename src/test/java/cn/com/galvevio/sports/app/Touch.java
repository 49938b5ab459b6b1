/*
 * Test helpers shared by the screen tests. tap sends a down and an up event through the root view
 * at a view's centre, and idles the main looper before and after so the layout is current and
 * click callbacks run. withText searches a view tree depth-first for a shown TextView with the
 * given text.
 */
package cn.com.galvevio.sports.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** What a user does on a screen: find what it shows by its words, and tap where a view shows. */
public final class Touch {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private Touch() {
    }

    /** A finger's tap at the middle of the view as it shows in its window; a view of no size gets none. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        // Window coordinates match the root view's, so the centre found here is where the root
        // must receive the event; e.g. a 40×20 view at (100, 200) is tapped at (120, 210).
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, so it reads as a click and
        // not as a long press or a drag.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown text view under this one that carries the text, or null. */
    public static TextView withText(View view, String text) {
        // contentEquals compares the String with any CharSequence, including spanned text. isShown
        // includes the ancestors, so a hidden subtree yields no match.
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in order, and the first match found depth-first wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

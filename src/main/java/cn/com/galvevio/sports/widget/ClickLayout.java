/*
 * Turns raw touches on this frame layout into tap gestures and passes each one to the registered
 * listeners. Every touch event goes to a GestureDetectorCompat. Its callbacks walk the listener
 * list in the order listeners were added and stop at the first listener that returns true, and
 * that result is also the callback's return value. Listeners can be added or removed at any time,
 * and null listeners are ignored.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

import java.util.ArrayList;
import java.util.List;

public class ClickLayout extends FrameLayout {
    /**
     * Shared by all four gesture callbacks; the order of addition decides which listener gets the
     * first chance to consume a gesture.
     */
    private final List<OnClickEventListener> clickEventListenerList = new ArrayList<>();

    public ClickLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ClickLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClickLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private GestureDetectorCompat gestureDetector;

    /**
     * Runs from every constructor so the detector exists before any touch arrives. The anonymous
     * listener reads clickEventListenerList on each gesture, so later additions and removals take
     * effect without rebuilding it.
     */
    private void init(Context context) {
        gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {

            // Fires only once the detector has ruled out a second tap, so a double tap does not
            // also report a single tap here.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                boolean endEvent = false;
                for (OnClickEventListener eventListener : clickEventListenerList) {
                    if (eventListener != null) {
                        endEvent =  eventListener.onSingleTap(ClickLayout.this, event);
                        if (endEvent) {
                            break;
                        }
                    }
                }
                return endEvent;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                boolean isUsedEvent = false;
                for (OnClickEventListener eventListener : clickEventListenerList) {
                    if (eventListener != null) {
                        isUsedEvent =  eventListener.onDoubleTap(ClickLayout.this, event);
                        if (isUsedEvent) {
                            break;
                        }
                    }
                }
                return isUsedEvent;
            }

            // Receives each event inside a double-tap gesture, meaning the second down, any moves
            // and the up, and forwards them to onMoreTap, so one double tap can produce several
            // onMoreTap calls.
            @Override
            public boolean onDoubleTapEvent(MotionEvent event) {
                boolean isUsedEvent = false;
                for (OnClickEventListener eventListener : clickEventListenerList) {
                    if (eventListener != null) {
                        isUsedEvent =  eventListener.onMoreTap(ClickLayout.this, event);
                        if (isUsedEvent) {
                            break;
                        }
                    }
                }
                return isUsedEvent;
            }

            // Fires on every initial touch down, before the detector knows which gesture will
            // follow.
            @Override
            public boolean onDown(MotionEvent event) {
                boolean isUsedEvent = false;
                for (OnClickEventListener eventListener : clickEventListenerList) {
                    if (eventListener != null) {
                        isUsedEvent =  eventListener.onDown(ClickLayout.this, event);
                        if (isUsedEvent) {
                            break;
                        }
                    }
                }
                return isUsedEvent;
            }
        });
    }

    public void addOnClickEventListener(OnClickEventListener eventListener) {
        if (eventListener == null) {
            return;
        }
        clickEventListenerList.add(eventListener);
    }

    public void removeOnClickEventListener(OnClickEventListener eventListener) {
        if (eventListener == null) {
            return;
        }
        clickEventListenerList.remove(eventListener);
    }

    /**
     * Returning true for every event claims the whole touch stream, so the detector sees the down,
     * moves and up it needs to recognise taps; the detector's own result is not used.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public interface OnClickEventListener {
        boolean onSingleTap(View view, MotionEvent event);

        boolean onDoubleTap(View view, MotionEvent event);

        boolean onDown(View view, MotionEvent event);

        boolean onMoreTap(View view, MotionEvent event);
    }
}

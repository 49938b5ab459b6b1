/*
 * Lists View methods the helper needs, so a View subclass gets most of them by inheritance. It
 * only has to add redraw and onSuperTouchEvent, which the views here implement with postInvalidate
 * and the superclass's onTouchEvent.
 */
package cn.com.galvevio.sports.message.redpoint;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * A view that carries a RedPointViewHelper badge: the helper measures against it, redraws it and
 * hands it the touches that are not the badge's.
 */
public interface RedPointHost {

    Context getContext();

    int getWidth();

    int getHeight();

    View getRootView();

    ViewParent getParent();

    boolean getGlobalVisibleRect(Rect rect);

    /** Redraws the view, and with it the badge. */
    void redraw();

    /** The view's own touch handling. */
    boolean onSuperTouchEvent(MotionEvent event);
}

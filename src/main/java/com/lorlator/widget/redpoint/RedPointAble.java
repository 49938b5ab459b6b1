/*
 * Contract a badge-capable view implements so that RedpointManager and RedPointViewHelper can
 * drive it. It covers joining groups, showing and hiding the badge, asking for a redraw, and
 * passing touches back to the view's normal handling.
 */
package com.lorlator.widget.redpoint;

import android.graphics.Bitmap;
import android.view.MotionEvent;

/**
 * A view that can carry a red point badge (drawn by its RedPointViewHelper) and join badge groups
 * of the RedpointManager.
 */
public interface RedPointAble {
    void registerRedGroup(int... groupIds);

    void unregisterRedGroup();

    void redPointPostInvalidate();

    /**
     * The view's own touch handling, for touches that do not drag the badge.
     */
    boolean callSuperOnTouchEvent(MotionEvent event);

    void setDragDismissDelegage(RedPointDragDismissDelegate dragDismissDelegage);

    void showCircleRedPoint();

    void showDrawableRedPoint(Bitmap drawable);

    void showTextRedPoint(String num);

    /**
     * RedpointManager calls showPoint when a group is shown and hindPoint when it is hidden.
     */
    void showPoint();

    void hindPoint();

    void hiddenRedPoint();

    boolean isShowRedPoint();

    RedPointViewHelper getRedPointViewHelper();
}

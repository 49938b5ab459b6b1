package com.sina.wbsupergroup.display.detail.comment.interfaces;

/**
 * Touch callbacks for comment items, keyed by comment id rather than by list position.
 */
public interface OnCommentItemTouchListener {

    /**
     * when touch down, if a listener want to intercept the touch event, then return true, or return false.
     * If returned false, the listener will not receive the touch up event.
     *
     * @return whether the down event is handled by the listener.
     */
    boolean onItemTouchDown(String id);

    void onItemTouchUp(String id, boolean longClick, int duration);

}
